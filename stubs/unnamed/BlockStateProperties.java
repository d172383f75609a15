/* Stand-in for the game's block-state properties. */
package unnamed;

public final class BlockStateProperties {
    public static final BooleanProperty LIT = new BooleanProperty("lit");

    private BlockStateProperties() {
    }
}
