/*
 * Base of the surface builders. A builder is made with the codec of its config, and codec() saves
 * and loads a ConfiguredSurfaceBuilder of this builder under the key "config". DEFAULT is the
 * plain builder that the choosing builders hand their picked config to. buildSurface carves by
 * default: carveColumn walks the column and asks placeSurfaceBlock for each replaceable cell, so
 * a builder that only sets the carving members carves; the other builders override buildSurface.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.BitSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.lang3.mutable.MutableBoolean;

public abstract class SurfaceBuilder<C extends SurfaceConfig> {
    public static final TernarySurfaceConfig RIDGE_CONFIG = config(Blocks.COARSE_DIRT, Blocks.DIRT, Blocks.GRAVEL);
    public static final TernarySurfaceConfig FLAT_CONFIG = config(Blocks.GRASS_BLOCK, Blocks.DIRT, Blocks.GRAVEL);
    public static final TernarySurfaceConfig PEAK_CONFIG = config(Blocks.STONE, Blocks.STONE, Blocks.GRAVEL);
    public static final TernarySurfaceConfig SLOPE_CONFIG = config(Blocks.PODZOL, Blocks.DIRT, Blocks.GRAVEL);
    public static final TernarySurfaceConfig EDGE_CONFIG = config(Blocks.SAND, Blocks.SAND, Blocks.GRAVEL);
    public static final SurfaceBuilder<TernarySurfaceConfig> DEFAULT = new DefaultSurfaceBuilder(TernarySurfaceConfig.CODEC);

    protected Set<Block> replaceableBlocks = ImmutableSet.of();
    protected Set<FluidState> liquids = ImmutableSet.of();
    protected final FluidState lava = Biomes.LAVA;
    protected final BlockState caveAir = Blocks.CAVE_AIR.getDefaultState();
    private final Codec<ConfiguredSurfaceBuilder<C>> codec;

    public SurfaceBuilder(Codec<C> configCodec) {
        this.codec = RecordCodecBuilder.create(instance -> instance.group(configCodec.fieldOf("config").forGetter(ConfiguredSurfaceBuilder<C>::getConfig)).apply(instance, config -> new ConfiguredSurfaceBuilder<>(this, config)));
    }

    private static TernarySurfaceConfig config(Block top, Block under, Block underwater) {
        return new TernarySurfaceConfig(top.getDefaultState(), under.getDefaultState(), underwater.getDefaultState());
    }

    public Codec<ConfiguredSurfaceBuilder<C>> codec() {
        return codec;
    }

    public void setSeed(long seed) {
    }

    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, C config) {
        carveColumn(random, chunk, biome, x, z, startY, noise, defaultFluid, seaLevel, minY, config);
    }

    /**
     * Carves a column whose noise, times getNoiseScale, reaches the randomThreshold roll. The walk
     * runs from getSurfaceRange below startY down to minY and stops at the first cell holding one
     * of the liquids, so no carving opens into a lake; placeSurfaceBlock decides each cell.
     */
    protected void carveColumn(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultFluid, int seaLevel, int minY, C config) {
        if (Math.abs(noise) * getNoiseScale() < randomThreshold(random)) {
            return;
        }
        SurfaceContext context = new SurfaceContext(minY);
        Function<BlockPos, Biome> biomeGetter = pos -> biome;
        AquiferSampler aquifer = AquiferSampler.createSimple(seaLevel, defaultFluid);
        BlockPos.Mutable pos = new BlockPos.Mutable();
        BlockPos.Mutable above = new BlockPos.Mutable();
        for (int y = startY - getSurfaceRange(); y >= minY; --y) {
            pos.set(x, y, z);
            above.set(x, y + 1, z);
            if (liquids.contains(chunk.getBlockState(pos).getFluidState())) {
                return;
            }
            placeSurfaceBlock(context, config, chunk, biomeGetter, new BitSet(), random, pos, above, aquifer, new MutableBoolean());
        }
    }

    protected boolean canReplace(BlockState state) {
        return replaceableBlocks.contains(state.getBlock());
    }

    protected int getSurfaceRange() {
        return 0;
    }

    protected float randomThreshold(Random random) {
        return 0.0F;
    }

    protected double getNoiseScale() {
        return 1.0D;
    }

    protected boolean placeSurfaceBlock(SurfaceContext context, C config, ChunkAccess chunk, Function<BlockPos, Biome> biomeGetter, BitSet mask, Random random, BlockPos.Mutable pos, BlockPos.Mutable pos2, AquiferSampler aquifer, MutableBoolean flag) {
        return false;
    }

    /**
     * Walks a column down from startY and lays blocks on its base cells: the first base cell after
     * air or a fluid is the surface, and the next run depth cells, (int)(noise / 3 + 3 + up to
     * 0.25), lie under it. The layer gives each block, knowing whether a fluid lies above.
     */
    protected static void layColumn(Random random, ChunkAccess chunk, int x, int z, int startY, double noise, BlockState defaultBlock, int minY, Layer layer) {
        int depth = (int) (noise / 3.0 + 3.0 + random.nextDouble() * 0.25);
        int run = -1;
        boolean underwater = false;
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int y = startY; y >= minY; --y) {
            BlockState state = chunk.getBlockState(pos.set(x, y, z));
            if (!state.isOf(defaultBlock.getBlock())) {
                run = -1;
                underwater = !state.getFluidState().isEmpty();
            } else if (run == -1) {
                run = depth;
                chunk.setBlockState(pos, layer.get(random, true, underwater), false);
            } else if (run > 0) {
                --run;
                chunk.setBlockState(pos, layer.get(random, false, underwater), false);
            }
        }
    }

    protected static BlockState pick(Random random, List<BlockState> blocks) {
        return blocks.get(random.nextInt(blocks.size()));
    }

    protected interface Layer {
        BlockState get(Random random, boolean surface, boolean underwater);
    }
}
