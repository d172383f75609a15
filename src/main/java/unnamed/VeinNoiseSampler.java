/*
 * Samples four single-octave Perlin fields into per-column buffers, and clampToSlope combines
 * several sampled values into one. Each field gets its own seed, drawn in turn from one Random.
 * The four public sample methods differ only in which field and which scales they pass to
 * fillNoiseScaled.
 */
package unnamed;

import java.util.Random;

public class VeinNoiseSampler {
    private static final int topLimit = 130;
    private static final double slopeFactor = 1.5D;
    private static final double primaryScale = 8.0D / 3.0D;
    private static final double secondaryScale = 8.0D / 3.0D;
    private final PerlinNoise lowerNoise;
    private final PerlinNoise upperNoise;
    private final PerlinNoise ceilingNoise;
    private final PerlinNoise floorNoise;

    /**
     * The four nextLong calls seed the fields in declaration order, so reordering them changes
     * every field for the same seed.
     */
    public VeinNoiseSampler(long seed) {
        Random random = new Random(seed);
        this.lowerNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -8, new double[]{1.0D});
        this.upperNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -8, new double[]{1.0D});
        this.ceilingNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -7, new double[]{1.0D});
        this.floorNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -7, new double[]{1.0D});
    }

    public void sampleLowerNoise(double[] buffer, int x, int z, int startY, int cellCount) {
        this.fillNoise(buffer, x, z, startY, cellCount, this.lowerNoise, 1.0D);
    }

    public void sampleUpperNoise(double[] buffer, int x, int z, int startY, int cellCount) {
        this.fillNoise(buffer, x, z, startY, cellCount, this.upperNoise, 1.0D);
    }

    public void sampleCeilingNoise(double[] buffer, int x, int z, int startY, int cellCount) {
        this.fillNoiseScaled(buffer, x, z, startY, cellCount, this.ceilingNoise, primaryScale, secondaryScale);
    }

    public void sampleFloorNoise(double[] buffer, int x, int z, int startY, int cellCount) {
        this.fillNoiseScaled(buffer, x, z, startY, cellCount, this.floorNoise, primaryScale, secondaryScale);
    }

    public void fillNoise(double[] buffer, int x, int z, int startY, int cellCount, PerlinNoise noise, double scale) {
        this.fillNoiseScaled(buffer, x, z, startY, cellCount, noise, scale, scale);
    }

    public void fillNoiseScaled(double[] buffer, int x, int z, int startY, int cellCount, PerlinNoise noise, double primaryScale, double secondaryScale) {
        // Entries 0 to cellCount-1 hold cells startY onward.
        // Cells map to blocks at 4 horizontally and 8 vertically. From block y 138 up, the value
        // is fixed at 1.0, so cell 17 (y 136) is sampled and cell 18 (y 144) is not.
        for (int i = 0; i < cellCount; ++i) {
            double noiseValue;
            int cellY = i + startY;
            int blockX = x * 4;
            int blockY = cellY * 8;
            int blockZ = z * 4;
            if (blockY < 138) {
                // primaryScale multiplies x and z and secondaryScale multiplies y; -1 and 1 are
                // passed as the output range.
                noiseValue = NoiseUtil.sampleMapped(
                        noise, primaryScale * blockX, secondaryScale * blockY, primaryScale * blockZ, -1.0D, 1.0D
                );
            } else {
                noiseValue = 1.0D;
            }

            buffer[i] = noiseValue;
        }
    }

    /**
     * Changes the value only for heights from slope+4 up to 130, and only when noiseB and noiseC
     * are both non-negative. It then returns the smaller of noiseB and max(|1.5E| - t, |1.5F| -
     * t), where noiseD sets t between 0.05 and 0.1; with t 0.075 and E 0.02, the E edge is 0.03 -
     * 0.075 = -0.045.
     */
    public double clampToSlope(double noiseB, int x, int y, int z, double noiseC, double noiseD, double noiseE, double noiseF, int slope) {
        if (y <= topLimit && y >= slope + 4) {
            if (noiseB < 0.0D) {
                return noiseB;
            } else if (noiseC < 0.0D) {
                return noiseB;
            } else {
                double minThickness = 0.05D;
                double maxThickness = 0.1D;
                double thickness = MathHelper.clampedMap(noiseD, -1.0D, 1.0D, minThickness, maxThickness);
                double edgeE = Math.abs(slopeFactor * noiseE) - thickness;
                double edgeF = Math.abs(slopeFactor * noiseF) - thickness;
                double distance = Math.max(edgeE, edgeF);
                return Math.min(noiseB, distance);
            }
        } else {
            return noiseB;
        }
    }
}
