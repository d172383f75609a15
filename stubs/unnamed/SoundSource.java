/* Stand-in for the game's sound sources. */
package unnamed;

public enum SoundSource {
    BLOCKS
}
