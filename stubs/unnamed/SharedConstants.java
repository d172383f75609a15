/* Stand-in for the game's SharedConstants: debug switches. */
package unnamed;

public final class SharedConstants {
    public static boolean DEBUG_BASIC_BIOMES = false;

    private SharedConstants() {
    }
}
