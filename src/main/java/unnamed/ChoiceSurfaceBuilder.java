/*
 * Hands the column to SurfaceBuilder.DEFAULT with RIDGE_CONFIG when the noise exceeds 1 and
 * FLAT_CONFIG otherwise. A noise of 1 itself gets FLAT_CONFIG and 1.01 gets RIDGE_CONFIG. The two
 * branches differ only in the config; every other argument passes through unchanged.
 */
package unnamed;

import com.mojang.serialization.Codec;

import java.util.Random;

public class ChoiceSurfaceBuilder extends SurfaceBuilder<TernarySurfaceConfig> {
    public ChoiceSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Override
    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, TernarySurfaceConfig config) {
        if (noise > 1) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, biome, x, z, startY, noise, defaultBlock, defaultFluid, seaLevel, minY, seed, RIDGE_CONFIG);
        } else {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, biome, x, z, startY, noise, defaultBlock, defaultFluid, seaLevel, minY, seed, FLAT_CONFIG);
        }
    }
}
