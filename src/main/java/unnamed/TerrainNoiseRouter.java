/*
 * Reshapes a terrain density value by combining many noise fields, each seeded from the next long
 * of one random source. modifyNoise samples base, offset and cave densities on every call, then
 * branches on whether the incoming density is below 200. Below 200, density can only be lowered,
 * capped by the smaller of base noise and cave plus offset scaled by 640. At or above 200, it
 * blends scale, bottom and tunnel terms, lifts the result to any cave-base value, and clamps to
 * -128..128.
 */
package unnamed;

public class TerrainNoiseRouter implements NoiseModifier {
    private final int baseHeight;

    private final PerlinNoise bottomNoise;
    private final PerlinNoise densityNoise;
    private final PerlinNoise lowerInterpolatedNoise;
    private final PerlinNoise upperInterpolatedNoise;
    private final PerlinNoise thicknessNoise;
    private final PerlinNoise floorNoise;
    private final PerlinNoise roughnessNoise;
    private final PerlinNoise jaggedNoise;
    private final PerlinNoise caveNoiseA;
    private final PerlinNoise caveNoiseB;
    private final PerlinNoise caveSelectNoise;
    private final PerlinNoise caveThresholdNoise;
    private final PerlinNoise offsetNoise;
    private final PerlinNoise floorOffsetNoise;
    private final PerlinNoise heightNoise;
    private final PerlinNoise scaleNoise;

    private static final int HEIGHT_SCALE = 128;
    private static final int TRANSITION_DEPTH = 200;

    public TerrainNoiseRouter(RandomSource random, int baseHeight) {
        this.baseHeight = baseHeight;
        // Each field takes the next long from random, so the call order here fixes which field
        // gets which seed. Reordering or inserting a line changes every field after it.
        densityNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -7, 1.0, 1.0);
        lowerInterpolatedNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -8, new double[]{1.0});
        upperInterpolatedNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -8, new double[]{1.0});
        thicknessNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -7, new double[]{1.0});
        floorNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -8, new double[]{1.0});
        roughnessNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -11, new double[]{1.0});
        jaggedNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -11, new double[]{1.0});
        caveNoiseA = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -7, new double[]{1.0});
        caveNoiseB = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -7, new double[]{1.0});
        caveSelectNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -11, new double[]{1.0});
        caveThresholdNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -8, new double[]{1.0});
        offsetNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -5, new double[]{1.0});
        floorOffsetNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -8, new double[]{1.0});
        heightNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -7, 0.4, 0.5,1.0);
        bottomNoise = PerlinNoise.createWithAmplitudes(new SimplexNoiseRandom(random.nextLong()), -8, new double[]{1.0});
        scaleNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -8, 0.5,1.0,2.0,1.0,2.0,1.0,0.0,2.0,0.0);
    }

    @Override
    public double modifyNoise(double density, int x, int y, int z) {
        // The branch depends on the incoming density, not on y, and base, offset and cave
        // densities are sampled on both paths.
        boolean belowTransition = density < TRANSITION_DEPTH;
        double baseNoise = sampleBaseNoise(x, y, z);
        double offset = sampleOffset(x, y, z);
        double caveDensity = sampleCaveDensity(x, y, z);

        if (belowTransition) {
            double minValue = Math.min(baseNoise, caveDensity + offset);
            // HEIGHT_SCALE times 5 is 640. Base 0.2 and cave plus offset -0.1 give -64, so the
            // result is the smaller of density and -64.
            return Math.min(density, minValue * HEIGHT_SCALE * 5.0);
        }

        double scaled = scaleNoise.getValue(x, y / 1.5D, z);
        double clampedScaled = MathHelper.clamp(scaled + 0.27D, -1.0D, 1.0D);
        // transitionFactor is 0 at density 200 and 1 at 300. It drives the interpolation between
        // 0.5 and 0 that is added to the clamped scale noise, whose y axis is divided by 1.5.
        double transitionFactor = (density - TRANSITION_DEPTH) / 100.0D;
        double blended = clampedScaled + MathHelper.clampedLerp(0.5D, 0.0D, transitionFactor);

        double bottom = sampleBottom(x, y, z);
        double tunnels = sampleTunnels(x, y, z);

        double combined = blended + bottom;
        double caveCombined = Math.min(caveDensity, tunnels) + offset;
        double blendedMin = minOfThree(combined, baseNoise, caveCombined);
        // sampleCaveBase returns negative infinity below its threshold, in which case the max
        // keeps blendedMin. The clamp then bounds the output to -128..128.
        double maxValue = Math.max(blendedMin, sampleCaveBase(x, y, z));

        return HEIGHT_SCALE * MathHelper.clamp(maxValue, -1.0D, 1.0D);
    }

    private double sampleBaseNoise(int x, int y, int z) {
        double scaleX = 0.75D;
        double scaleY = 0.5D;
        double offsetBase = 0.37D;
        double noise = heightNoise.getValue(x * scaleX, y * scaleY, z * scaleX) + offsetBase;

        int baseY = -10;
        // yFactor is 0 at y -10 and 1 at y 30; it drives the interpolation between 0.3 and 0 that
        // is added to the height noise.
        double yFactor = (y - baseY) / 40.0D;
        double lerpLimit = 0.3D;
        return noise + MathHelper.clampedLerp(lerpLimit, 0.0D, yFactor);
    }

    private double sampleCaveBase(int x, int y, int z) {
        double baseMin = 0.0D;
        double baseMax = 2.0D;
        double lowerNoise = NoiseUtil.sampleInRange(lowerInterpolatedNoise, x, y, z, baseMin, baseMax);

        double upperScale = 1.1D;
        double upperNoise = NoiseUtil.sampleInRange(upperInterpolatedNoise, x, y, z, 0.0D, upperScale);
        // Cubing shrinks values under 1 (0.5 becomes 0.125), which damps the product below.
        upperNoise = Math.pow(upperNoise, 3.0D);

        double scaleFactor = 25.0D;
        double yScale = 0.3D;
        double density = densityNoise.getValue(x * scaleFactor, y * yScale, z * scaleFactor);
        density = upperNoise * (density * 2.0D - lowerNoise);

        // Only results above 0.03 are returned. Anything else becomes negative infinity, so it
        // never wins the max in modifyNoise.
        if (density > 0.03D) {
            return density;
        }

        return Double.NEGATIVE_INFINITY;
    }

    private double sampleBottom(int x, int y, int z) {
        // Multiplying y by 8 makes this field change faster vertically. Squaring times 4 keeps the
        // term non-negative, so a noise value of 0.5 gives 1.
        double bottomValue = bottomNoise.getValue(x, y * 8, z);
        return MathHelper.square(bottomValue) * 4.0D;
    }

    private double sampleCaveDensity(int x, int y, int z) {
        // Picks a feature scale from caveSelectNoise and samples two fields at coordinates divided
        // by that scale. Each scaled magnitude is compared with a threshold sampled between bounds
        // 0.065 and 0.088, and the larger difference, clamped to -1..1, wins.
        double caveValue = caveSelectNoise.getValue(x * 2, y, z * 2);
        double lowerRange = NoiseCurves.mapLowerRange(caveValue);

        double thresholdMin = 0.065D;
        double thresholdMax = 0.088D;
        double threshold = NoiseUtil.sampleInRange(caveThresholdNoise, x, y, z, thresholdMin, thresholdMax);

        double scaledA = sampleScaled(caveNoiseA, x, y, z, lowerRange);
        double diffA = Math.abs(lowerRange * scaledA) - threshold;

        double scaledB = sampleScaled(caveNoiseB, x, y, z, lowerRange);
        double diffB = Math.abs(lowerRange * scaledB) - threshold;

        return clampUnit(Math.max(diffA, diffB));
    }

    private double sampleTunnels(int x, int y, int z) {
        double roughness = roughnessNoise.getValue(x * 2, y, z * 2);
        double upperCurve = NoiseCurves.mapUpperRange(roughness);

        double jaggedMin = 0.6D;
        double jaggedMax = 1.3D;
        double jagged = NoiseUtil.sampleInRange(jaggedNoise, x * 2, y, z * 2, jaggedMin, jaggedMax);

        double thickness = sampleScaled(thicknessNoise, x, y, z, upperCurve);
        double tunnelScale = 0.083D;
        // Scaled thickness magnitude minus 0.083 times the jagged factor.
        double tunnelDiff = Math.abs(upperCurve * thickness) - tunnelScale * jagged;

        int floorStep = 8;
        double floorValue = NoiseUtil.sampleInRange(floorNoise, x, 0.0D, z, baseHeight, floorStep);
        // Compares the floor noise with y divided by 8, less the jagged factor. Cubing keeps the
        // sign, shrinks magnitudes under 1 and enlarges those above.
        double floorDiff = Math.abs(floorValue - (double)y / (double)floorStep) - 1.0D * jagged;
        floorDiff = floorDiff * floorDiff * floorDiff;

        return clampUnit(Math.max(floorDiff, tunnelDiff));
    }

    private double sampleOffset(int x, int y, int z) {
        double fade = NoiseUtil.sampleInRange(floorOffsetNoise, x, y, z, 0.0D, 0.1D);
        // Positive where the offset noise magnitude is under 0.4, then scaled by the fade sample;
        // noise 0.1 and fade 0.05 give 0.015.
        return (0.4D - Math.abs(offsetNoise.getValue(x, y, z))) * fade;
    }

    static final class NoiseCurves {
        private NoiseCurves() {
        }

        /**
         * Below -0.75 gives 0.5, below -0.5 gives 0.75, below 0.5 gives 1, below 0.75 gives 2, and
         * anything else gives 3. Every result is positive, so sampleScaled never divides by zero.
         */
        static double mapUpperRange(double d) {
            if (d < -0.75F) {
                return 0.5D;
            } else if (d < -0.5F) {
                return 0.75D;
            } else if (d < 0.5D) {
                return 1.0D;
            } else {
                return d < 0.75D ? 2.0D : 3.0D;
            }
        }

        static double mapLowerRange(double d) {
            // Below -0.5 gives 0.75, below 0 gives 1, below 0.5 gives 1.5, and anything else gives
            // 2.
            if (d < -0.5F) {
                return 0.75D;
            } else if (d < 0.0D) {
                return 1.0D;
            } else {
                return d < 0.5D ? 1.5D : 2.0D;
            }
        }
    }

    private static double clampUnit(double d) {
        return MathHelper.clamp(d, -1.0D, 1.0D);
    }

    private static double sampleScaled(PerlinNoise noise, double x, double y, double z, double scale) {
        // Dividing the coordinates by scale stretches the field, so scale 2 makes features twice
        // as wide on every axis.
        return noise.getValue(x / scale, y / scale, z / scale);
    }

    private double minOfThree(double a, double b, double c) {
        return Math.min(Math.min(a, b), c);
    }
}
