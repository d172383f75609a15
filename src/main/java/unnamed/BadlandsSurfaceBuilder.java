/*
 * Paints banded terracotta down one chunk column, from the start height startY to the floor
 * minY, rewriting only cells that hold the given base block. setSeed must run before
 * buildSurface, because it builds the band table and colour noise through initBands and seeds the
 * surface and erosion noise. It rebuilds these only when the seed changes. Each run of base cells
 * after air gets a surface cell chosen from its height, the sea level and a cosine flag, then a
 * run of band or orange cells below it. getBandBlock maps a height onto the table, shifted by the
 * colour noise.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Random;
import java.util.stream.IntStream;

public class BadlandsSurfaceBuilder extends SurfaceBuilder<TernarySurfaceConfig> {
    /**
     * Caps how many base cells per column are rewritten, counted by n in buildSurface; past the
     * cap the scan still descends but changes nothing.
     */
    protected static final int MAX_SURFACE_LAYERS = 15;
    private static final BlockState DEFAULT_TOP_BLOCK = Blocks.WHITE_TERRACOTTA.getDefaultState();
    private static final BlockState DEFAULT_FILLER_BLOCK = Blocks.ORANGE_TERRACOTTA.getDefaultState();
    private static final BlockState BADLANDS_TOP_BLOCK = Blocks.HARDENED_CLAY.getDefaultState();
    private static final BlockState YELLOW_BAND = Blocks.YELLOW_TERRACOTTA.getDefaultState();
    private static final BlockState BROWN_BAND = Blocks.BROWN_TERRACOTTA.getDefaultState();
    private static final BlockState RED_BAND = Blocks.RED_TERRACOTTA.getDefaultState();
    private static final BlockState LIGHT_GRAY_BAND = Blocks.LIGHT_GRAY_TERRACOTTA.getDefaultState();
    /**
     * Cyclic table of 64 band blocks, filled by initBands and read in getBandBlock by height
     * modulo 64.
     */
    protected BlockState[] bands;
    protected long seed;
    protected OctaveNoise surfaceNoise;
    protected OctaveNoise erosionNoise;
    protected OctaveNoise colorNoise;
    public BadlandsSurfaceBuilder(Codec<TernarySurfaceConfig> codec) {
        super(codec);
    }

    @Override
    public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int startY, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, long seed, TernarySurfaceConfig config) {
        // Masking gives the in-chunk coordinate: x = -3 gives 13 and x = 35 gives 3. The world x
        // and z still go to getBandBlock, so the colour noise stays continuous across chunks.
        int i = x & 0xF;
        int k = z & 0xF;
        BlockState topBlock = BadlandsSurfaceBuilder.DEFAULT_TOP_BLOCK;
        SurfaceConfig surfaceConfig = biome.getGenerationSettings().getSurfaceConfig();
        BlockState underMaterial = surfaceConfig.getUnderMaterial();
        BlockState topMaterial = surfaceConfig.getTopMaterial();
        BlockState underBlock = underMaterial;
        // Run depth below each surface cell. Height 6 gives (int)(2 + 3 + up to 0.25) = 5. Height
        // -12 gives (int)(-1 + up to 0.25), which truncates toward zero to 0 and selects the air
        // branch below.
        int l = (int)(noise / 3.0 + 3.0 + random.nextDouble() * 0.25);
        // When set, high surface cells in y 64 to 127 get plain hardened clay instead of a band.
        // Height 0 gives cos(0) = 1, so the flag is set.
        boolean clayTop = Math.cos(noise / 3.0 * Math.PI) > 0.0;
        // m is the remaining depth of the current run, and -1 marks that the next base cell starts
        // a fresh surface after air. onBiomeTop records that the surface got the biome top
        // material, so the run below it turns orange instead of banded.
        int m = -1;
        boolean onBiomeTop = false;
        int n = 0;
        BlockPos.Mutable mutable = new BlockPos.Mutable();
        int o = startY;
        while (o >= minY) {
            if (n < MAX_SURFACE_LAYERS) {
                mutable.set(i, o, k);
                BlockState state = chunk.getBlockState(mutable);
                // Air ends a run, so the next base cell below it starts a new surface.
                if (state.isAir()) {
                    m = -1;
                } else if (state.isOf(defaultBlock.getBlock())) {
                    if (m == -1) {
                        onBiomeTop = false;
                        if (l <= 0) {
                            topBlock = Blocks.AIR.getDefaultState();
                            underBlock = defaultBlock;
                        } else if (o >= seaLevel - 4 && o <= seaLevel + 1) {
                            topBlock = BadlandsSurfaceBuilder.DEFAULT_TOP_BLOCK;
                            underBlock = underMaterial;
                        }
                        if (o < seaLevel && (topBlock == null || topBlock.isAir())) {
                            topBlock = defaultFluid;
                        }
                        // Runs get deeper above sea level: l = 5 at o = 70 with seaLevel = 63
                        // gives 5 + 7 = 12 further cells.
                        m = l + Math.max(0, o - seaLevel);
                        if (o >= seaLevel - 1) {
                            BlockState surfaceBlock;
                            // Cells more than 10 + l above sea level get clay or a band inside y
                            // 64 to 127, and orange elsewhere. Lower cells that are still within
                            // one block of sea level take the biome top material.
                            if (o > seaLevel + 10 + l) {
                                if (o >= 64 && o <= 127) {
                                    if (clayTop) {
                                        surfaceBlock = BADLANDS_TOP_BLOCK;
                                    } else {
                                        surfaceBlock = this.getBandBlock(x, o, z);
                                    }
                                } else {
                                    surfaceBlock = BadlandsSurfaceBuilder.DEFAULT_FILLER_BLOCK;
                                }
                                chunk.setBlockState(mutable, surfaceBlock, false);
                            } else {
                                chunk.setBlockState(mutable, topMaterial, false);
                                onBiomeTop = true;
                            }
                        } else {
                            chunk.setBlockState(mutable, underBlock, false);
                            // Any of the sixteen terracotta colours placed as under material is
                            // replaced with orange, so only non-terracotta under materials stay.
                            if (underBlock.isOf(Blocks.WHITE_TERRACOTTA) || underBlock.isOf(Blocks.ORANGE_TERRACOTTA) || underBlock.isOf(Blocks.MAGENTA_TERRACOTTA) || underBlock.isOf(Blocks.LIGHT_BLUE_TERRACOTTA) || underBlock.isOf(Blocks.YELLOW_TERRACOTTA) || underBlock.isOf(Blocks.LIME_TERRACOTTA) || underBlock.isOf(Blocks.PINK_TERRACOTTA) || underBlock.isOf(Blocks.GRAY_TERRACOTTA) || underBlock.isOf(Blocks.LIGHT_GRAY_TERRACOTTA) || underBlock.isOf(Blocks.CYAN_TERRACOTTA) || underBlock.isOf(Blocks.PURPLE_TERRACOTTA) || underBlock.isOf(Blocks.BLUE_TERRACOTTA) || underBlock.isOf(Blocks.BROWN_TERRACOTTA) || underBlock.isOf(Blocks.GREEN_TERRACOTTA) || underBlock.isOf(Blocks.RED_TERRACOTTA) || underBlock.isOf(Blocks.BLACK_TERRACOTTA)) {
                                chunk.setBlockState(mutable, BadlandsSurfaceBuilder.DEFAULT_FILLER_BLOCK, false);
                            }
                        }
                    } else if (m > 0) {
                        // Inside a run, cells turn orange below a biome-top surface and otherwise
                        // take the band for their height.
                        --m;
                        if (onBiomeTop) {
                            chunk.setBlockState(mutable, BadlandsSurfaceBuilder.DEFAULT_FILLER_BLOCK, false);
                        } else {
                            chunk.setBlockState(mutable, this.getBandBlock(x, o, z), false);
                        }
                    }
                    ++n;
                }
            }
            --o;
        }
    }

    @Override
    public void setSeed(long l) {
        // The comparison uses the previous seed, because this.seed is updated only at the end. The
        // null checks force the first build even when the requested seed equals the field's
        // initial value.
        if (this.seed != l || this.bands == null) {
            this.initBands(l);
        }
        if (this.seed != l || this.surfaceNoise == null || this.erosionNoise == null) {
            // A fresh generator per call makes the noise depend only on the seed. rangeClosed(-3,
            // 0) passes the four octave indices -3, -2, -1 and 0.
            Random2 random = new Random2(l);
            this.surfaceNoise = new OctaveNoise(random, IntStream.rangeClosed(-3, 0));
            this.erosionNoise = new OctaveNoise(random, ImmutableList.of(0));
        }
        this.seed = l;
    }

    protected void initBands(long seed) {
        // Filling starts from hardened clay, and each later pass overwrites earlier ones: red
        // beats brown, brown beats yellow, and the white cells and their grey neighbours land
        // last.
        this.bands = new BlockState[64];
        Arrays.fill(this.bands, BADLANDS_TOP_BLOCK);
        Random2 random = new Random2(seed);
        this.colorNoise = new OctaveNoise(random, ImmutableList.of(0));
        // the loop step adds one on top of the random gap
        for (int i = 0; i < 64; ++i) {
            i += random.nextInt(5) + 1;
            if (i < 64) {
                this.bands[i] = DEFAULT_FILLER_BLOCK;
            }
        }
        // Two to five yellow runs of 1 to 3 cells each, at random starts. They are clipped at
        // index 63 rather than wrapping.
        int o = random.nextInt(4) + 2;
        for (int j = 0; j < o; ++j) {
            int k = random.nextInt(3) + 1;
            int l = random.nextInt(64);
            for (int m = 0; l + m < 64 && m < k; ++m) {
                this.bands[l + m] = YELLOW_BAND;
            }
        }
        // Brown runs are 2 to 4 cells long, two to five of them; red below uses 1 to 3.
        int p = random.nextInt(4) + 2;
        for (int q = 0; q < p; ++q) {
            int r = random.nextInt(3) + 2;
            int s = random.nextInt(64);
            for (int t = 0; s + t < 64 && t < r; ++t) {
                this.bands[s + t] = BROWN_BAND;
            }
        }
        int u = random.nextInt(4) + 2;
        for (int v = 0; v < u; ++v) {
            int w = random.nextInt(3) + 1;
            int x = random.nextInt(64);
            for (int y = 0; x + y < 64 && y < w; ++y) {
                this.bands[x + y] = RED_BAND;
            }
        }
        // Three to five white cells, spaced cumulatively 4 to 19 apart. Gaps of 10, 15 and 15 put
        // them at 10, 25 and 40, and a position past 63 places nothing. Each may get a light grey
        // cell on either side by coin flip, with guards that keep it inside the table.
        int z = random.nextInt(3) + 3;
        int aa = 0;
        for (int ab = 0; ab < z; ++ab) {
            aa += random.nextInt(16) + 4;
            for (int ad = 0; aa + ad < 64 && ad < 1; ++ad) {
                this.bands[aa + ad] = DEFAULT_TOP_BLOCK;
                if (aa + ad > 1 && random.nextBoolean()) {
                    this.bands[aa + ad - 1] = LIGHT_GRAY_BAND;
                }
                if (aa + ad >= 63 || !random.nextBoolean()) continue;
                this.bands[aa + ad + 1] = LIGHT_GRAY_BAND;
            }
        }
    }

    protected BlockState getBandBlock(int x, int y, int z) {
        // Colour noise is sampled at world x and z divided by 512, then doubled and rounded to
        // give an index shift. For y = 70 and a shift of -2, the index is (70 - 2 + 64) % 64 = 4.
        // Adding 64 keeps the index non-negative while y plus the shift is at least -64.
        int shift = (int)Math.round(this.colorNoise.sample(x / 512.0, z / 512.0, false) * 2.0);
        return this.bands[(y + shift + 64) % 64];
    }
}
