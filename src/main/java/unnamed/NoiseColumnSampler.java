/*
 * Builds vertical columns of terrain density and estimates surface height from the same density
 * formula. fillColumn adds a sampled noise value to a base density derived from depth and scale,
 * which come from the terrain override grid when present and from the biome source otherwise. The
 * sum then goes through the NoiseModifier and the top and bottom slides. findSurfaceLevel reuses
 * computeBaseDensity and applySlides, without the noise term, to find the lowest solid cell around
 * a position. The constructor copies all slide and density parameters from NoiseSettings once.
 */
package unnamed;

import javax.annotation.Nullable;

public class NoiseColumnSampler {
    private static final int cellSize = 32;
    /**
     * 5x5 weights stored with j as the row: entry i+2+(j+2)*5 holds 10/sqrt(i²+j²+0.2), so the
     * centre is about 22.4 and each corner about 3.5.
     */
    private static final float[] kernel = Util.make(new float[25], weights -> {
        for (int i = -2; i <= 2; ++i) {
            for (int j = -2; j <= 2; ++j) {
                float f = 10.0F / MathHelper.sqrt((float) (i * i + j * j) + 0.2F);
                weights[i + 2 + (j + 2) * 5] = f;
            }
        }

    });
    private final BiomeSource biomeSource;
    private final int horizontalScale;
    private final int cellHeight;
    private final int topLevel;
    private final NoiseSettings noiseSettings;
    private final NoiseSource noiseSource;
    @Nullable
    private final TerrainGrid terrainOverride;
    private final DepthNoise depthNoise;
    private final double topTarget;
    private final double topSize;
    private final double topOffset;
    private final double bottomTarget;
    private final double bottomSize;
    private final double bottomOffset;
    private final double densityFactor;
    private final double densityOffset;
    private final NoiseModifier noiseModifier;

    public NoiseColumnSampler(BiomeSource biomeSource, int horizontalSize, int cellHeight, int topLevel, NoiseSettings noiseSettings, NoiseSource noiseSource, @Nullable TerrainGrid terrainOverride, DepthNoise depthNoise, NoiseModifier noiseModifier) {
        this.horizontalScale = horizontalSize;
        this.cellHeight = cellHeight;
        this.biomeSource = biomeSource;
        this.topLevel = topLevel;
        this.noiseSettings = noiseSettings;
        this.noiseSource = noiseSource;
        this.terrainOverride = terrainOverride;
        this.depthNoise = depthNoise;
        this.topTarget = (double) noiseSettings.topSlide().target();
        this.topSize = (double) noiseSettings.topSlide().size();
        this.topOffset = (double) noiseSettings.topSlide().offset();
        this.bottomTarget = (double) noiseSettings.bottomSlide().target();
        this.bottomSize = (double) noiseSettings.bottomSlide().size();
        this.bottomOffset = (double) noiseSettings.bottomSlide().offset();
        this.densityFactor = noiseSettings.densityFactor();
        this.densityOffset = noiseSettings.densityOffset();
        this.noiseModifier = noiseModifier;
    }

    /**
     * Writes verticalIndex+1 entries, noise[0] through noise[verticalIndex], so the array must be
     * at least that long. firstCellY is the cell of the first entry, and the
     * sampling scales come from noiseSample rather than from the constructor's settings.
     */
    public void fillColumn(double[] noise, int x, int z, NoiseSettings noiseSample, int densityCenter, int firstCellY, int verticalIndex) {
        double depth;
        double scale;

        // With an override grid, depth is the grid height minus 8. Scale is 0.25 when depth is
        // positive and 1.0 otherwise, so raised columns get a quarter of the base density.
        if (this.terrainOverride != null) {
            depth = GridUtil.computeHeightNoise(this.terrainOverride, x, z) - 8.0F;
            if (depth > 0.0) {
                scale = 0.25;
            } else {
                scale = 1.0;
            }
        } else {
            // Cell coordinates become biome coordinates by multiplying by horizontalScale and
            // shifting right by 2; x=3 with a scale of 4 gives 12>>2 = 3.
            int scaledX = x * this.horizontalScale >> 2;
            int scaledZ = z * this.horizontalScale >> 2;
            BiomeSource.TerrainSample biomeSample = biomeSource.getTerrainSample(scaledX, scaledZ);
            depth = biomeSample.depth;
            scale = biomeSample.scale;
        }

        double xzScale = 684.412D * noiseSample.sampling().xzScale();
        double yScale = 684.412D * noiseSample.sampling().yScale();
        double xzStep = xzScale / noiseSample.sampling().xzFactor();
        double yStep = yScale / noiseSample.sampling().yFactor();
        for (int k = 0; k <= verticalIndex; ++k) {
            int cellY = k + firstCellY;
            double blockY = cellY * this.cellHeight;
            double noiseValue = this.noiseSource.sample(x, cellY, z, xzScale, yScale, xzStep, yStep);
            // Each cell is built in a fixed order: noise plus base density, then the modifier at
            // block coordinates, then the slides. The slides therefore act on the modified value.
            double baseDensity = computeBaseDensity(blockY, depth, scale, 0.0D);
            double combined = noiseValue + baseDensity;
            double modified = this.noiseModifier.modifyNoise(combined, x * this.horizontalScale, cellY * this.cellHeight, z * this.horizontalScale);
            double slid = this.applySlides(modified, cellY);
            noise[k] = slid;
        }
    }

    /**
     * Positive results are multiplied by 4. With densityFactor 1, densityOffset 0, y 64, depth 0.1
     * and scale 1, the base is (0.5+0.1)*1 = 0.6, returned as 2.4; a result of -0.3 stays -0.3.
     */
    private double computeBaseDensity(double y, double depth, double scale, double extraOffset) {
        double depthFactor = applyOffset(densityFactor, densityOffset, y, extraOffset);
        double density = (depthFactor + depth) * scale;
        return density * (density > 0.0D ? 4 : 1);
    }

    public static double applyOffset(double amount, double offset, double y) {
        return applyOffset(amount, offset, y, 0.0D);
    }

    public static double applyOffset(double amount, double offset, double y, double extraOffset) {
        double factor = 1.0D - y / 128.0D + extraOffset;
        return factor * amount + offset;
    }

    /**
     * cellY becomes a count of cells above the lowest one: minY -64 with cellHeight 8 gives -8, so
     * cellY -8 maps to relativeY 0. A slide whose size is 0 or less is skipped, which also avoids
     * dividing by zero.
     */
    private double applySlides(double density, int cellY) {
        int minCellY = MathHelper.floorDiv(this.noiseSettings.minY(), this.cellHeight);
        int relativeY = cellY - minCellY;

        double progress;
        if (this.topSize > 0.0D) {
            // The top slide counts cells down from topLevel, less the offset, in units of size.
            // That value is the blend weight passed to clampedLerp with the target and the current
            // density.
            progress = ((double) (this.topLevel - relativeY) - this.topOffset) / this.topSize;
            density = MathHelper.clampedLerp(this.topTarget, density, progress);
        }

        if (this.bottomSize > 0.0D) {
            progress = ((double) relativeY - this.bottomOffset) / this.bottomSize;
            density = MathHelper.clampedLerp(this.bottomTarget, density, progress);
        }

        return density;
    }

    /**
     * Negative noise keeps 0.3 of its magnitude before the linear map. A negative offset is scaled
     * by the first factor; a positive one is capped at 1 and scaled by the second. For noise 0 the
     * offset is -2, returning about -0.019.
     */
    private double sampleTerrainOffset(int x, int z) {
        double noise = this.depthNoise.sample(x * 200, 10.0D, z * 200, 1.0D, 0.0D, true);
        double magnitude;
        if (noise < 0.0D) {
            magnitude = -noise * 0.3D;
        } else {
            magnitude = noise;
        }

        double offset = magnitude * 24.575625D - 2.0D;
        return offset < 0.0D ? offset * 0.009486607142857142D : Math.min(offset, 1.0D) * 0.006640625D;
    }

    protected SurfaceResult findSurfaceLevel(int x, int z) {
        int cellX = Math.floorDiv(x, this.horizontalScale);
        int cellZ = Math.floorDiv(z, this.horizontalScale);
        int minCellY = MathHelper.floorDiv(this.noiseSettings.minY(), this.cellHeight);
        int cellCountY = MathHelper.floorDiv(this.noiseSettings.height(), this.cellHeight);
        int radius = 2;
        boolean wet = false;

        int surfaceLevel = Integer.MAX_VALUE;
        BiomeSource.TerrainSample biomeSample;

        int sampleX;

        // Samples a 3x3 grid of cells, two cells apart, around the position
        for (int sampleCellX = cellX - radius; sampleCellX <= cellX + radius; sampleCellX += 2) {
            for (int sampleCellZ = cellZ - radius; sampleCellZ <= cellZ + radius; sampleCellZ += 2) {
                sampleX = sampleCellX * this.horizontalScale >> 2;
                int sampleZ = sampleCellZ * this.horizontalScale >> 2;
                biomeSample = biomeSource.getTerrainSample(sampleX, sampleZ);
                double depth = biomeSample.depth;
                double scale = biomeSample.scale;

                if (biomeSample.wet) {
                    wet = true;
                }

                // Each of the nine columns is scanned upward from the lowest cell and stops at the
                // first cell whose density, shifted by -70, passes isSolid. The lowest such height
                // across all columns is kept, and if no column has a solid cell, surfaceLevel
                // stays Integer.MAX_VALUE.
                for (int cellY = minCellY; cellY <= minCellY + cellCountY; ++cellY) {
                    double blockY = cellY * this.cellHeight;
                    double offset = -70.0D;
                    double density = offset + this.computeBaseDensity(blockY, depth, scale, 0.0D);
                    double slid = this.applySlides(density, cellY);
                    if (this.isSolid(slid)) {
                        surfaceLevel = Math.min(cellY * this.cellHeight, surfaceLevel);
                        break;
                    }
                }
            }
        }

        return new SurfaceResult(surfaceLevel, wet);
    }

    protected int getSurfaceLevel(int x, int z) {
        return this.findSurfaceLevel(x, z).surfaceLevel;
    }

    private boolean isSolid(double density) {
        return density < 50.0D;
    }

    public static class SurfaceResult {
        public final int surfaceLevel;
        public final boolean wet;

        SurfaceResult(int surfaceLevel, boolean wet) {
            this.surfaceLevel = surfaceLevel;
            this.wet = wet;
        }
    }
}
