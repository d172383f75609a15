/*
 * Stand-in for the game's terrain noise: a main field sampled at step coordinates plus a detail
 * field sampled at scale coordinates, so values lie within -2..2.
 */
package unnamed;

import java.util.Random;

public class NoiseSource {
    private final PerlinNoise mainNoise;
    private final PerlinNoise detailNoise;

    public NoiseSource(Random random) {
        this.mainNoise = PerlinNoise.create(random, -7, 1.0, 1.0, 1.0);
        this.detailNoise = PerlinNoise.create(random, -12, 1.0, 1.0);
    }

    public double sample(int x, int y, int z, double xzScale, double yScale, double xzStep, double yStep) {
        double main = mainNoise.getValue(x * xzStep, y * yStep, z * xzStep);
        double detail = detailNoise.getValue(x * xzScale, y * yScale, z * xzScale);
        return main + detail;
    }
}
