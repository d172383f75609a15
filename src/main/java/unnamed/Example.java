/*
 * The game's part, in short: it calls the mod's start, then runs every job once on stand-ins and
 * prints one line per job. The first argument is the world seed (42 when none is given).
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import javax.annotation.Nullable;

public final class Example {
    /**
     * MIN_Y and HEIGHT give a world from y -64 up to y 319; CELL_HEIGHT 8 splits it into 384 / 8 =
     * 48 density cells, the lowest being cell y -64 / 8 = -8.
     */
    private static final int MIN_Y = -64;
    private static final int HEIGHT = 384;
    private static final int CELL_HEIGHT = 8;

    private Example() {
    }

    public static void main(String[] args) {
        // A seed argument that is not a whole number makes parseLong throw NumberFormatException
        // before anything runs.
        long seed = args.length > 0 ? Long.parseLong(args[0]) : 42L;
        ServerLevel level = new ServerLevel(seed, StateHolder.Difficulty.HARD, new BiomeHolder(null));
        // init must run before the lookups below, since it registers the grid biome source codec,
        // the default surface builder, the candle block and the phantom spawner they use.
        UnnamedMod.init(level);
        String[] endBiomes = {"the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens"};
        // The first Biome argument runs -0.1, 0.0, 0.1, 0.2, 0.3 over the five names; they are
        // registered after init and before the grid source is decoded.
        for (int i = 0; i < endBiomes.length; ++i) {
            Registry.BIOME_REGISTRY.register(endBiomes[i], new Biome(0.1F * i - 0.1F, 0.2F, 0.5F, SurfaceBuilder.FLAT_CONFIG));
        }

        // The island biome source, decoded by the codec the mod registered
        BiomeSource source = Registry.BIOME_SOURCE.get("grid").decode(Map.of("seed", seed)).result().orElseThrow();
        // The sample column; later steps use it in 4-block cells as (250, 150) and as chunk (62,
        // 37), from 1000 >> 4 and 600 >> 4.
        int x = 1000;
        int z = 600;
        System.out.println("biome source: centre " + source.getBiome(0, 64, 0) + ", column at " + x + "," + z + " " + source.getBiome(x, 64, z));

        // A density column and the surface level
        NoiseSettings settings = new NoiseSettings(MIN_Y, HEIGHT, 63, new NoiseSettings.Sampling(1.0, 1.0, 80.0, 160.0), new NoiseSettings.Slide(-10.0, 3, 0), new NoiseSettings.Slide(15.0, 3, 0), 1.0, -0.46875);
        NoiseColumnSampler sampler = new NoiseColumnSampler(source, 4, CELL_HEIGHT, HEIGHT / CELL_HEIGHT, settings, new NoiseSource(new Random2(seed)), null, new DepthNoise(new Random2(seed)), new TerrainNoiseRouter(new RandomSource(seed), 0));
        int cells = HEIGHT / CELL_HEIGHT;
        int minCellY = MIN_Y / CELL_HEIGHT;
        // One value per cell from the bottom: index 8 = 0 - (-8) is the cell holding y 0, and
        // index 16 holds y 64 to 71, the two the printf reads.
        double[] densities = new double[cells];
        sampler.fillColumn(densities, x / 4, z / 4, settings, 0, minCellY, cells - 1);
        System.out.printf("density column: %d cells, at y 0 %.2f, at y 64 %.2f, surface level %d%n", cells, densities[-minCellY], densities[8 - minCellY], sampler.getSurfaceLevel(x, z));

        // The aquifer and ore veins fill the column from the densities
        Random2 noiseRandom = new Random2(seed);
        AquiferSampler aquifer = AquiferSampler.create(new ChunkPos(x >> 4, z >> 4), PerlinNoise.create(noiseRandom, -3, 1.0), PerlinNoise.create(noiseRandom, -3, 1.0), PerlinNoise.create(noiseRandom, -3, 1.0), settings, sampler, MIN_Y, HEIGHT);
        OreVeinGenerator veins = new OreVeinGenerator(seed, Blocks.STONE.getDefaultState(), 4, CELL_HEIGHT, MIN_Y);
        // One row of 48 cell values for each of the three vein noises, over the same cells as the
        // densities, so a block reads all four at one index.
        double[][] veinNoise = new double[3][cells];
        veins.fillPrimaryNoise(veinNoise[0], x / 4, z / 4, minCellY, cells);
        veins.fillSecondaryNoise(veinNoise[1], x / 4, z / 4, minCellY, cells);
        veins.fillTertiaryNoise(veinNoise[2], x / 4, z / 4, minCellY, cells);
        ChunkAccess chunk = new ChunkAccess();
        RandomSource blockRandom = new RandomSource(seed);
        BlockPos.Mutable pos = new BlockPos.Mutable();
        int fluids = 0;
        int ores = 0;
        // top starts at the floor and ends at the highest y whose aquifer block was stone, ore or
        // not, since the loop walks upward.
        int top = MIN_Y;
        for (int y = MIN_Y; y < MIN_Y + HEIGHT; ++y) {
            // floorDiv keeps negative heights in the right cell: y -1 gives -1 + 8 = cell 7, where
            // plain division would give 0 and so cell 8; y -64 gives cell 0 and y 319 gives cell
            // 47.
            int cell = Math.floorDiv(y, CELL_HEIGHT) - minCellY;
            BlockState state = aquifer.sample((bx, by, bz) -> Blocks.STONE.getDefaultState(), x, y, z, densities[cell]);
            // Only cells the aquifer left as stone can become ore; any other block that is not air
            // is counted as fluid.
            if (state.isOf(Blocks.STONE)) {
                state = veins.pickBlock(blockRandom, x, y, z, veinNoise[0][cell], veinNoise[1][cell], veinNoise[2][cell]);
                // pickBlock gives stone back where no vein lies, so ores counts only blocks it
                // changed.
                ores += state.isOf(Blocks.STONE) ? 0 : 1;
                top = y;
            } else if (!state.isAir()) {
                ++fluids;
            }
            // Every block of the column is written, so the surface builder below reads the aquifer
            // and vein result.
            chunk.setBlockState(pos.set(x, y, z), state, false);
        }
        System.out.println("aquifer: " + fluids + " fluid blocks in the column, last fluid spread " + aquifer.hasSpreadFluid());
        System.out.println("ore veins: " + ores + " vein blocks in the column");

        // Vein noise
        VeinNoiseSampler veinSampler = new VeinNoiseSampler(seed);
        double[] lower = new double[4];
        double[] upper = new double[4];
        veinSampler.sampleLowerNoise(lower, x / 4, z / 4, 0, 4);
        veinSampler.sampleUpperNoise(upper, x / 4, z / 4, 0, 4);
        System.out.printf("vein noise: lower %.3f, upper %.3f, clamped %.3f%n", lower[0], upper[0], veinSampler.clampToSlope(0.5, x, 64, z, 0.2, lower[0], upper[0], lower[1], 0));

        // A configured surface builder, decoded from a plain map, shapes the column
        Map<String, Object> saved = Map.of("type", "default", "config", Map.of("top_material", "grass_block", "under_material", "dirt", "underwater_material", "gravel"));
        // The type "default" names the builder init registered under that key; orElseThrow throws
        // when the map does not decode.
        ConfiguredSurfaceBuilder<?> surface = ConfiguredSurfaceBuilder.CODEC.decode(saved).result().orElseThrow();
        // setSeed goes before generate: builders such as MesaSurfaceBuilder build their block
        // noise there.
        surface.setSeed(seed);
        // startY is top + 1, one above the highest stone; with noise 3.0 a builder using layColumn
        // lays the surface and then a run of (int)(3.0 / 3 + 3 + under 0.25) = 4 cells.
        surface.generate(new Random(seed), chunk, source.getBiome(x, 64, z), x, z, top + 1, 3.0, Blocks.STONE.getDefaultState(), Blocks.WATER.getDefaultState(), 63, MIN_Y, seed);
        List<BlockState> surfaceBlocks = new ArrayList<>();
        // Reads five blocks, from top down to top - 4.
        for (int y = top; y > top - 5; --y) {
            surfaceBlocks.add(chunk.getBlockState(pos.set(x, y, z)));
        }
        System.out.println("surface: " + Registry.SURFACE_BUILDER.getKey(surface.builder) + " builder, column from y " + top + " down " + surfaceBlocks);

        // The overworld climate-to-biome table
        ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> table = ImmutableList.builder();
        new OverworldBiomeBuilder().addBiomes(table);
        List<Pair<Climate.ParameterPoint, Holder<Biome>>> entries = table.build();
        // distinct compares the Holder values, so the count is of different biomes, not of
        // entries.
        System.out.println("overworld table: " + entries.size() + " entries, " + entries.stream().map(Pair::getSecond).distinct().count() + " biomes, first " + entries.get(0).getSecond());

        // Phantoms over players who have not rested, at night
        level.setDayTime(18000L);
        for (int i = 0; i < 2; ++i) {
            ServerPlayer player = new ServerPlayer(level);
            // The players stand at x 0 and x 16, in chunk columns 0 and 1.
            player.moveTo(new BlockPos(16 * i, 70, 0), 0.0F, 0.0F);
            // Integer.MAX_VALUE / 2 = 1073741823 ticks since rest for each player.
            player.getStats().setValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), Integer.MAX_VALUE / 2);
            level.players.add(player);
        }
        System.out.println("phantom spawner: " + level.tickSpawners(true, false) + " phantoms over " + level.players.size() + " players");

        // A game event spreads to a block 3 and 4 blocks away
        int[] ticks = {0, -1};
        // The target (3, 64, 4) lies 5 blocks from the origin (0, 64, 0), as 3 squared plus 4
        // squared is 25.
        DelayedBlockSpread spread = new DelayedBlockSpread(l -> Optional.of(new BlockPos(3, 64, 4)), 8, new DelayedBlockSpread.SpreadCallback() {
            @Override
            public boolean canSpread(Level l, BlockSpread spreader, BlockPos originPos, GameEvent event, @Nullable Entity cause) {
                return true;
            }

            @Override
            public void onSpreadComplete(Level l, BlockSpread spreader, GameEvent event, int delay) {
                ticks[1] = delay;
            }
        });
        boolean accepted = spread.trySpread(level, GameEvent.BLOCK_CHANGE, null, new BlockPos(0, 64, 0));
        // Ticks until the delay is reported, capped at 100 ticks so a spread that never completes
        // still ends the loop.
        while (ticks[1] < 0 && ticks[0] < 100) {
            spread.tick(level);
            ++ticks[0];
        }
        System.out.println("delayed spread: accepted " + accepted + ", delay " + ticks[1] + ", arrived after " + ticks[0] + " ticks");

        // A burning arrow lights the candle, then it is put out
        Block candle = Registry.BLOCK.get("candle");
        BlockPos candlePos = new BlockPos(5, 64, 5);
        level.setBlock(candlePos, candle.getDefaultState(), 3);
        Entity arrow = new Entity(level);
        arrow.setOnFire(true);
        // The candle state is read back from the level after the hit, so lit shows what
        // onProjectileHit left there.
        candle.onProjectileHit(level, level.getBlockState(candlePos), new BlockHitResult(HitResult.Type.BLOCK, candlePos), arrow);
        BlockState lit = level.getBlockState(candlePos);
        candle.animateTick(lit, level, candlePos, new Random(seed));
        // flames counts the particles in the level after one animateTick on the lit state.
        int flames = level.particles.size();
        AbstractLitBlock.extinguish(null, lit, level, candlePos);
        System.out.println("candle: lit " + lit.getValue(AbstractLitBlock.LIT) + " (" + flames + " particles), after extinguish lit " + level.getBlockState(candlePos).getValue(AbstractLitBlock.LIT));

        // The spawned phantoms and the players, looked up
        EntityStorage<Entity> storage = new EntityStorage<>();
        // Every section here is accessible, so box queries visit all of them.
        EntityChunkMap<Entity> sections = new EntityChunkMap<>(Entity.class, chunkPos -> EntitySectionStorage.ACCESSIBLE);
        // The spawned entities and the players both go into the storage and the sections.
        List<Entity> all = new ArrayList<>(level.entities);
        all.addAll(level.players);
        for (Entity entity : all) {
            storage.add(entity);
            BlockPos at = entity.blockPosition();
            // Section keys come from block coordinates shifted by 4: a player at (16, 70, 0) lands
            // in section (1, 4, 0).
            sections.getOrCreate(SectionPos.asLong(at.getX() >> 4, at.getY() >> 4, at.getZ() >> 4)).add(entity);
        }
        EntityLookup<Entity> lookup = new SimpleEntityLookup<>(storage, sections);
        int[] found = new int[2];
        lookup.forEachOfType(EntityTypeTest.forClass(Mob.class), mob -> ++found[0]);
        // The box spans x and z from -12 to 12 and y from 60 to 110, around the player at (0, 70,
        // 0); the block position of the one at x 16 lies outside it.
        lookup.forEachInBox(new AABB(-12, 60, -12, 12, 110, 12), entity -> ++found[1]);
        System.out.println("entity lookup: " + all.size() + " stored in " + sections.size() + " sections, " + found[0] + " phantoms by type, " + found[1] + " near the first player");
    }
}
