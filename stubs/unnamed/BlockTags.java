/* Stand-in for the game's block tags. */
package unnamed;

public final class BlockTags {
    public static final Tag<Block> CANDLES = new Tag<>();
    public static final Tag<Block> CANDLE_CAKES = new Tag<>();
    public static final Tag<Block> OCCLUDES_SPREAD = new Tag<>();

    private BlockTags() {
    }
}
