/*
 * Tests pieces of the terrain pipeline: a grid biome source that picks among five registered
 * biomes by a height noise, the column sampler that fills slid density columns and finds surface
 * levels, the noise router, aquifers, ore vein picking, the four vein noise fields and the
 * overworld climate table. Helpers build NoiseSettings with chosen bottom slides, a flat
 * single-biome source, samplers with fixed noise seeds and a Perlin noise that returns a constant,
 * so expected values can be worked out by hand. The grid helper re-runs mod init and re-registers
 * the biomes, so each test that calls it starts from the same registry contents.
 */
package unnamed;


import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

class TerrainTest {
    /**
     * Bottom slide target 15 over 3 cells; the density test shows column[0] becomes exactly 15 and
     * the top cell the top slide's -10.
     */
    static final NoiseSettings SETTINGS = settings(-64, 15.0, 3);
    static final NoiseSettings RAISED = settings(-64, 100.0, 2);
    /**
     * Registered in this order by grid(), so biome(i) maps index i to END[i].
     */
    static final String[] END = {"the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens"};

    static NoiseSettings settings(int minY, double bottom, int size) {
        // The first Slide is the top one, always targeting -10; the second is the bottom one with
        // the given target.
        return new NoiseSettings(minY, 384, 63, new NoiseSettings.Sampling(1, 1, 80, 160), new NoiseSettings.Slide(-10, size, 0), new NoiseSettings.Slide(bottom, size, 0), 1, -0.46875);
    }

    static GridUtil grid(long seed) {
        UnnamedMod.init(new ServerLevel(seed, StateHolder.Difficulty.HARD, new BiomeHolder(null)));
        for (int i = 0; i < 5; ++i) {
            // Gives the five biomes temperatures -0.1, 0, 0.1, 0.2 and 0.3.
            Registry.BIOME_REGISTRY.register(END[i], new Biome(0.1F * i - 0.1F, 0.2F, 0.5F, SurfaceBuilder.FLAT_CONFIG));
        }
        // Builds the source through the registered grid codec from a map holding only the seed.
        return (GridUtil) Registry.BIOME_SOURCE.get("grid").decode(Map.of("seed", seed)).result().orElseThrow();
    }

    static Biome biome(int i) {
        return Registry.BIOME_REGISTRY.get(END[i]);
    }

    /**
     * Every position gets the one biome with the given depth; codec() returns null since the tests
     * never save this source.
     */
    static BiomeSource flat(float depth) {
        Biome biome = new Biome(depth, 1F, 0.5F, SurfaceBuilder.FLAT_CONFIG);
        return new BiomeSource(List.of(biome)) {
            protected com.mojang.serialization.Codec<GridUtil> codec() { return null; }
            public BiomeSource withSeed(long seed) { return this; }
            public Biome getBiome(int x, int y, int z) { return biome; }
        };
    }

    static NoiseColumnSampler sampler(BiomeSource source, NoiseSettings settings, TerrainGrid override, NoiseModifier modifier) {
        return new NoiseColumnSampler(source, 4, 8, 48, settings, new NoiseSource(new Random2(3)), override, new DepthNoise(new Random2(3)), modifier);
    }

    /**
     * Ignores the seeded noise and always returns value, so aquifer results depend only on the
     * other inputs.
     */
    static PerlinNoise constant(double value) {
        return new PerlinNoise(new Random(), 0) {
            public double getValue(double x, double y, double z) {
                return value;
            }
        };
    }

    @Test
    void gridSourceGivesBiomeByIslandHeight() {
        var source = grid(5L);
        assertSame(biome(0), source.getBiome(0, 64, 0));
        assertSame(biome(0), source.getBiome(256, 0, 0));
        // Skips random calls so this TerrainGrid is seeded to give the expected heights this loop
        // compares against.
        var random = new Random2(5L);
        random.consumeCount(17292);
        var noise = new TerrainGrid(random);
        var seen = new boolean[5];
        var other = (GridUtil) source.withSeed(6L);
        boolean differs = false;
        for (int x = 260; x < 8000; x += 97) {
            // x 260 gives sample coordinates 1 + 2 * 65 = 131 and 1 + 2 * (-65) = -129.
            float h = GridUtil.computeHeightNoise(noise, 1 + 2 * (x >> 2), 1 + 2 * (-x >> 2));
            // Heights above 40 give biome 1, 0 to 40 biome 2, below -20 biome 3, and -20 up to 0
            // biome 4.
            int expected = h > 40 ? 1 : h >= 0 ? 2 : h < -20 ? 3 : 4;
            seen[expected] = true;
            assertSame(biome(expected), source.getBiome(x, 0, -x));
            differs |= source.getBiome(x, 0, x) != other.getBiome(x, 0, x);
        }
        assertTrue(seen[1] && seen[2] && seen[3] && seen[4] && differs && other.hasSeed(6L));
        assertSame(biome(0), other.getBiome(0, 0, 0));
        // The saved form holds just the seed, and decoding it restores that seed.
        Object saved = GridUtil.CODEC.encode(source).result().orElseThrow();
        assertEquals(Map.of("seed", 5L), saved);
        assertTrue(GridUtil.CODEC.decode(saved).result().orElseThrow().hasSeed(5L));
    }

    @Test
    void densityColumnIsSlidAndGivesSurfaceLevel() {
        var source = grid(4L);
        var sampler = sampler(source, SETTINGS, null, new TerrainNoiseRouter(new RandomSource(4L), 0));
        var column = new double[50];
        // NaN marks unwritten cells, so column[49] staying NaN shows exactly 49 values are
        // written.
        Arrays.fill(column, Double.NaN);
        sampler.fillColumn(column, 250, 150, SETTINGS, 0, -8, 48);
        assertEquals(15.0, column[0]);
        assertEquals(-10.0, column[48]);
        assertTrue(Double.isNaN(column[49]));
        var centre = sampler.findSurfaceLevel(0, 0);
        assertEquals(-64, centre.surfaceLevel);
        assertTrue(centre.wet);
        assertFalse(sampler.findSurfaceLevel(4000, 4000).wet);
    }

    @Test
    void slidesOverrideAndSurfaceRules() {
        NoiseModifier seven = (d, x, y, z) -> 7.0;
        var slid = new double[49];
        sampler(flat(0F), SETTINGS, null, seven).fillColumn(slid, 0, 0, SETTINGS, 0, -8, 48);
        // Cell 1 is a third of the way from the bottom target toward the raw 7: 15 + (7 - 15) / 3,
        // about 12.33; cell 47 mirrors this from the top target -10.
        assertEquals(15 + (7 - 15) / 3.0, slid[1], 1e-9);
        assertEquals(7.0, slid[24]);
        assertEquals(-10 + (7 + 10) / 3.0, slid[47], 1e-9);
        var noSlides = settings(-64, 15.0, 0);
        var plain = new double[49];
        sampler(flat(0F), noSlides, null, seven).fillColumn(plain, 0, 0, noSlides, 0, -8, 48);
        assertEquals(7.0, plain[0]);

        var source = grid(4L);
        double[] island = {0}, biome = {0};
        // One-cell columns with and without the TerrainGrid override; subtracting isolates what
        // the override adds to the density.
        sampler(source, noSlides, new TerrainGrid(new Random(9)), (d, x, y, z) -> d).fillColumn(island, 0, 0, noSlides, 0, 0, 0);
        sampler(source, noSlides, null, (d, x, y, z) -> d).fillColumn(biome, 0, 0, noSlides, 0, 0, 0);
        assertEquals((0.53125 + 72) - (0.53125 - 0.1) * 0.2 * 4, island[0] - biome[0], 1e-5);

        // Under RAISED a flat biome of depth 0 gives surface -56, and depth 30 gives 72.
        assertEquals(-56, sampler(flat(0F), RAISED, null, seven).getSurfaceLevel(0, 0));
        assertEquals(72, sampler(flat(30F), RAISED, null, seven).getSurfaceLevel(9, 9));
    }

    @Test
    void routerModifiesNoiseByBranch() {
        var router = new TerrainNoiseRouter(new RandomSource(7L), 0);
        var same = new TerrainNoiseRouter(new RandomSource(7L), 0);
        var other = new TerrainNoiseRouter(new RandomSource(8L), 0);
        boolean lowered = false, differs = false;
        for (int i = 0; i < 40; ++i) {
            int x = i * 37;
            int y = i * 5 - 60;
            for (double d : new double[]{-50, 0, 150, 199.9, 200, 260, 1000}) {
                double out = router.modifyNoise(d, x, y, -x);
                assertEquals(out, same.modifyNoise(d, x, y, -x));
                differs |= out != other.modifyNoise(d, x, y, -x);
                if (d < 200) {
                    assertTrue(out <= d);
                    lowered |= out < d;
                } else {
                    assertTrue(out >= -128 && out <= 128);
                }
            }
        }
        assertTrue(lowered && differs);
    }

    /**
     * Fixes the chunk, seeds the one real noise with 1 and passes two constant 0.5 noises, so the
     * surface sampler given decides most results.
     */
    static AquiferSampler aquifer(NoiseColumnSampler surface) {
        return AquiferSampler.create(new ChunkPos(2, 2), PerlinNoise.create(new Random(1), 0, 1.0), constant(0.5), constant(0.5), SETTINGS, surface, -64, 384);
    }

    @Test
    void aquifersPickFluidAirOrBase() {
        BaseBlockSource stone = (x, y, z) -> Blocks.STONE.getDefaultState();
        var water = Blocks.WATER.getDefaultState();
        var simple = AquiferSampler.createSimple(63, water);
        assertSame(stone.getBaseBlock(0, 0, 0), simple.sample(stone, 0, 10, 0, 0.5));
        assertTrue(simple.sample(stone, 0, 63, 0, 0).isAir());
        assertSame(water, simple.sample(stone, 0, 62, 0, 0));
        assertFalse(simple.hasSpreadFluid());

        // Over a flat depth-30 biome, empty cells give lava at -20 and -60, water at 62 and air at
        // 70, and none of these is flagged as spread fluid.
        var aquifer = aquifer(sampler(flat(30F), RAISED, null, null));
        assertTrue(aquifer.sample(stone, 32, -20, 32, -1).isOf(Blocks.LAVA));
        assertTrue(aquifer.sample(stone, 32, 62, 32, -1).isOf(Blocks.WATER));
        assertTrue(aquifer.sample(stone, 32, 70, 32, -1).isAir());
        assertTrue(aquifer.sample(stone, 32, 70, 32, 0.1).isOf(Blocks.STONE));
        assertFalse(aquifer.hasSpreadFluid());
        assertTrue(aquifer.sample(stone, 32, -60, 32, -1).isOf(Blocks.LAVA));
        assertFalse(aquifer.hasSpreadFluid());

        var sea = aquifer(sampler(grid(2L), SETTINGS, null, null));
        assertTrue(sea.sample(stone, 32, -20, 32, -1).isOf(Blocks.WATER));
        assertTrue(sea.sample(stone, 32, 63, 32, -1).isAir());
        boolean spread = false, still = false;
        // hasSpreadFluid reflects the latest sample, so scanning y -50 to 59 must see both true
        // and false.
        for (int y = -50; y < 60; ++y) {
            sea.sample(stone, 32, y, 40, -1);
            spread |= sea.hasSpreadFluid();
            still |= !sea.hasSpreadFluid();
        }
        assertTrue(spread && still);
    }

    /**
     * Samples column 14 at 30 z positions; i = (y >> 3) + 8 turns block y into its 8-high cell
     * offset by the fill start -8, so y -64 reads cell 0 and y 63 cell 15, and 56 = 14 * 4 puts x
     * in cell 14.
     */
    static List<BlockState> veins(long seed) {
        var gen = new OreVeinGenerator(seed, Blocks.STONE.getDefaultState(), 4, 8, -64);
        var random = new RandomSource(seed);
        var out = new ArrayList<BlockState>();
        double[][] n = new double[3][48];
        for (int z = 0; z < 1500; z += 50) {
            gen.fillPrimaryNoise(n[0], 14, z, -8, 48);
            gen.fillSecondaryNoise(n[1], 14, z, -8, 48);
            gen.fillTertiaryNoise(n[2], 14, z, -8, 48);
            for (int y = -64; y < 64; ++y) {
                int i = (y >> 3) + 8;
                out.add(gen.pickBlock(random, 56, y, z * 4, n[0][i], n[1][i], n[2][i]));
            }
        }
        return out;
    }

    @Test
    void oreVeinsAreSeeded() {
        var blocks = veins(1L);
        assertEquals(blocks, veins(1L));
        assertNotEquals(blocks, veins(2L));
        assertTrue(blocks.stream().anyMatch(b -> !b.isOf(Blocks.STONE)));
        var buf = new double[16];
        // buf[10] is cell 2, since the fill starts at cell -8.
        new OreVeinGenerator(1L, null, 4, 8, 0).fillPrimaryNoise(buf, 3, 5, -8, 16);
        var noise = PerlinNoise.create(new SimplexNoiseRandom(new Random(1L).nextLong()), -8, 1.0);
        assertEquals(noise.sample(18, 24, 30), buf[10]);
        assertEquals(0.0, buf[0] + buf[15]);
    }

    /**
     * Every nextFloat returns roll, and the tertiary noise is the negated edge, so each case fixes
     * all inputs.
     */
    static Block pick(float roll, int x, int y, double primary, double edge) {
        var random = new RandomSource(0) { public float nextFloat() { return roll; } };
        return new OreVeinGenerator(3L, Blocks.STONE.getDefaultState(), 4, 8, 0).pickBlock(random, x, y, 0, primary, edge, -edge).getBlock();
    }

    @Test
    void oreVeinBlockRules() {
        assertSame(Blocks.STONE, pick(0.5F, 0, 25, 0.39, 0));
        assertSame(Blocks.STONE, pick(0.71F, 0, 25, 0.6, 0));
        assertSame(Blocks.STONE, pick(0.5F, 0, 25, 0.6, 0.08));
        assertSame(Blocks.COPPER_ORE, pick(0.25F, 0, 25, 0.6, 0));
        assertSame(Blocks.GRANITE, pick(0.25F, 40, 40, 0.6, 0));
        assertSame(Blocks.RAW_COPPER_BLOCK, pick(0F, 0, 25, 0.6, 0));
        assertSame(Blocks.DEEPSLATE_IRON_ORE, pick(0.25F, 0, -30, -0.6, 0));
        assertSame(Blocks.STONE, pick(0.5F, 0, -55, -0.54, 0));
        assertSame(Blocks.TUFF, pick(0.5F, 0, -55, -0.56, 0));
    }

    @Test
    void veinNoiseFromFourSeededFields() {
        var sampler = new VeinNoiseSampler(9L);
        double[][] b = new double[4][2];
        // Inputs 5, 7, 17 give sample point (20, 136, 28), that is 5 * 4, 17 * 8 and 7 * 4.
        sampler.sampleLowerNoise(b[0], 5, 7, 17, 2);
        sampler.sampleUpperNoise(b[1], 5, 7, 17, 2);
        sampler.sampleCeilingNoise(b[2], 5, 7, 17, 2);
        sampler.sampleFloorNoise(b[3], 5, 7, 17, 2);
        var random = new Random(9L);
        for (int k = 0; k < 4; ++k) {
            PerlinNoise noise = PerlinNoise.create(new SimplexNoiseRandom(random.nextLong()), k < 2 ? -8 : -7, 1.0);
            double s = k < 2 ? 1 : 8 / 3.0;
            assertEquals(NoiseUtil.sampleMapped(noise, s * 20, s * 136, s * 28, -1, 1), b[k][0], 1e-12);
            assertEquals(1.0, b[k][1]);
        }
        assertEquals(-0.045, sampler.clampToSlope(0.5, 0, 130, 0, 0.2, 0, 0.02, 0, 10), 1e-9);
        assertEquals(-0.02, sampler.clampToSlope(0.5, 0, 14, 0, 0.2, -1, 0, 0.02, 10), 1e-9);
        assertEquals(0.5, sampler.clampToSlope(0.5, 0, 131, 0, 0.2, 0, 0, 0, 10) + sampler.clampToSlope(0.5, 0, 13, 0, -0.1, 0, 0, 0, 10) - 0.5);
    }

    /**
     * Returns the biome of the first row whose five climate ranges all contain the given values;
     * no match throws.
     */
    static Holder<Biome> at(List<Pair<Climate.ParameterPoint, Holder<Biome>>> table, float t, float h, float c, float e, float w) {
        return table.stream().filter(p -> {
            var q = p.getFirst();
            return in(q.temperature(), t) && in(q.humidity(), h) && in(q.continentalness(), c) && in(q.erosion(), e) && in(q.weirdness(), w);
        }).findFirst().orElseThrow().getSecond();
    }

    /**
     * Both bounds are inclusive, so a point parameter matches only its own value.
     */
    static boolean in(Climate.Parameter p, float v) {
        return p.min() <= v && v <= p.max();
    }

    @Test
    void overworldTableByBand() {
        ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder = ImmutableList.builder();
        new OverworldBiomeBuilder().addBiomes(builder);
        var table = builder.build();
        // Expected size is 22 + 2 * 2306 + 2 = 4636 rows.
        assertEquals(22 + 2 * 2306 + 2, table.size());
        // Row 1 is mushroom fields at continentalness point -1.05; the last row is lush caves over
        // depth 0.2 to 0.9.
        assertEquals(Pair.of(Climate.parameters(Climate.range(-1, 1), Climate.range(-1, 1), Climate.point(-1.05F), Climate.range(-1, 1), Climate.point(1), Climate.range(-1, 1), 0), Biomes.MUSHROOM_FIELDS), table.get(1));
        assertEquals(Climate.range(0.2F, 0.9F), table.get(table.size() - 1).getFirst().depth());
        assertSame(Biomes.LUSH_CAVES, table.get(table.size() - 1).getSecond());
        assertSame(Biomes.ICE_SPIKES, at(table, -0.9F, -0.9F, 0.8F, -0.5F, 0));
        assertSame(Biomes.TALL_BIRCH_FOREST, at(table, 0, 0.2F, 0.3F, 0, 0.65F));
        assertSame(Biomes.LOFTY_PEAKS, at(table, 0, 0.2F, 0.3F, -0.5F, -0.65F));
        assertSame(Biomes.SHATTERED_SAVANNA, at(table, 0.6F, 0.2F, 0, 0.55F, 0.5F));
    }
}
