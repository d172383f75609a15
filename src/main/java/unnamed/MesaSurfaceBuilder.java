/*
 * Base of the builders that lay a top and an under block chosen per position. setSeed seeds the
 * noise that getNoiseBlock reads. createConfig may give a patch Config: its block replaces the
 * surface (onTop) and the under layer (onUnder), under water (underwater) and on dry land (dry)
 * as its flags allow. Under water the surface gets the config's underwater material.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Random;

import javax.annotation.Nullable;

public abstract class MesaSurfaceBuilder extends SurfaceBuilder<TernarySurfaceConfig> {
    private OctaveNoise blockNoise;
    private long seed;

    protected MesaSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Nullable
    protected abstract Config createConfig();

    protected abstract BlockState getTopBlock(TernarySurfaceConfig config, int x, int z);

    protected abstract BlockState getUnderBlock(TernarySurfaceConfig config, int x, int z);

    @Override
    public void setSeed(long seed) {
        if (this.seed != seed || this.blockNoise == null) {
            this.blockNoise = new OctaveNoise(new Random2(seed), ImmutableList.of(0));
        }
        this.seed = seed;
    }

    /**
     * The noise at x and z times scale, mapped onto 0..1, gives inside when it lies strictly
     * between min and max, and outside otherwise.
     */
    protected BlockState getNoiseBlock(double scale, int x, int z, BlockState inside, BlockState outside, double min, double max) {
        double value = (blockNoise.sample(x * scale, z * scale, false) + 1.0) / 2.0;
        return value > min && value < max ? inside : outside;
    }

    @Override
    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, TernarySurfaceConfig config) {
        Config patch = createConfig();
        BlockState top = getTopBlock(config, x, z);
        BlockState under = getUnderBlock(config, x, z);
        layColumn(random, chunk, x, z, startY, noise, defaultBlock, minY, (rand, surface, underwater) -> {
            if (patch != null && (surface ? patch.onTop : patch.onUnder) && (underwater ? patch.underwater : patch.dry)) {
                return patch.block;
            }
            return surface ? underwater ? config.getUnderwaterMaterial() : top : under;
        });
    }

    public static class Config {
        final BlockState block;
        final boolean onTop;
        final boolean onUnder;
        final boolean underwater;
        final boolean dry;

        public Config(BlockState block, boolean onTop, boolean onUnder, boolean underwater, boolean dry) {
            this.block = block;
            this.onTop = onTop;
            this.onUnder = onUnder;
            this.underwater = underwater;
            this.dry = dry;
        }
    }
}
