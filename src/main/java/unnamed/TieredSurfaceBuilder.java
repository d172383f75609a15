/*
 * Hands the column to SurfaceBuilder.DEFAULT with a config picked by the noise. Below -1 or above 2
 * gets EDGE_CONFIG, above 1 up to 2 gets RIDGE_CONFIG, and -1 to 1 inclusive gets FLAT_CONFIG. The
 * outer range is tested first, so 2.5 gets EDGE_CONFIG, 1.5 RIDGE_CONFIG and -1 FLAT_CONFIG.
 */
package unnamed;

import com.mojang.serialization.Codec;

import java.util.Random;

public class TieredSurfaceBuilder extends SurfaceBuilder<TernarySurfaceConfig> {
    public TieredSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Override
    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, TernarySurfaceConfig config) {

        if (noise < -1 || noise > 2) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, biome, x, z, startY, noise, defaultBlock, defaultFluid, seaLevel, minY, seed, EDGE_CONFIG);
        } else if (noise > 1) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, biome, x, z, startY, noise, defaultBlock, defaultFluid, seaLevel, minY, seed, RIDGE_CONFIG);
        } else {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, biome, x, z, startY, noise, defaultBlock, defaultFluid, seaLevel, minY, seed, FLAT_CONFIG);
        }
    }
}
