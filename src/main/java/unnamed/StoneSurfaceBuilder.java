/*
 * Replaces stone, dirt and nether terrain blocks with cave air, or with lava at the lowest 32
 * heights from the context's minimum y. The constructor sets the replaceable blocks and liquids on
 * the superclass. The overrides supply its surface range, threshold roll and noise scale.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

import org.apache.commons.lang3.mutable.MutableBoolean;

public class StoneSurfaceBuilder extends SurfaceBuilder<SurfaceConfig> {
    public StoneSurfaceBuilder(Codec<SurfaceConfig> codec) {
        super(codec);
        super.replaceableBlocks = ImmutableSet.of(Blocks.STONE, Blocks.GRANITE, Blocks.DIORITE, Blocks.ANDESITE, Blocks.DIRT, Blocks.COARSE_DIRT, Blocks.PODZOL, Blocks.GRASS_BLOCK, Blocks.NETHERRACK, Blocks.SOUL_SAND, Blocks.SOUL_SOIL, Blocks.CRIMSON_NYLIUM, Blocks.WARPED_NYLIUM, Blocks.NETHER_WART_BLOCK, Blocks.WARPED_WART_BLOCK, Blocks.BASALT, Blocks.BLACKSTONE);
        super.liquids = ImmutableSet.of(Biomes.LAVA, Biomes.WATER);
    }

    @Override
    protected int getSurfaceRange() {
        return 10;
    }

    @Override
    protected float randomThreshold(Random random) {
        // With two uniform floats a and b, the result is (2a + b) * 2, so thresholds fall in [0,
        // 6) and cluster toward the middle.
        return (random.nextFloat() * 2.0F + random.nextFloat()) * 2.0F;
    }

    @Override
    protected double getNoiseScale() {
        return 5.0D;
    }

    @Override
    protected boolean placeSurfaceBlock(SurfaceContext context, SurfaceConfig config, ChunkAccess chunk, Function<BlockPos, Biome> biomeGetter, BitSet mask, Random random, BlockPos.Mutable pos, BlockPos.Mutable pos2, AquiferSampler aquifer, MutableBoolean flag) {
        // Returns true only when it changed a block; a block that isn't replaceable is left as it
        // is.
        if (canReplace(chunk.getBlockState(pos))) {
            BlockState blockState;
            // Near the bottom the carved space is filled instead of left open
            if (pos.getY() <= context.getMinY() + 31) {
                blockState = lava.toBlockState();
            } else {
                blockState = caveAir;
            }

            chunk.setBlockState(pos, blockState, false);
            return true;
        } else {
            return false;
        }
    }
}
