/*
 * Binds a surface builder to one config, so callers can run it without passing the config.
 * generate forwards every argument plus the stored config to buildSurface, and setSeed forwards to
 * the builder. CODEC looks up the builder in the SURFACE_BUILDER registry and decodes the config
 * with that builder's own codec. CODEC_SUPPLIER is built from the CONFIGURED_SURFACE_BUILDER
 * registry and CODEC.
 */
package unnamed;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.function.Supplier;

public class ConfiguredSurfaceBuilder<SC extends SurfaceConfig> {
    public static final Codec<ConfiguredSurfaceBuilder<?>> CODEC;
    public static final Codec<Supplier<ConfiguredSurfaceBuilder<?>>> CODEC_SUPPLIER;
    public final SurfaceBuilder<SC> builder;
    public final SC config;

    public ConfiguredSurfaceBuilder(SurfaceBuilder<SC> builder, SC config) {
        this.builder = builder;
        this.config = config;
    }

    public void generate(Random random, ChunkAccess chunk, Biome biome, int x, int z, int i, double d, BlockState blockState, BlockState blockState2, int seaLevel, int l, long m) {
        this.builder.buildSurface(random, chunk, biome, x, z, i, d, blockState, blockState2, seaLevel, l, m, this.config);
    }

    public void setSeed(long seed) {
        this.builder.setSeed(seed);
    }

    public SC getConfig() {
        return this.config;
    }

    static {
        CODEC = Registry.SURFACE_BUILDER.dispatch(configured -> configured.builder, SurfaceBuilder::codec);
        CODEC_SUPPLIER = RegistryCodecs.registryCodec(Registry.CONFIGURED_SURFACE_BUILDER, ConfiguredSurfaceBuilder.CODEC);
    }
}
