/* Stand-in for the game's BlockPos: a block position, packed into a long as 26 bits of x, 26 of z and 12 of y. */
package unnamed;

public class BlockPos extends Vec3i {
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static long asLong(int x, int y, int z) {
        return ((long) x & (1L << XZ_BITS) - 1) << (XZ_BITS + Y_BITS) | ((long) z & (1L << XZ_BITS) - 1) << Y_BITS | (long) y & (1L << Y_BITS) - 1;
    }

    public static int getX(long packed) {
        return (int) (packed >> (XZ_BITS + Y_BITS));
    }

    public static int getY(long packed) {
        return (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
    }

    public static int getZ(long packed) {
        return (int) (packed << (64 - XZ_BITS - Y_BITS) >> (64 - XZ_BITS));
    }

    public long asLong() {
        return asLong(getX(), getY(), getZ());
    }

    /**
     * Always makes a new position, while the game's offset gives back this same position when all
     * three offsets are zero.
     */
    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos above(int n) {
        return offset(0, n, 0);
    }

    public BlockPos down() {
        return offset(0, -1, 0);
    }

    public BlockPos east(int n) {
        return offset(n, 0, 0);
    }

    public BlockPos south(int n) {
        return offset(0, 0, n);
    }

    /** Squared distance; centered measures from the middle of this block instead of its corner. */
    public double distSqr(Vec3i other, boolean centered) {
        double shift = centered ? 0.5 : 0.0;
        double dx = getX() + shift - other.getX();
        double dy = getY() + shift - other.getY();
        double dz = getZ() + shift - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public static class Mutable extends BlockPos {
        public Mutable() {
            super(0, 0, 0);
        }

        public Mutable set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
