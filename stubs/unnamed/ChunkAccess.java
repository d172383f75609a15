/* Stand-in for the game's chunk: block states of one 16x16 column, by the position's in-chunk x and z and its y. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ChunkAccess {
    private final Map<Long, BlockState> blocks = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(key(pos), Blocks.AIR.getDefaultState());
    }

    public void setBlockState(BlockPos pos, BlockState state, boolean moved) {
        blocks.put(key(pos), state);
    }

    private static long key(BlockPos pos) {
        return BlockPos.asLong(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
    }
}
