/*
 * Base of the builders that lay one of a list of top blocks: each dry surface cell gets a random
 * one of getTopBlocks, each surface cell under a fluid one of getUnderwaterBlocks, and the run
 * below the surface getFillerBlock.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Random;

public abstract class TopBlocksSurfaceBuilder extends SurfaceBuilder<TernarySurfaceConfig> {
    protected TopBlocksSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    protected abstract ImmutableList<BlockState> getTopBlocks();

    protected abstract ImmutableList<BlockState> getUnderwaterBlocks();

    protected abstract BlockState getFillerBlock();

    @Override
    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, TernarySurfaceConfig config) {
        layColumn(random, chunk, x, z, startY, noise, defaultBlock, minY, (rand, surface, underwater) -> surface ? pick(rand, underwater ? getUnderwaterBlocks() : getTopBlocks()) : getFillerBlock());
    }
}
