/* Stand-in for the game's Block: a kind of block with its default state and its reactions. */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Random;

public class Block extends BlockBehaviour {
    private BlockState defaultState = new BlockState(this, ImmutableMap.of());

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    public BlockState getDefaultState() {
        return defaultState;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public void onProjectileHit(Level level, BlockState blockState, BlockHitResult hitResult, Entity entity) {
    }

    public void animateTick(BlockState blockState, Level level, BlockPos blockPos, Random random) {
    }

    /**
     * Gives the bare registered name, where the game's Block prints Block{name}.
     */
    @Override
    public String toString() {
        return String.valueOf(Registry.BLOCK.getKey(this));
    }
}
