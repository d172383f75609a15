/*
 * Base of the biome sources: it holds the biomes a source can give. getTerrainSample reads the
 * terrain depth and scale of the biome at a position; a negative depth is wet ground.
 */
package unnamed;

import com.mojang.serialization.Codec;

import java.util.List;

public abstract class BiomeSource {
    protected final List<Biome> biomes;

    protected BiomeSource(List<Biome> biomes) {
        this.biomes = biomes;
    }

    protected abstract Codec<? extends BiomeSource> codec();

    public abstract BiomeSource withSeed(long seed);

    public abstract Biome getBiome(int x, int y, int z);

    public TerrainSample getTerrainSample(int x, int z) {
        Biome biome = getBiome(x, 0, z);
        return new TerrainSample(biome.getDepth(), biome.getScale(), biome.getDepth() < 0.0F);
    }

    public static class TerrainSample {
        public final double depth;
        public final double scale;
        public final boolean wet;

        public TerrainSample(double depth, double scale, boolean wet) {
            this.depth = depth;
            this.scale = scale;
            this.wet = wet;
        }
    }
}
