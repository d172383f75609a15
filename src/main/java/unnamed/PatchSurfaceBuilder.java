/*
 * Gives the MesaSurfaceBuilder parent a Config holding granite and four flags, built once per
 * instance and returned by createConfig. The top and under blocks come straight from the passed
 * config, whatever x and z are.
 */
package unnamed;

import com.mojang.serialization.Codec;

import javax.annotation.Nullable;

public class PatchSurfaceBuilder
        extends MesaSurfaceBuilder {
    private final Config patchConfig = new Config(
            Blocks.GRANITE.getDefaultState(),
            true,
            false,
            false,
            true
    );


    public PatchSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Override
    @Nullable
    protected Config createConfig() {
        return patchConfig;
    }

    @Override
    protected BlockState getTopBlock(TernarySurfaceConfig config, int x, int z) {
        return config.getTopMaterial();
    }

    @Override
    protected BlockState getUnderBlock(TernarySurfaceConfig config, int x, int z) {
        return config.getUnderMaterial();
    }
}
