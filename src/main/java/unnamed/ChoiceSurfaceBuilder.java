/*
 * Hands the column to SurfaceBuilder.DEFAULT with RIDGE_CONFIG when height exceeds 1 and
 * FLAT_CONFIG otherwise. Height 1 itself gets FLAT_CONFIG and 1.01 gets RIDGE_CONFIG. The two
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
    public void buildSurface(Random random, ChunkAccess chunk, Biome world, int x, int z, int j, double height, BlockState feature, BlockState seven, int d, int surfaceDepthNoise, long oTwo, TernarySurfaceConfig ternarySurfaceConfig) {
        if (height > 1) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, world, x, z, j, height, feature, seven, d, surfaceDepthNoise, oTwo, RIDGE_CONFIG);
        } else {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, world, x, z, j, height, feature, seven, d, surfaceDepthNoise, oTwo, FLAT_CONFIG);
        }
    }
}
