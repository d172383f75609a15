/*
 * Stand-in for the game's Entity: an id, a UUID, a position with a 0.6 by 1.8 box around it, and
 * the flags that game events and blocks ask about.
 */
package unnamed;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Entity implements EntityAccess {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    protected final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private boolean onFire;
    private boolean sneaking;
    private boolean occludesSpread;

    public Entity(Level level) {
        this.level = level;
        this.uuid = new UUID(level.random.nextLong(), level.random.nextLong());
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public UUID getUUID() {
        return uuid;
    }

    @Override
    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /** Stands the entity on the middle of the block. */
    public void moveTo(BlockPos pos, float yaw, float pitch) {
        this.x = pos.getX() + 0.5;
        this.y = pos.getY();
        this.z = pos.getZ() + 0.5;
    }

    public BlockPos blockPosition() {
        return new BlockPos(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
    }

    public boolean isOnFire() {
        return onFire;
    }

    public void setOnFire(boolean onFire) {
        this.onFire = onFire;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean occludesSpread() {
        return occludesSpread;
    }

    public void setOccludesSpread(boolean occludesSpread) {
        this.occludesSpread = occludesSpread;
    }

    public boolean isSpectator() {
        return false;
    }
}
