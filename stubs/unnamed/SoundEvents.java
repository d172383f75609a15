/* Stand-in for the game's sound events. */
package unnamed;

public enum SoundEvents {
    CANDLE_AMBIENT, CANDLE_EXTINGUISH
}
