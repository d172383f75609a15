/*
 * Builds mountain columns with gravel mounds, a few coal ore cells in high gravel, and smooth
 * sandstone or the fluid argument below sea level. setSeed seeds the surface and erosion noise and
 * must run before buildSurface, which reads them. A mound top e is built from noise, lowered by
 * two when the temperature at y 63 exceeds 0.1, then added to the sea level. Below it, air
 * becomes gravel with 99% chance and water between g and the sea level with 85% chance. The scan
 * then lays top and under runs, with stone at surfaces far below sea level.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;

public class MountainSurfaceBuilder
        extends SurfaceBuilder<TernarySurfaceConfig> {
    protected static final BlockState GRAVEL_BLOCK = Blocks.GRAVEL.getDefaultState();
    protected static final BlockState ORE_BLOCK = Blocks.COAL_ORE.getDefaultState();
    private static final BlockState EXPOSED_TOP_BLOCK = Blocks.AIR.getDefaultState();

    private static final BlockState STONE_BLOCK = Blocks.STONE.getDefaultState();
    private static final BlockState SANDSTONE_BLOCK = Blocks.SMOOTH_SANDSTONE.getDefaultState();

    private OctaveNoise surfaceNoise;
    private OctaveNoise erosionNoise;
    private long seed;

    public MountainSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Override
    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, TernarySurfaceConfig config) {
        BlockState underBlock;
        double e = 0.0;
        double g = 0.0;
        BlockPos.Mutable mutable = new BlockPos.Mutable();
        float h = biome.getTemperature(mutable.set(x, 63, z));
        // Worked mound: f = 3 gives e = 9 * 1.2 = 10.8, and erosion 0.5 caps it at ceil(20) + 14 =
        // 34. A temperature above 0.1 drops e to 8.8. With sea level 63, g = 63 - 8.8 - 7 = 47.2
        // and e = 71.8, so gravel fills air up to y 70.
        double f = Math.min(Math.abs(noise), this.surfaceNoise.sample(x * 0.1, z * 0.1, false) * 15.0);
        if (f > 1.8) {
            double k = 0.09765625;
            double l2 = Math.abs(this.erosionNoise.sample(x * k, z * k, false));
            e = f * f * 1.2;
            double o = Math.ceil(l2 * 40.0) + 14.0;
            if (e > o) {
                e = o;
            }
            if (h > 0.1f) {
                e -= 2.0;
            }
            // Mounds of 2 or less are dropped; e = 0 also leaves g at 0, which turns off the water
            // replacement.
            if (e > 2.0) {
                g = seaLevel - e - 7.0;
                e += seaLevel;
            } else {
                e = 0.0;
            }
        }
        int p = x & 0xF;
        int q = z & 0xF;
        SurfaceConfig surfaceConfig = biome.getGenerationSettings().getSurfaceConfig();
        BlockState underMaterial = surfaceConfig.getUnderMaterial();
        BlockState topBlock = surfaceConfig.getTopMaterial();
        underBlock = underMaterial;
        BlockState topMaterial = topBlock;
        int r = (int)(noise / 3.0 + 3.0 + random.nextDouble() * 0.25);
        int s = -1;
        int t = 0;
        // Coal ore budget: gravel above v, which is 18 to 27 above sea level, becomes ore while t
        // is at most u. That gives 3 to 6 cells per column.
        int u = 2 + random.nextInt(4);
        int v = seaLevel + 18 + random.nextInt(10);
        // Starts one above the mound top so its gravel cells get visited.
        for (int w = Math.max(startY, (int)e + 1); w >= minY; --w) {
            BlockState state;
            mutable.set(p, w, q);
            if (chunk.getBlockState(mutable).isAir() && w < (int)e && random.nextDouble() > 0.01) {
                chunk.setBlockState(mutable, GRAVEL_BLOCK, false);
            } else if (chunk.getBlockState(mutable).getMaterial() == Material.WATER && w > (int)g && w < seaLevel && g != 0.0 && random.nextDouble() > 0.15) {
                chunk.setBlockState(mutable, GRAVEL_BLOCK, false);
            }
            if ((state = chunk.getBlockState(mutable)).isAir()) {
                s = -1;
                continue;
            }
            // Other non-base cells, including gravel placed above, keep their block unless they
            // qualify for ore.
            if (!state.isOf(defaultBlock.getBlock())) {
                if (!state.isOf(Blocks.GRAVEL) || t > u || w <= v) continue;
                chunk.setBlockState(mutable, ORE_BLOCK, false);
                ++t;
                continue;
            }
            if (s == -1) {
                if (r <= 0) {
                    topBlock = EXPOSED_TOP_BLOCK;
                    underBlock = defaultBlock;
                } else if (w >= seaLevel - 4 && w <= seaLevel + 1) {
                    topBlock = topMaterial;
                    underBlock = underMaterial;
                }
                // Below sea level an empty top becomes smooth sandstone where the biome is colder
                // than 0.15 at that height, and otherwise the second block-state argument.
                if (w < seaLevel && (topBlock == null || topBlock.isAir())) {
                    if (biome.getTemperature(mutable.set(x, w, z)) < 0.15f) {
                        topBlock = SANDSTONE_BLOCK;
                    } else {
                        topBlock = defaultFluid;
                    }
                }
                s = r;
                if (w >= seaLevel - 1) {
                    chunk.setBlockState(mutable, topBlock, false);
                    continue;
                }
                // Surfaces more than 7 + r below sea level become stone, and later surfaces start
                // with an air top and a base-block under material.
                if (w < seaLevel - 7 - r) {
                    topBlock = EXPOSED_TOP_BLOCK;
                    underBlock = defaultBlock;
                    chunk.setBlockState(mutable, STONE_BLOCK, false);
                    continue;
                }
                chunk.setBlockState(mutable, underBlock, false);
                continue;
            }
            if (s <= 0) continue;
            --s;
            chunk.setBlockState(mutable, underBlock, false);
            if (s != 0 || !underBlock.isOf(Blocks.SAND) || r <= 1) continue;
            // A sand run that ends with r > 1 continues as sandstone for 0 to 3 cells plus the
            // height above 63.
            s = random.nextInt(4) + Math.max(0, w - 63);
            underBlock = underBlock.isOf(Blocks.RED_SAND) ? Blocks.RED_SANDSTONE.getDefaultState() : Blocks.SANDSTONE.getDefaultState();
        }
    }

    @Override
    public void setSeed(long l) {
        // Rebuilt only when the seed changes or a noise is missing; the comparison uses the
        // previous seed, which is updated afterwards.
        if (this.seed != l || this.surfaceNoise == null || this.erosionNoise == null) {
            Random2 random = new Random2(l);
            this.surfaceNoise = new OctaveNoise(random, IntStream.rangeClosed(-3, 0));
            this.erosionNoise = new OctaveNoise(random, ImmutableList.of(0));
        }
        this.seed = l;
    }
}
