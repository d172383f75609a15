/*
 * Stand-in for the game's Level: it stores block states by position and records the particles,
 * sounds and game events sent to it, so that they can be read back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

public class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final Random random;
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Event> gameEvents = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(boolean isClientSide, long seed) {
        this.isClientSide = isClientSide;
        this.random = new Random(seed);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), Blocks.AIR.getDefaultState());
    }

    /**
     * Flags are ignored and true is always returned, whereas the game's Level can return false,
     * for example outside the build height.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), state);
        return true;
    }

    @Override
    public void addParticle(ParticleTypes type, double x, double y, double z, double dx, double dy, double dz) {
        // The speeds are dropped.
        particles.add(new Particle(type, x, y, z));
    }

    /**
     * Player, source, volume and pitch are ignored; the game's server level leaves the given
     * player out of those who hear it.
     */
    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvents sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5));
    }

    public void playLocalSound(double x, double y, double z, SoundEvents sound, SoundSource source, float volume, float pitch, boolean delayed) {
        sounds.add(new Sound(sound, x, y, z));
    }

    @Override
    public void gameEvent(@Nullable Entity cause, GameEvent event, BlockPos pos) {
        gameEvents.add(new Event(event, pos));
    }

    /**
     * Walks the blocks whose centres lie on the line between the two ends, the ends left out, and
     * reports the first one that the context's test matches.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3i from = context.from();
        Vec3i to = context.to();
        int dx = to.getX() - from.getX();
        int dy = to.getY() - from.getY();
        int dz = to.getZ() - from.getZ();
        int steps = 4 * Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
        for (int i = 1; i < steps; ++i) {
            double t = (double) i / steps;
            BlockPos pos = new BlockPos(MathHelper.floor(from.getX() + 0.5 + dx * t), MathHelper.floor(from.getY() + 0.5 + dy * t), MathHelper.floor(from.getZ() + 0.5 + dz * t));
            if (!pos.equals(from) && !pos.equals(to) && context.blocks().test(getBlockState(pos))) {
                return new BlockHitResult(HitResult.Type.BLOCK, pos);
            }
        }
        return new BlockHitResult(HitResult.Type.MISS, new BlockPos(to.getX(), to.getY(), to.getZ()));
    }

    public record Particle(ParticleTypes type, double x, double y, double z) {
    }

    public record Sound(SoundEvents sound, double x, double y, double z) {
    }

    public record Event(GameEvent event, BlockPos pos) {
    }
}
