/*
 * Checks each surface builder by decoding a ConfiguredSurfaceBuilder from a saved map, running it
 * on one synthetic column of stone, water and air, and reading blocks back at x 0. Every build
 * reseeds both the builder and the Random it is given from one seed, so a seed always gives the
 * same column. Tests that need variety loop over seeds, or over x in steps of 16, which changes
 * the world position while keeping the column at in-chunk x 0. The noise argument steers most of
 * the choices, and the tests pick values on either side of the thresholds they cover.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SurfaceBuilderTest {
    /**
     * Passed to generate as sea level; the shore and lake cases are measured against it.
     */
    private static final int SEA_LEVEL = 63;
    /**
     * Its surface config supplies the grass top that the badlands builder lays near sea level.
     */
    private static final Biome BIOME = new Biome(0.1F, 0.2F, 0.5F, SurfaceBuilder.FLAT_CONFIG);

    @BeforeAll
    static void start() {
        UnnamedMod.init(new ServerLevel(1L, StateHolder.Difficulty.HARD, new BiomeHolder(null)));
    }

    /**
     * Stone from y 0 to stoneTop, water above it up to waterTop, air above that, at in-chunk x 0,
     * where the columns of every x that is a multiple of 16 lie.
     */
    private static ChunkAccess column(int stoneTop, int waterTop) {
        // Positions above waterTop are never set; with waterTop equal to stoneTop the column is
        // all stone.
        ChunkAccess chunk = new ChunkAccess();
        for (int y = 0; y <= waterTop; ++y) {
            chunk.setBlockState(new BlockPos(0, y, 0), (y <= stoneTop ? Blocks.STONE : Blocks.WATER).getDefaultState(), false);
        }
        return chunk;
    }

    private static ConfiguredSurfaceBuilder<?> configured(String name, String top, String under, String underwater) {
        // The builder name goes under type and the three block names under config; the codec
        // resolves them through the registries.
        Map<String, Object> saved = Map.of("type", name, "config", Map.of("top_material", top, "under_material", under, "underwater_material", underwater));
        // orElseThrow makes an unknown builder or block name fail the test at once rather than
        // later.
        return ConfiguredSurfaceBuilder.CODEC.decode(saved).result().orElseThrow();
    }

    private static ChunkAccess build(ConfiguredSurfaceBuilder<?> surface, ChunkAccess chunk, int x, double noise, long seed) {
        // Sets the builder's own seed before generate so its noise matches the Random built from
        // the same seed.
        surface.setSeed(seed);
        surface.generate(new Random(seed), chunk, BIOME, x, 0, 140, noise, Blocks.STONE.getDefaultState(), Blocks.WATER.getDefaultState(), SEA_LEVEL, 0, seed);
        return chunk;
    }

    private static Block at(ChunkAccess chunk, int y) {
        return chunk.getBlockState(new BlockPos(0, y, 0)).getBlock();
    }

    @Test
    void defaultSurfaceLaysTopUnderAndUnderwaterMaterials() {
        ConfiguredSurfaceBuilder<?> grass = configured("default", "grass_block", "podzol", "gravel");
        ChunkAccess dry = build(grass, column(70, 70), 0, 6.0, 1L);
        assertSame(Blocks.GRASS_BLOCK, at(dry, 70));
        for (int y = 65; y < 70; ++y) {
            assertSame(Blocks.PODZOL, at(dry, y));
        }
        assertSame(Blocks.STONE, at(dry, 64));

        // Under water at 62 the surface goes by depth: the top (grass at or below water is dirt)
        // within one block, the under material down to 6 + run depth + 1 below, then underwater.
        int[] tops = {61, 50, 49};
        Block[] expected = {Blocks.DIRT, Blocks.PODZOL, Blocks.GRAVEL};
        for (int i = 0; i < tops.length; ++i) {
            assertSame(expected[i], at(build(grass, column(tops[i], 62), 0, 6.0, 1L), tops[i]));
        }
        // Below the gravel surface at 49 the column is left as stone.
        assertSame(Blocks.STONE, at(build(grass, column(49, 62), 0, 6.0, 1L), 48));
    }

    @Test
    void sandAndStoneOverAirHardenAndSandRunsEndInSandstone() {
        String[][] cases = {{"sand", "sandstone"}, {"red_sand", "red_sandstone"}, {"stone", "granite"}};
        for (String[] pair : cases) {
            ChunkAccess slab = column(70, 70);
            slab.setBlockState(new BlockPos(0, 67, 0), Blocks.AIR.getDefaultState(), false);
            build(configured("default", pair[0], pair[0], "gravel"), slab, 0, 6.0, 1L);
            assertSame(Registry.BLOCK.get(pair[0]), at(slab, 69));
            assertSame(Registry.BLOCK.get(pair[1]), at(slab, 68));
        }
        Set<Block> belowRun = new HashSet<>();
        // The sand run always reaches down to 65, but what lies at 64 depends on the seed, so only
        // the presence of sandstone among seeds 0 to 7 is asserted.
        for (long seed = 0; seed < 8; ++seed) {
            ChunkAccess dune = build(configured("default", "sand", "sand", "gravel"), column(70, 70), 0, 6.0, seed);
            assertSame(Blocks.SAND, at(dune, 65));
            belowRun.add(at(dune, 64));
        }
        assertTrue(belowRun.contains(Blocks.SANDSTONE));
    }

    @Test
    void choosingBuildersPickTheirConfigByHeight() {
        Object[][] cases = {
                {"choice", 1.0, Blocks.GRASS_BLOCK}, {"choice", 1.01, Blocks.COARSE_DIRT},
                {"highlands", 2.0, Blocks.STONE}, {"highlands", 1.75, Blocks.PODZOL}, {"highlands", -0.95, Blocks.GRASS_BLOCK},
                {"tiered", 2.5, Blocks.SAND}, {"tiered", -1.5, Blocks.SAND}, {"tiered", 1.5, Blocks.COARSE_DIRT}, {"tiered", -1.0, Blocks.GRASS_BLOCK}};
        for (Object[] c : cases) {
            ChunkAccess chunk = build(configured((String) c[0], "clay", "clay", "clay"), column(70, 70), 0, (Double) c[1], 1L);
            assertSame(c[2], at(chunk, 70), c[0] + " at " + c[1]);
        }
    }

    @Test
    void badlandsPaintsSeededBandsUnderAFifteenCellCap() {
        ConfiguredSurfaceBuilder<?> badlands = configured("badlands", "red_sand", "white_terracotta", "gravel");
        BadlandsSurfaceBuilder builder = (BadlandsSurfaceBuilder) badlands.builder;
        List<List<Block>> bySeed = new ArrayList<>();
        for (long seed = 1; seed <= 2; ++seed) {
            // Noise 3 clears the clay flag, so the surface at y 100 takes its band.
            ChunkAccess chunk = build(badlands, column(100, 100), 0, 3.0, seed);
            List<Block> bands = new ArrayList<>();
            for (int y = 100; y > 85; --y) {
                assertSame(builder.getBandBlock(0, y, 0).getBlock(), at(chunk, y));
                bands.add(at(chunk, y));
            }
            assertSame(Blocks.STONE, at(chunk, 85));
            bySeed.add(bands);
        }
        assertNotEquals(bySeed.get(0), bySeed.get(1));

        // Noise 0 keeps the clay flag, so the top at 100 is hardened clay instead of a band.
        assertSame(Blocks.HARDENED_CLAY, at(build(badlands, column(100, 100), 0, 0.0, 1L), 100));
        assertSame(Blocks.ORANGE_TERRACOTTA, at(build(badlands, column(130, 130), 0, 3.0, 1L), 130));
        // Within one block of sea level the biome top is laid and the run under it turns orange.
        ChunkAccess shore = build(badlands, column(63, 63), 0, 3.0, 1L);
        assertSame(Blocks.GRASS_BLOCK, at(shore, 63));
        assertSame(Blocks.ORANGE_TERRACOTTA, at(shore, 62));
    }

    @Test
    void erodedBadlandsRaisesPillarsButLeavesLakesAlone() {
        ConfiguredSurfaceBuilder<?> eroded = configured("eroded_badlands", "red_sand", "white_terracotta", "gravel");
        int pillars = 0;
        for (int x = 0; x < 1024; x += 16) {
            ChunkAccess chunk = build(eroded, column(70, 70), x, 10.0, 3L);
            if (at(chunk, 71) != Blocks.AIR) {
                ++pillars;
                assertNotEquals(Blocks.STONE, at(chunk, 71));
            }
            ChunkAccess lake = build(eroded, column(50, 62), x, 10.0, 3L);
            assertSame(Blocks.STONE, at(lake, 50));
            assertSame(Blocks.WATER, at(lake, 62));
            assertSame(Blocks.AIR, at(lake, 64));
        }
        assertTrue(pillars > 0);
    }

    @Test
    void mountainPilesGravelWithOreHighUpAndFillsShallowWater() {
        ConfiguredSurfaceBuilder<?> mountain = configured("mountain", "stone", "stone", "gravel");
        int mounds = 0;
        int filled = 0;
        for (int x = 0; x < 1024; x += 16) {
            ChunkAccess chunk = build(mountain, column(70, 70), x, 10.0, 5L);
            for (int y = 71; y < 128; ++y) {
                Block block = at(chunk, y);
                mounds += y == 71 && block == Blocks.GRAVEL ? 1 : 0;
                assertTrue(block != Blocks.COAL_ORE || y > SEA_LEVEL + 18, "ore at " + y);
            }
            ChunkAccess lake = build(mountain, column(40, 62), x, 10.0, 5L);
            filled += at(lake, 61) == Blocks.GRAVEL ? 1 : 0;
        }
        assertTrue(mounds > 0);
        assertTrue(filled > 0);
    }

    @Test
    void patchAndMesaNoiseChooseTheirBlocks() {
        ConfiguredSurfaceBuilder<?> patch = configured("patch", "grass_block", "dirt", "gravel");
        ChunkAccess dry = build(patch, column(70, 70), 0, 6.0, 1L);
        assertSame(Blocks.GRANITE, at(dry, 70));
        assertSame(Blocks.DIRT, at(dry, 69));
        assertSame(Blocks.GRAVEL, at(build(patch, column(40, 62), 0, 6.0, 1L), 40));

        ConfiguredSurfaceBuilder<?> mesa = configured("mesa_noise", "grass_block", "dirt", "gravel");
        List<List<Block>> bySeed = new ArrayList<>();
        for (long seed = 1; seed <= 2; ++seed) {
            List<Block> tops = new ArrayList<>();
            // 100 world positions per seed; both coal ore and terracotta base must turn up, and
            // the two seeds must give different top lists.
            for (int x = 0; x < 1600; x += 16) {
                ChunkAccess chunk = build(mesa, column(70, 70), x, 6.0, seed);
                Block top = at(chunk, 70);
                Block under = at(chunk, 69);
                // The under block's noise band lies inside the top block's, so dirt lies only under coal.
                assertTrue(under != Blocks.DIRT || top == Blocks.COAL_ORE);
                tops.add(top);
            }
            assertTrue(tops.contains(Blocks.COAL_ORE) && tops.contains(Blocks.TERRACOTTA_BASE));
            bySeed.add(tops);
        }
        assertNotEquals(bySeed.get(0), bySeed.get(1));
    }

    @Test
    void shoreLaysClayOrCoarseDirtOnDryLandAndCoarseDirtUnderWater() {
        ConfiguredSurfaceBuilder<?> shore = configured("shore", "grass_block", "dirt", "gravel");
        Set<Block> dryTops = new HashSet<>();
        for (long seed = 0; seed < 20; ++seed) {
            dryTops.add(at(build(shore, column(70, 70), 0, 6.0, seed), 70));
            assertSame(Blocks.COARSE_DIRT, at(build(shore, column(40, 62), 0, 6.0, seed), 40));
        }
        assertEquals(Set.of(Blocks.COARSE_DIRT, Blocks.CLAY), dryTops);
    }

    @Test
    void stoneCarvesCaveAirWithLavaAtTheBottom() {
        ConfiguredSurfaceBuilder<?> stone = configured("stone", "stone", "stone", "stone");
        ChunkAccess chunk = column(150, 150);
        chunk.setBlockState(new BlockPos(0, 50, 0), Blocks.GRAVEL.getDefaultState(), false);
        build(stone, chunk, 0, 2.0, 1L);
        assertSame(Blocks.STONE, at(chunk, 131));
        assertSame(Blocks.CAVE_AIR, at(chunk, 130));
        assertSame(Blocks.GRAVEL, at(chunk, 50));
        assertSame(Blocks.CAVE_AIR, at(chunk, 32));
        assertSame(Blocks.LAVA, at(chunk, 31));
        assertSame(Blocks.LAVA, at(chunk, 0));

        // Carving stops at a liquid, and a column with no noise is not carved.
        ChunkAccess wet = column(150, 150);
        wet.setBlockState(new BlockPos(0, 60, 0), Blocks.WATER.getDefaultState(), false);
        build(stone, wet, 0, 2.0, 1L);
        assertSame(Blocks.CAVE_AIR, at(wet, 61));
        assertSame(Blocks.STONE, at(wet, 59));
        assertSame(Blocks.STONE, at(build(stone, column(150, 150), 0, 0.0, 1L), 100));
    }

    @Test
    void configuredBuilderSavesByRegisteredNameAndRefusesUnknownNames() {
        Map<String, Object> saved = Map.of("type", "shore", "config", Map.of("top_material", "sand", "under_material", "dirt", "underwater_material", "gravel"));
        ConfiguredSurfaceBuilder<?> decoded = ConfiguredSurfaceBuilder.CODEC.decode(saved).result().orElseThrow();
        assertSame(Registry.SURFACE_BUILDER.get("shore"), decoded.builder);
        assertEquals(saved, ConfiguredSurfaceBuilder.CODEC.encode(decoded).result().orElseThrow());

        Map<String, Object> unknown = Map.of("type", "nowhere", "config", saved.get("config"));
        assertTrue(ConfiguredSurfaceBuilder.CODEC.decode(unknown).error().isPresent());
        assertTrue(ConfiguredSurfaceBuilder.CODEC.decode(unknown).result().isEmpty());
    }
}
