/*
 * Accepts a game event for a spread source when the event qualifies and no block in the
 * spread-occluding tag lies between the origin and the source's position. The accepted event is
 * held as pending for a delay equal to the floored distance. While an event is pending, trySpread
 * refuses new ones. tick counts the delay down, hands the event and delay to the callback at zero,
 * and clears the pending slot.
 */
package unnamed;

import java.util.Optional;

import javax.annotation.Nullable;

public class DelayedBlockSpread implements BlockSpread {
    protected final SpreadSource blockSource;
    protected final int spreadLimit;
    protected final SpreadCallback callback;
    /**
     * While this holds an event, canSpreadInto rejects every new one, so at most one spread is in
     * flight.
     */
    protected Optional<GameEvent> pendingState = Optional.empty();
    protected int spreadDelay;
    protected int ticksLeft = 0;

    public DelayedBlockSpread(SpreadSource blockSource, int spreadLimit, SpreadCallback callback) {
        this.blockSource = blockSource;
        this.spreadLimit = spreadLimit;
        this.callback = callback;
    }

    /**
     * Counts down only while an event is pending. At zero or below it resets the counter, passes
     * the event and spreadDelay to the callback, then clears the slot so new events are accepted
     * again.
     */
    public void tick(Level level) {
        if (this.pendingState.isPresent()) {
            --this.ticksLeft;
            if (this.ticksLeft <= 0) {
                this.ticksLeft = 0;
                this.callback.onSpreadComplete(level, this, this.pendingState.get(), this.spreadDelay);
                this.pendingState = Optional.empty();
            }
        }
    }

    @Override
    public SpreadSource getSource() {
        return blockSource;
    }

    @Override
    public int getRange() {
        return spreadLimit;
    }

    @Override
    public boolean trySpread(Level level, GameEvent event, @Nullable Entity cause, BlockPos originPos) {
        // Any failed check returns false before startSpread, leaving the pending state untouched.
        if (!canSpreadInto(event, cause)) {
            return false;
        }

        Optional<BlockPos> destination = blockSource.getPosition(level);
        if (!destination.isPresent()) {
            return false;
        }
        BlockPos outputPos = destination.get();
        if (!callback.canSpread(level, this, originPos, event, cause)) {
            return false;
        }
        if (hasBlockingCollision(level, originPos, outputPos)) {
            return false;
        }
        startSpread(level, event, originPos, outputPos);

        return true;
    }

    /**
     * Rejects when an event is already pending or the event is not in the spread-event tag. With a
     * cause, it also rejects a sneaking cause during a sneak-ignored event, a cause that occludes
     * spread, or a spectator. A null cause passes.
     */
    private boolean canSpreadInto(GameEvent event, @Nullable Entity cause) {
        if (pendingState.isPresent()) {
            return false;
        } else if (!GameEventTags.SPREAD_EVENTS.contains(event)) {
            return false;
        } else {
            if (cause != null) {
                if (GameEventTags.SNEAK_IGNORED_EVENTS.contains(event) && cause.isSneaking()) {
                    return false;
                }

                if (cause.occludesSpread()) {
                    return false;
                }
            }

            return cause == null || !cause.isSpectator();
        }
    }

    private void startSpread(Level level, GameEvent stateChangeEvent, BlockPos currentPos, BlockPos destinationPos) {
        pendingState = Optional.of(stateChangeEvent);
        // On a level that is not a ServerLevel, the event still becomes pending, but ticksLeft
        // stays 0 and spreadDelay keeps its old value, so the next tick completes it.
        if (level instanceof ServerLevel) {
            // If distSqr gives 25, for offsets of 3 and 4 blocks, sqrt gives 5 and the delay is 5
            // ticks.
            spreadDelay = MathHelper.floor(Math.sqrt(currentPos.distSqr(destinationPos, false)));
            ticksLeft = spreadDelay;
            ((ServerLevel) level).sendSpreadPacket(new BlockSpreadPacket(currentPos, blockSource, ticksLeft));
        }
    }

    private boolean hasBlockingCollision(Level level, BlockPos currentPos, BlockPos destinationPos) {
        // Only blocks in the occludes-spread tag stop the clip, and a block hit means the spread
        // is refused.
        return level.clip(new ClipContext(Vec3i.of(currentPos), Vec3i.of(destinationPos), state -> state.isIn(BlockTags.OCCLUDES_SPREAD))).getType() == HitResult.Type.BLOCK;
    }

    /**
     * canSpread is the callback's veto, asked after the tag and position checks. onSpreadComplete
     * receives the held event and its delay when the countdown ends.
     */
    public interface SpreadCallback {
        boolean canSpread(Level level, BlockSpread spreader, BlockPos originPos, GameEvent event, @Nullable Entity cause);

        void onSpreadComplete(Level level, BlockSpread spreader, GameEvent state, int delay);
    }
}
