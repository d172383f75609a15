/* Stand-in for the game's LevelAccessor: what a block may change and send in a level. */
package unnamed;

import javax.annotation.Nullable;

public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    void addParticle(ParticleTypes type, double x, double y, double z, double dx, double dy, double dz);

    void playSound(@Nullable Player player, BlockPos pos, SoundEvents sound, SoundSource source, float volume, float pitch);

    void gameEvent(@Nullable Entity cause, GameEvent event, BlockPos pos);
}
