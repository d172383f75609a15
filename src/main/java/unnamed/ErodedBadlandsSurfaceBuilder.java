/*
 * Raises eroded pillars, then applies the badlands banding to one column. The pillar top e comes
 * from the surface and erosion noise seeded in the parent's setSeed, so setSeed must run first.
 * Air below e is filled with the base block. A column that meets water before any base block is
 * left untouched. The rest of the scan follows the parent's surface and band rules, reusing
 * getBandBlock and its table, but without the fifteen-cell cap.
 */
package unnamed;

import com.mojang.serialization.Codec;

import java.util.Random;

public class ErodedBadlandsSurfaceBuilder extends BadlandsSurfaceBuilder {
    /**
     * Same blocks as the parent's private constants, redeclared here because those are not visible
     * to subclasses.
     */
    private static final BlockState DEFAULT_TOP_BLOCK = Blocks.WHITE_TERRACOTTA.getDefaultState();
    private static final BlockState BADLANDS_TOP_BLOCK = Blocks.HARDENED_CLAY.getDefaultState();
    private static final BlockState DEFAULT_FILLER_BLOCK = Blocks.ORANGE_TERRACOTTA.getDefaultState();

    public ErodedBadlandsSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Override
    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, TernarySurfaceConfig config) {
        int k;
        double e = 0.0;
        // |noise| caps the scaled surface noise, so a column with noise near zero gets almost no
        // pillar.
        double g = Math.min(Math.abs(noise), this.surfaceNoise.sample(x * 0.25, z * 0.25, false) * 15.0);
        if (g > 0.0) {
            double h = 0.001953125;
            double l = Math.abs(this.erosionNoise.sample(x * h, z * h, false));
            // With g = 2, e = 4 * 2.5 = 10. An erosion sample of 0.1 gives a cap of ceil(5) + 14 =
            // 19, so e stays 10 and becomes 74 after adding 64.
            e = g * g * 2.5;
            double m = Math.ceil(l * 50.0) + 14.0;
            if (e > m) {
                e = m;
            }
            e += 64.0;
        }
        int i = x & 0xF;
        int j = z & 0xF;
        BlockState topBlock = DEFAULT_TOP_BLOCK;
        SurfaceConfig surfaceConfig = biome.getGenerationSettings().getSurfaceConfig();
        BlockState underMaterial = surfaceConfig.getUnderMaterial();
        BlockState topMaterial = surfaceConfig.getTopMaterial();
        BlockState underBlock = underMaterial;
        // Run depth and the clay flag use the same formulas as the parent, e.g. noise 6 gives a
        // depth of 5.
        int n = (int)(noise / 3.0 + 3.0 + random.nextDouble() * 0.25);
        boolean clayTop = Math.cos(noise / 3.0 * Math.PI) > 0.0;
        int o = -1;
        boolean onBiomeTop = false;
        BlockPos.Mutable mutable = new BlockPos.Mutable();
        // The scan starts at least one above the pillar top so that every pillar cell is visited:
        // e = 74 starts at 75 when startY is lower.
        int p = Math.max(startY, (int)e + 1);
        // leave the column untouched if water is met before the base block
        for (k = p; k >= minY; --k) {
            mutable.set(i, k, j);
            if (chunk.getBlockState(mutable).isOf(defaultBlock.getBlock())) break;
            if (!chunk.getBlockState(mutable).isOf(Blocks.WATER)) continue;
            return;
        }
        for (k = p; k >= minY; --k) {
            BlockState state;
            mutable.set(i, k, j);
            // Filling must come before the read below, so new pillar cells count as base blocks
            // and receive surface and bands in the same pass.
            if (chunk.getBlockState(mutable).isAir() && k < (int)e) {
                chunk.setBlockState(mutable, defaultBlock, false);
            }
            if ((state = chunk.getBlockState(mutable)).isAir()) {
                o = -1;
                continue;
            }
            if (!state.isOf(defaultBlock.getBlock())) continue;
            if (o == -1) {
                onBiomeTop = false;
                if (n <= 0) {
                    topBlock = Blocks.AIR.getDefaultState();
                    underBlock = defaultBlock;
                } else if (k >= seaLevel - 4 && k <= seaLevel + 1) {
                    topBlock = DEFAULT_TOP_BLOCK;
                    underBlock = underMaterial;
                }
                if (k < seaLevel && (topBlock == null || topBlock.isAir())) {
                    topBlock = defaultFluid;
                }
                // Run length grows with height above sea level, e.g. n = 5 at k = 70 with seaLevel
                // 63 gives 12.
                o = n + Math.max(0, k - seaLevel);
                if (k >= seaLevel - 1) {
                    BlockState surfaceBlock;
                    // Cells more than 10 + n above sea level get clay or a band inside y 64 to
                    // 127, and orange elsewhere. Lower cells within one block of sea level get the
                    // biome top, and onBiomeTop turns the run below it orange.
                    if (k > seaLevel + 10 + n) {
                        if (k >= 64 && k <= 127) {
                            if (clayTop) {
                                surfaceBlock = BADLANDS_TOP_BLOCK;
                            } else {
                                surfaceBlock = this.getBandBlock(x, k, z);
                            }
                        } else {
                            surfaceBlock = DEFAULT_FILLER_BLOCK;
                        }
                        chunk.setBlockState(mutable, surfaceBlock, false);
                        continue;
                    }
                    chunk.setBlockState(mutable, topMaterial, false);
                    onBiomeTop = true;
                    continue;
                }
                chunk.setBlockState(mutable, underBlock, false);
                // Any terracotta colour placed as under material is replaced with orange.
                if (underBlock.isOf(Blocks.WHITE_TERRACOTTA) || underBlock.isOf(Blocks.ORANGE_TERRACOTTA) || underBlock.isOf(Blocks.MAGENTA_TERRACOTTA) || underBlock.isOf(Blocks.LIGHT_BLUE_TERRACOTTA) || underBlock.isOf(Blocks.YELLOW_TERRACOTTA) || underBlock.isOf(Blocks.LIME_TERRACOTTA) || underBlock.isOf(Blocks.PINK_TERRACOTTA) || underBlock.isOf(Blocks.GRAY_TERRACOTTA) || underBlock.isOf(Blocks.LIGHT_GRAY_TERRACOTTA) || underBlock.isOf(Blocks.CYAN_TERRACOTTA) || underBlock.isOf(Blocks.PURPLE_TERRACOTTA) || underBlock.isOf(Blocks.BLUE_TERRACOTTA) || underBlock.isOf(Blocks.BROWN_TERRACOTTA) || underBlock.isOf(Blocks.GREEN_TERRACOTTA) || underBlock.isOf(Blocks.RED_TERRACOTTA) || underBlock.isOf(Blocks.BLACK_TERRACOTTA)) {
                    chunk.setBlockState(mutable, DEFAULT_FILLER_BLOCK, false);
                }
                continue;
            }
            // Inside a run, cells below a biome-top surface turn orange; the rest take the band
            // for their height.
            if (o <= 0) continue;
            --o;
            if (onBiomeTop) {
                chunk.setBlockState(mutable, DEFAULT_FILLER_BLOCK, false);
                continue;
            }
            chunk.setBlockState(mutable, this.getBandBlock(x, k, z), false);
        }
    }
}
