/*
 * Base block for lit candle-style blocks; subclasses supply the particle offsets. While LIT is
 * true, animateTick draws a flame, occasional smoke and an occasional sound at each offset. On the
 * server a burning projectile lights an unlit block, and extinguish turns the block off with
 * smoke, a sound and a game event.
 */
package unnamed;

import java.util.Random;

import javax.annotation.Nullable;

public abstract class AbstractLitBlock extends Block {
    public static final int SPREAD = 3;
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    protected AbstractLitBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    protected abstract Iterable<Vec3> getParticlePositions(BlockState state);

    /**
     * True only when the state has LIT, carries the candle or candle cake tag, and is lit. The
     * property check comes first, so getValue is never called on a state without LIT.
     */
    public static boolean isLitPlacement(BlockState state) {
        return state.hasProperty(LIT) && (state.is(BlockTags.CANDLES) || state.is(BlockTags.CANDLE_CAKES)) && state.getValue(LIT);
    }

    @Override
    public void onProjectileHit(Level level, BlockState blockState, BlockHitResult hitResult, Entity entity) {
        // Lights the block only on the server, only for a burning entity, and only when it is
        // currently unlit.
        if (!(!level.isClientSide && entity.isOnFire() && isNotLit(blockState)))
            return;
        setLit(level, blockState, hitResult.getBlockPos(), true);
    }

    protected boolean isNotLit(BlockState blockState) {
        return !blockState.getValue(LIT);
    }

    @Override
    public void animateTick(BlockState blockState, Level level, BlockPos blockPos, Random random) {
        if (!blockState.getValue(LIT))
            return;
        this.getParticlePositions(blockState).forEach(vec3 -> spawnParticles(level, vec3.add(blockPos.getX(), blockPos.getY(), blockPos.getZ()), random));
    }

    private static void spawnParticles(Level level, Vec3 offset, Random random) {
        // One draw decides both effects: below 0.3 adds smoke, and below 0.17 also plays a sound,
        // while a flame is spawned on every call. Example: f = 0.2 gives smoke and a flame but no
        // sound.
        float f = random.nextFloat();
        if (f < 0.3f) {
            level.addParticle(ParticleTypes.SMOKE, offset.x, offset.y, offset.z, 0.0, 0.0, 0.0);
            if (f < 0.17f) {
                level.playLocalSound(offset.x + 0.5, offset.y + 0.5, offset.z + 0.5, SoundEvents.CANDLE_AMBIENT, SoundSource.BLOCKS, 1.0f + random.nextFloat(), random.nextFloat() * 0.7f + 0.3f, false);
            }
        }
        level.addParticle(ParticleTypes.SMALL_FLAME, offset.x, offset.y, offset.z, 0.0, 0.0, 0.0);
    }

    public static void extinguish(@Nullable Player player, BlockState blockState, LevelAccessor levelAccessor, BlockPos blockPos) {
        // LIT is cleared before the instanceof check, so the sound and game event follow even for
        // a block that is not an AbstractLitBlock; only the smoke particles need that block's
        // offsets.
        AbstractLitBlock.setLit(levelAccessor, blockState, blockPos, false);
        if (blockState.getBlock() instanceof AbstractLitBlock) {
            AbstractLitBlock block = (AbstractLitBlock)blockState.getBlock();
            block.getParticlePositions(blockState).forEach(offset -> levelAccessor.addParticle(ParticleTypes.SMOKE, blockPos.getX() + offset.getX(), blockPos.getY() + offset.getY(), blockPos.getZ() + offset.getZ(), 0.0, 0.1f, 0.0));
        }
        levelAccessor.playSound(null, blockPos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0f, 1.0f);
        levelAccessor.gameEvent(player, GameEvent.BLOCK_CHANGE, blockPos);
    }

    private static void setLit(LevelAccessor levelAccessor, BlockState blockState, BlockPos blockPos, boolean lit) {
        levelAccessor.setBlock(blockPos, blockState.setValue(LIT, lit), 11);
    }
}
