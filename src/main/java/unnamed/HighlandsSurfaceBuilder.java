/*
 * Picks one of three fixed configs by the noise argument and hands the column to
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
    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, TernarySurfaceConfig config) {
        if (noise > 1.75) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, biome, x, z, startY, noise, defaultBlock, defaultFluid, seaLevel, minY, seed, PEAK_CONFIG);
        } else if (noise > -0.95) {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, biome, x, z, startY, noise, defaultBlock, defaultFluid, seaLevel, minY, seed, SLOPE_CONFIG);
        } else {
            SurfaceBuilder.DEFAULT.buildSurface(random, chunk, biome, x, z, startY, noise, defaultBlock, defaultFluid, seaLevel, minY, seed, FLAT_CONFIG);
        }
    }
}
