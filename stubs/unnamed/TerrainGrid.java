/*
 * Stand-in for the game's island noise grid: one gradient-noise field sampled at grid cells. It is
 * stretched by 2 so that about one cell in twenty-five lies below -0.9.
 */
package unnamed;

import java.util.Random;

public class TerrainGrid {
    private final PerlinNoise noise;

    public TerrainGrid(Random random) {
        this.noise = PerlinNoise.create(random, 0, 1.0);
    }

    public double getValue(long x, long z) {
        return 2.0 * noise.getValue(x * 0.37 + 0.5, 0.0, z * 0.37 + 0.5);
    }
}
