/*
 * Decides, one block at a time, whether a position lies in a copper or iron vein and which block
 * it gets. fillNoise first samples three seeded fields into per-column buffers. pickBlock then
 * takes one value from each, chooses a vein type from the primary value's sign and the height, and
 * tests the other two values for vein membership. It rolls the random source for ore density, and
 * a fourth field with a fixed seed limits where ore may replace filler.
 */
package unnamed;

import java.util.Random;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public class OreVeinGenerator {
    private static final float baseWeight = 1.0F;
    private static final float oreScale = 4.0F;
    private static final float edgeThreshold = 0.08F;
    private static final float richnessLow = 0.4F;
    private static final double veinScale = 1.5D;
    private static final int heightRange = 20;
    private static final double offsetMax = 0.2D;
    private static final float skipChance = 0.7F;
    private static final float chanceLow = 0.1F;
    private static final float chanceHigh = 0.3F;
    private static final float chanceCap = 0.6F;
    private static final float rareChance = 0.02F;
    private static final float densityThreshold = -0.3F;
    private final int maxVeinY;
    private final int minVeinY;
    private final BlockState defaultBlock;
    private final PerlinNoise primaryNoise;
    private final PerlinNoise secondaryNoise;
    private final PerlinNoise tertiaryNoise;
    private final PerlinNoise spreadNoise;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public OreVeinGenerator(long seed, BlockState defaultBlock, int horizontalSpacing, int verticalSpacing, int fallbackY) {
        Random random = new Random(seed);
        this.defaultBlock = defaultBlock;
        this.primaryNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -8, new double[]{1.0D});
        this.secondaryNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -7, new double[]{1.0D});
        this.tertiaryNoise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), -7, new double[]{1.0D});
        // Seeded with 0 instead of from the seeded Random, so this field is the same whatever seed
        // the generator gets.
        this.spreadNoise = PerlinNoise.create(new SimplexNoiseRandom(0L), -5, new double[]{1.0D});
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // The sampling window spans every vein type: with the two shown types it runs from -60 to
        // 50. fallbackY is used only when OreVeinType has no constants.
        this.maxVeinY = Stream.of(OreVeinType.values()).mapToInt((type) -> {
            return type.maxY;
        }).max().orElse(fallbackY);
        this.minVeinY = Stream.of(OreVeinType.values()).mapToInt((type) -> {
            return type.minY;
        }).min().orElse(fallbackY);
    }

    public void fillPrimaryNoise(double[] noiseA, int x, int z, int startY, int cellCount) {
        this.fillNoise(noiseA, x, z, this.primaryNoise, veinScale, startY, cellCount);
    }

    public void fillSecondaryNoise(double[] noiseB, int x, int z, int startY, int cellCount) {
        this.fillNoise(noiseB, x, z, this.secondaryNoise, oreScale, startY, cellCount);
    }

    public void fillTertiaryNoise(double[] noiseC, int x, int z, int startY, int cellCount) {
        this.fillNoise(noiseC, x, z, this.tertiaryNoise, oreScale, startY, cellCount);
    }

    public void fillNoise(double[] buffer, int x, int z, PerlinNoise noise, double scale, int startY, int cellCount) {
        // cellCount is the number of entries written. Blocks outside the vein window get 0 without
        // sampling; with verticalSpacing 8, cell 7 maps to y 56, above 50, and gets 0.
        for (int i = 0; i < cellCount; ++i) {
            double noiseValue;
            int cellY = i + startY;
            int blockX = x * this.horizontalSpacing;
            int blockY = cellY * this.verticalSpacing;
            int blockZ = z * this.horizontalSpacing;
            if (blockY >= this.minVeinY && blockY <= this.maxVeinY) {
                noiseValue = noise.sample(blockX * scale, blockY * scale, blockZ * scale);
            } else {
                noiseValue = 0.0D;
            }

            buffer[i] = noiseValue;
        }
    }

    /**
     * Uses up to three random floats per call in a fixed order, so reordering the checks changes
     * results. About 30% of positions that have a vein type return defaultBlock before the vein
     * test.
     */
    public BlockState pickBlock(RandomSource random, int x, int y, int z, double primaryNoise, double secondaryNoise, double tertiaryNoise) {
        BlockState defaultState = this.defaultBlock;
        OreVeinType oreVeinType = chooseVeinType(primaryNoise, y);
        if (oreVeinType == null) {
            return defaultState;
        } else if (random.nextFloat() > skipChance) {
            return defaultState;
        } else if (isInVein(secondaryNoise, tertiaryNoise)) {
            // Ore chance grows with |primaryNoise|, from 0.1 at 0.4 to 0.3 at 0.6. A passing roll
            // with spreadNoise above -0.3 gives ore, 2% of it the rare block; the rest of the vein
            // is filler.
            double chance = MathHelper.clampedMap(Math.abs(primaryNoise), richnessLow, chanceCap, chanceLow, chanceHigh);
            if (random.nextFloat() < chance && this.spreadNoise.sample(x, y, z) > densityThreshold) {
                return random.nextFloat() < rareChance ? oreVeinType.rareBlock : oreVeinType.oreBlock;
            } else {
                return oreVeinType.fillerBlock;
            }
        } else {
            return defaultState;
        }
    }

    /**
     * True only when both noises lie strictly within 0.08 of zero.
     */
    private boolean isInVein(double secondaryNoise, double tertiaryNoise) {
        double secondaryEdge = Math.abs(baseWeight * secondaryNoise) - edgeThreshold;
        double tertiaryEdge = Math.abs(baseWeight * tertiaryNoise) - edgeThreshold;
        return Math.max(secondaryEdge, tertiaryEdge) < 0.0D;
    }

    @Nullable
    private OreVeinType chooseVeinType(double primaryNoise, int y) {
        // The sign chooses the type, with 0 going to IRON, and y must lie within that type's
        // inclusive range. Near either end, a penalty down to -0.2 raises the needed
        // |primaryNoise|: IRON at y -55 is 5 from the bottom, giving penalty -0.15, so
        // |primaryNoise| must reach 0.55.
        OreVeinType oreVeinType = primaryNoise > 0.0D ? OreVeinType.COPPER : OreVeinType.IRON;
        int distanceToTop = oreVeinType.maxY - y;
        int distanceToBottom = y - oreVeinType.minY;
        if (distanceToBottom >= 0 && distanceToTop >= 0) {
            int edgeDistance = Math.min(distanceToTop, distanceToBottom);
            double penalty = MathHelper.clampedMap(edgeDistance, 0.0D, heightRange, -offsetMax, 0.0D);
            return Math.abs(primaryNoise) + penalty < richnessLow ? null : oreVeinType;
        } else {
            return null;
        }
    }

    /**
     * Each type has its ore, rare and filler blocks and an inclusive height range.
     */
    enum OreVeinType {
        COPPER(Blocks.COPPER_ORE.getDefaultState(), Blocks.RAW_COPPER_BLOCK.getDefaultState(), Blocks.GRANITE.getDefaultState(), 0, 50),
        IRON(Blocks.DEEPSLATE_IRON_ORE.getDefaultState(), Blocks.RAW_IRON_BLOCK.getDefaultState(), Blocks.TUFF.getDefaultState(), -60, -8);

        final BlockState oreBlock;
        final BlockState rareBlock;
        final BlockState fillerBlock;
        final int minY;
        final int maxY;

        OreVeinType(BlockState oreBlock, BlockState rareBlock, BlockState fillerBlock, int minY, int maxY) {
            this.oreBlock = oreBlock;
            this.rareBlock = rareBlock;
            this.fillerBlock = fillerBlock;
            this.minY = minY;
            this.maxY = maxY;
        }
    }
}
