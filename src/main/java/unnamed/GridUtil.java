/*
 * Chooses biomes from a seeded island height field. A circular centre always returns one biome.
 * Elsewhere, getBiome samples computeHeightNoise, which keeps the highest cone among the central
 * island and nearby noise-selected islands, and maps that height to one of four biomes. CODEC
 * rebuilds an instance from the registry and the seed.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class GridUtil extends BiomeSource {
    public static final Codec<GridUtil> CODEC = RecordCodecBuilder.create((builder) -> {
        return builder.group(Codecs.registryLookup(Registry.BIOME_REGISTRY).forGetter((source) -> {
            return source.biomeRegistry;
        }), Codec.LONG.fieldOf("seed").stable().forGetter((source) -> {
            return source.seed;
        })).apply(builder, builder.stable(GridUtil::new));
    });
    /**
     * A grid cell whose noise value falls below this holds an island in computeHeightNoise.
     */
    private static final float ISLAND_THRESHOLD = -0.9f;
    public static final int BIOME_SIZE = 4 + 60;
    /**
     * A squared radius of 64 cells, compared against squared cell coordinates so that no square
     * root is needed.
     */
    private static final long CENTER_RADIUS_SQ = 64 * 64;

    private final TerrainGrid noise;
    private final Registry<Biome> biomeRegistry;
    private final long seed;
    private final Biome centerBiome;
    private final Biome mountainBiome;
    private final Biome hillsBiome;
    private final Biome lakeBiome;
    private final Biome plainsBiome;

    public GridUtil(Registry<Biome> registry, long seed) {
        this(registry, seed, registry.getOrThrow(Biomes.THE_END), registry.getOrThrow(Biomes.END_HIGHLANDS), registry.getOrThrow(Biomes.END_MIDLANDS), registry.getOrThrow(Biomes.SMALL_END_ISLANDS), registry.getOrThrow(Biomes.END_BARRENS));
    }

    private GridUtil(Registry<Biome> registry, long seed, Biome center, Biome mountain, Biome hills, Biome lake, Biome plains) {
        super(ImmutableList.of(center, mountain, hills, lake, plains));
        biomeRegistry = registry;
        this.seed = seed;
        centerBiome = center;
        mountainBiome = mountain;
        hillsBiome = hills;
        lakeBiome = lake;
        plainsBiome = plains;

        Random2 random = new Random2(seed);
        random.consumeCount(17292);

        noise = new TerrainGrid(random);
    }

    @Override
    protected Codec<? extends BiomeSource> codec() {
        return CODEC;
    }

    @Override
    public BiomeSource withSeed(long seed) {
        // Reuses the stored biomes, so only the noise grid depends on the new seed.
        return new GridUtil(biomeRegistry, seed, centerBiome, mountainBiome, hillsBiome, lakeBiome, plainsBiome);
    }

    @Override
    public Biome getBiome(int x, int y, int z) {
        // The right shifts divide by 4, rounding toward negative infinity, and y is not used. The
        // long casts keep the squares from overflowing int. Example: x = 256, z = 0 gives 64*64 =
        // 4096, still the centre, while x = 260 gives 65 and falls through.
        int xi = x >> 2;
        int zi = z >> 2;

        if ((long)xi * xi + (long)zi * zi <= CENTER_RADIUS_SQ)
            return this.centerBiome;

        // Passes odd coordinates 2*xi+1. Heights above 40 give mountains, 0 to 40 give hills,
        // below -20 give lakes, and -20 up to 0 give plains.
        float noise = computeHeightNoise(this.noise, 1 + (2 * xi), 1 + (2 * zi));
        if (noise > 40.0f)
            return this.mountainBiome;
        if (noise >= 0.0f)
            return this.hillsBiome;
        if (noise < -20.0f)
             return this.lakeBiome;
        return this.plainsBiome;
    }

    public boolean hasSeed(long seed) {
        return this.seed == seed;
    }

    public static float computeHeightNoise(TerrainGrid noise, int bx, int bz) {
        int ix = bx / 2;
        int iz = bz / 2;

        int rx = bx % 2;
        int rz = bz % 2;

        // Central island
        float height = 100.0f - MathHelper.sqrt((float) (bx * bx + bz * bz)) * 8.0f;
        // A cone falling by 8 per unit from 100 at the origin, clamped to -100..80. Example: bx =
        // 11, bz = 1 gives 100 - sqrt(122)*8 ≈ 11.6.
        height = MathHelper.clamp(height, -100.0f, 80.0f);

        // Check if other islands are closer
        for (int dx = -12; dx <= 12; dx++) {
            for (int dz = -12; dz <= 12; dz++) {
                // Each island cell within 12 cells, outside the centre radius, adds its own cone.
                // After % 13 and + 9, r lies between 9 and just under 22, so islands differ in
                // steepness, and Math.max keeps the highest cone.
                long x = ix + dx;
                long z = iz + dz;
                if (x * x + z * z > CENTER_RADIUS_SQ && noise.getValue(x, z) < ISLAND_THRESHOLD) {
                    float r = MathHelper.abs(x) * 3439.0f + MathHelper.abs(z) * 147.0f;
                    r %= 13.0f;
                    r += 9.0f;

                    float xx = (rx - dx * 2.0f);
                    float zz = (rz - dz * 2.0f);
                    float newHeight = 100.0f - MathHelper.sqrt(xx * xx + zz * zz) * r;
                    newHeight = MathHelper.clamp(newHeight, -100.0f, 80.0f);
                    height = Math.max(height, newHeight);
                }
            }
        }

        return height;
    }
}
