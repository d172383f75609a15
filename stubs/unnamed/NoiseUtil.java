/* Stand-in for the game's noise helpers: a noise value mapped from -1..1 onto min..max. */
package unnamed;

public final class NoiseUtil {
    private NoiseUtil() {
    }

    public static double sampleInRange(PerlinNoise noise, double x, double y, double z, double min, double max) {
        return min + (max - min) * (noise.getValue(x, y, z) + 1.0) / 2.0;
    }

    public static double sampleMapped(PerlinNoise noise, double x, double y, double z, double min, double max) {
        return sampleInRange(noise, x, y, z, min, max);
    }
}
