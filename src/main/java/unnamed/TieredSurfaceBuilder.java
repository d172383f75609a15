/*
 * Hands the column to SurfaceBuilder.DEFAULT with a config picked by height. Below -1 or above 2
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
    public void buildSurface(Random random, ChunkAccess chunk, Biome world, int x, int z, int j, double height, BlockState feature, BlockState seven, int d, int surfaceDepthNoise, long oTwo, TernarySurfaceConfig ternarySurfaceConfig) {

        if (height < -1 || height > 2) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, world, x, z, j, height, feature, seven, d, surfaceDepthNoise, oTwo, EDGE_CONFIG);
        } else if (height > 1) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, world, x, z, j, height, feature, seven, d, surfaceDepthNoise, oTwo, RIDGE_CONFIG);
        } else {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, world, x, z, j, height, feature, seven, d, surfaceDepthNoise, oTwo, FLAT_CONFIG);
        }
    }
}
