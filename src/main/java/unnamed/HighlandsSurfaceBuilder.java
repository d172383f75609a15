/*
 * Picks one of three fixed configs by the height argument and hands the column to
 * SurfaceBuilder.DEFAULT with it. Above 1.75 gets PEAK_CONFIG, above -0.95 up to 1.75 gets
 * SLOPE_CONFIG, and -0.95 or lower gets FLAT_CONFIG. So 1.75 itself gets SLOPE_CONFIG and 2 gets
 * PEAK_CONFIG.
 */
package unnamed;

import com.mojang.serialization.Codec;

import java.util.Random;

public class HighlandsSurfaceBuilder extends SurfaceBuilder<TernarySurfaceConfig> {
    public HighlandsSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Override
    public void buildSurface(Random random, ChunkAccess chunk, Biome world, int x, int z, int j, double height, BlockState feature, BlockState seven, int d, int surfaceDepthNoise, long oTwo, TernarySurfaceConfig ternarySurfaceConfig) {
        if (height > 1.75) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, world, x, z, j, height, feature, seven, d, surfaceDepthNoise, oTwo, PEAK_CONFIG);
        } else if (height > -0.95) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, world, x, z, j, height, feature, seven, d, surfaceDepthNoise, oTwo, SLOPE_CONFIG);
        } else {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, world, x, z, j, height, feature, seven, d, surfaceDepthNoise, oTwo, FLAT_CONFIG);
        }
    }
}
