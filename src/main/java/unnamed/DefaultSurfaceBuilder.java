/*
 * Covers one column with the config's top, under and underwater materials, using minY as the
 * lowest height. buildSurface hands these to buildDefaultSurface, which scans down from startY. It
 * tracks the highest non-base, non-air cell seen since the last air gap and picks each surface by
 * its distance below that cell. adjustBlock then turns grass into dirt at or below that height. It
 * also turns sand, red sand or stone into sandstone, red sandstone or granite when the cell below
 * is air or fluid.
 */
package unnamed;

import com.mojang.serialization.Codec;

import java.util.Random;

public class DefaultSurfaceBuilder
        extends SurfaceBuilder<TernarySurfaceConfig> {
    public DefaultSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Override
    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, TernarySurfaceConfig config) {
        DefaultSurfaceBuilder.buildDefaultSurface(random, chunk, biome, x, z, startY, noise, defaultBlock, defaultFluid, config.getTopMaterial(), config.getUnderMaterial(), config.getUnderwaterMaterial(), minY);
    }

    protected static void buildDefaultSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, BlockState topMaterial, BlockState underMaterial, BlockState underwaterMaterial, int minY) {
        BlockState surfaceBlock;
        // p is the highest non-air, non-base cell since the last air, such as a fluid surface, and
        // Integer.MIN_VALUE means none. While it is unset, j >= p + 2 holds at any real height, so
        // the top material wins.
        int p = Integer.MIN_VALUE;
        BlockPos.Mutable mutable = new BlockPos.Mutable();
        // Run depth: noise = 6 gives (int)(2 + 3 + up to 0.25) = 5.
        int o = (int)(noise / 3.0 + 3.0 + random.nextDouble() * 0.25);
        BlockState runBlock = underMaterial;
        int k = -1;

        for (int j = startY; j >= minY; --j) {
            mutable.set(x, j, z);
            BlockState state = chunk.getBlockState(mutable);
            if (state.isAir()) {
                k = -1;
                p = Integer.MIN_VALUE;
                continue;
            }
            if (!state.isOf(defaultBlock.getBlock())) {
                p = Math.max(j, p);
                continue;
            }
            if (k == -1) {
                k = o;
                // Worked case with p = 62 and o = 3. j of 64 or more gets top; 61 to 63 get top
                // and reset the under material. 58 to 60 get under; 52 to 57 get the current run
                // material. Below 52 the underwater material is placed, with base blocks beneath
                // it.
                if (j >= p + 2) {
                    surfaceBlock = topMaterial;
                } else if (j >= p - 1) {
                    runBlock = underMaterial;
                    surfaceBlock = topMaterial;
                } else if (j >= p - 4) {
                    runBlock = underMaterial;
                    surfaceBlock = underMaterial;
                } else if (j >= p - (6 + o + 1)) {
                    surfaceBlock = runBlock;
                } else {
                    runBlock = defaultBlock;
                    surfaceBlock = underwaterMaterial;
                }
                surfaceBlock = DefaultSurfaceBuilder.adjustBlock(surfaceBlock, chunk, mutable, p);
                chunk.setBlockState(mutable, surfaceBlock, false);
                continue;
            }
            // k counts the rest of the run; once it reaches zero, base cells keep their block
            // until the next air gap.
            if (k <= 0) continue;
            chunk.setBlockState(mutable, DefaultSurfaceBuilder.adjustBlock(runBlock, chunk, mutable, p), false);
            // When a sand or red sand run ends and o > 1, a matching sandstone run starts. Its
            // length is 0 to 3 cells plus how far j sits above p, so sand rests on sandstone.
            if (--k != 0 || !runBlock.isOf(Blocks.SAND) && !runBlock.isOf(Blocks.RED_SAND) || o <= 1) continue;
            k = random.nextInt(4) + Math.max(0, j - p);
            runBlock = runBlock.isOf(Blocks.RED_SAND) ? Blocks.RED_SANDSTONE.getDefaultState() : Blocks.SANDSTONE.getDefaultState();
        }
    }

    private static BlockState adjustBlock(BlockState blockState, ChunkAccess chunk, BlockPos blockPos, int y) {
        if (blockPos.getY() <= y && blockState.isOf(Blocks.GRASS_BLOCK)) {
            return Blocks.DIRT.getDefaultState();
        }
        if (blockState.isOf(Blocks.SAND) && DefaultSurfaceBuilder.isExposedToAir(chunk, blockPos)) {
            return Blocks.SANDSTONE.getDefaultState();
        }
        if (blockState.isOf(Blocks.RED_SAND) && DefaultSurfaceBuilder.isExposedToAir(chunk, blockPos)) {
            return Blocks.RED_SANDSTONE.getDefaultState();
        }
        if (blockState.isOf(Blocks.STONE) && DefaultSurfaceBuilder.isExposedToAir(chunk, blockPos)) {
            return Blocks.GRANITE.getDefaultState();
        }
        return blockState;
    }

    private static boolean isExposedToAir(ChunkAccess chunk, BlockPos pos) {
        // Only the cell directly below is checked; a non-empty fluid state counts the same as air.
        BlockState blockState = chunk.getBlockState(pos.down());
        return blockState.isAir() || !blockState.getFluidState().isEmpty();
    }
}
