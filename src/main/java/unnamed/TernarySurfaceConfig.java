/*
 * A surface config of three materials: the top block, the block under it, and the block that
 * takes the top's place under water. CODEC writes each as its block's name.
 */
package unnamed;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class TernarySurfaceConfig implements SurfaceConfig {
    public static final Codec<TernarySurfaceConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BlockState.CODEC.fieldOf("top_material").forGetter(TernarySurfaceConfig::getTopMaterial),
            BlockState.CODEC.fieldOf("under_material").forGetter(TernarySurfaceConfig::getUnderMaterial),
            BlockState.CODEC.fieldOf("underwater_material").forGetter(TernarySurfaceConfig::getUnderwaterMaterial)
    ).apply(instance, TernarySurfaceConfig::new));
    private final BlockState topMaterial;
    private final BlockState underMaterial;
    private final BlockState underwaterMaterial;

    public TernarySurfaceConfig(BlockState topMaterial, BlockState underMaterial, BlockState underwaterMaterial) {
        this.topMaterial = topMaterial;
        this.underMaterial = underMaterial;
        this.underwaterMaterial = underwaterMaterial;
    }

    @Override
    public BlockState getTopMaterial() {
        return topMaterial;
    }

    @Override
    public BlockState getUnderMaterial() {
        return underMaterial;
    }

    public BlockState getUnderwaterMaterial() {
        return underwaterMaterial;
    }
}
