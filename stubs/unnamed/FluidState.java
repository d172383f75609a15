/* Stand-in for the game's fluid state: the fluid a block holds, or none. */
package unnamed;

import javax.annotation.Nullable;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null);

    @Nullable
    private final Block block;

    public FluidState(@Nullable Block block) {
        this.block = block;
    }

    public boolean isEmpty() {
        return block == null;
    }

    public BlockState toBlockState() {
        return block == null ? Blocks.AIR.getDefaultState() : block.getDefaultState();
    }
}
