/* Stand-in for the game's SectionPos: 16-block sections packed into a long as 22 bits of x, 22 of z and 20 of y. */
package unnamed;

public final class SectionPos {
    private SectionPos() {
    }

    public static int toSectionCoord(double blockCoord) {
        return MathHelper.floor(blockCoord) >> 4;
    }

    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFL) << 42 | ((long) z & 0x3FFFFFL) << 20 | (long) y & 0xFFFFFL;
    }

    public static int getX(long packed) {
        return (int) (packed >> 42);
    }

    public static int getY(long packed) {
        return (int) (packed << 44 >> 44);
    }

    public static int getZ(long packed) {
        return (int) (packed << 22 >> 42);
    }
}
