/*
 * Supplies the block choices that the TopBlocksSurfaceBuilder parent asks for through three
 * overrides: coarse dirt and clay as the two top blocks, coarse dirt alone for underwater cells,
 * and stone as filler. The lists are immutable static constants, so every call on every instance
 * returns the same objects.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

public class ShoreSurfaceBuilder extends TopBlocksSurfaceBuilder {
	private static final BlockState PRIMARY_BLOCK = Blocks.COARSE_DIRT.getDefaultState();
	private static final BlockState SECONDARY_BLOCK = Blocks.CLAY.getDefaultState();
	private static final BlockState FILLER_BLOCK = Blocks.STONE.getDefaultState();
	private static final ImmutableList<BlockState> ALL_TOP_BLOCKS = ImmutableList.of(ShoreSurfaceBuilder.PRIMARY_BLOCK, ShoreSurfaceBuilder.SECONDARY_BLOCK);
	private static final ImmutableList<BlockState> FIRST_TOP_BLOCKS = ImmutableList.of(ShoreSurfaceBuilder.PRIMARY_BLOCK);

	public ShoreSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
		super(codec);
	}

	@Override
	protected ImmutableList<BlockState> getTopBlocks() {
		return ALL_TOP_BLOCKS;
	}

	@Override
	protected ImmutableList<BlockState> getUnderwaterBlocks() {
		return FIRST_TOP_BLOCKS;
	}

	@Override
	protected BlockState getFillerBlock() {
		return FILLER_BLOCK;
	}
}
