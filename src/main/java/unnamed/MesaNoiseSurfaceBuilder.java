/*
 * Fills the three hooks of the MesaSurfaceBuilder parent. createConfig returns null. The top and
 * under blocks both come from getNoiseBlock with 0.1, the world x and z, and TERRACOTTA_BASE. The
 * top call pairs that with coal ore and 0.35 and 0.6; the under call pairs it with dirt and 0.45
 * and 0.58.
 */
package unnamed;

import com.mojang.serialization.Codec;

import javax.annotation.Nullable;

public class MesaNoiseSurfaceBuilder
        extends MesaSurfaceBuilder {
    public MesaNoiseSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Override
    @Nullable
    protected Config createConfig() {
        return null;
    }

    @Override
    protected BlockState getTopBlock(TernarySurfaceConfig config, int x, int z) {
        return getNoiseBlock(
                0.1,
                x,
                z,
                Blocks.COAL_ORE.getDefaultState(),
                Blocks.TERRACOTTA_BASE.getDefaultState(),
                0.35,
                0.6
        );
    }

    @Override
    protected BlockState getUnderBlock(TernarySurfaceConfig config, int x, int z) {
        return getNoiseBlock(
                0.1,
                x, z,
                Blocks.DIRT.getDefaultState(),
                Blocks.TERRACOTTA_BASE.getDefaultState(),
                0.45,
                0.58
        );
    }
}
