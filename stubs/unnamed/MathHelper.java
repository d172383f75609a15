/* Stand-in for the game's math helpers. */
package unnamed;

public final class MathHelper {
    private MathHelper() {
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int floorDiv(int a, int b) {
        return Math.floorDiv(a, b);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static double square(double value) {
        return value * value;
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Linear blend from start (delta 0) to end (delta 1), holding the ends outside 0..1. */
    public static double clampedLerp(double start, double end, double delta) {
        return start + (end - start) * clamp(delta, 0.0, 1.0);
    }

    /** Maps value from fromMin..fromMax onto toMin..toMax, holding the ends. */
    public static double clampedMap(double value, double fromMin, double fromMax, double toMin, double toMax) {
        return clampedLerp(toMin, toMax, (value - fromMin) / (fromMax - fromMin));
    }

    /** A well-mixed seed for an integer position. */
    public static long getSeed(int x, int y, int z) {
        long seed = x * 3129871L ^ z * 116129781L ^ y;
        seed = seed * seed * 42317861L + seed * 11L;
        return seed >> 16;
    }
}
