/*
 * Builds the overworld's climate-to-biome table, and addBiomes appends every entry to the caller's
 * list builder. Each entry pairs a Climate.ParameterPoint (temperature, humidity, continentalness,
 * erosion, a fifth value, weirdness and an offset) with a biome holder. Fixed band arrays supply
 * the axes, and four land tables indexed by temperature band then humidity band supply the biomes.
 * addMidBiomes cuts weirdness into thirteen slices and hands each slice to one of five variant
 * methods, which loop over every temperature and humidity cell and choose biomes through the pick
 * helpers. Every adding method except addDeepBiomes and addRangePoint writes through addPoints.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

public final class OverworldBiomeBuilder {
    /**
     * Covers the whole -1 to 1 scale and is passed for any axis that should not restrict an entry.
     */
    private final Climate.Parameter fullRange = Climate.range(-1.0F, 1.0F);
    /**
     * Five adjoining temperature bands, coldest first. An index into this array is the row index
     * of the four land tables and the column index of surfaceBiomeTable.
     */
    private final Climate.Parameter[] temperatureRanges = new Climate.Parameter[]{Climate.range(-1.0F, -0.45F), Climate.range(-0.45F, -0.15F), Climate.range(-0.15F, 0.15F), Climate.range(0.15F, 0.45F), Climate.range(0.45F, 1.0F)};
    /**
     * Five adjoining humidity bands, driest first; an index here is the column index of the four
     * land tables.
     */
    private final Climate.Parameter[] humidityRanges = new Climate.Parameter[]{Climate.range(-1.0F, -0.3F), Climate.range(-0.3F, -0.1F), Climate.range(-0.1F, 0.1F), Climate.range(0.1F, 0.3F), Climate.range(0.3F, 1.0F)};
    /**
     * Six adjoining erosion bands from -1 to 1. The variant methods address them by index 0 to 5
     * and join neighbouring bands with Climate.span.
     */
    private final Climate.Parameter[] erosionRanges = new Climate.Parameter[]{Climate.range(-1.0F, -0.375F), Climate.range(-0.375F, -0.2225F), Climate.range(-0.2225F, 0.05F), Climate.range(0.05F, 0.51F), Climate.range(0.51F, 0.6F), Climate.range(0.6F, 1.0F)};
    /**
     * Band 0 only, -1 to -0.45; paired with nonFrozenRange so that frozen and unfrozen forms of a
     * biome share the full temperature scale.
     */
    private final Climate.Parameter coldRange = this.temperatureRanges[0];
    /**
     * Bands 1 through 4, from -0.45 to 1.0; together with coldRange this covers every temperature.
     */
    private final Climate.Parameter nonFrozenRange = Climate.span(this.temperatureRanges[1], this.temperatureRanges[4]);
    /**
     * A single point at -1.05, below the -1 floor of fullRange and at the low edge of
     * oceanContinentalness; addCoastBiomes gives it mushroom fields.
     */
    private final Climate.Parameter deepOceanContinentalness = Climate.range(-1.05F, -1.05F);
    /**
     * Ends at -0.455, where coastContinentalness begins, so the ocean and coast bands meet without
     * a gap.
     */
    private final Climate.Parameter oceanContinentalness = Climate.range(-1.05F, -0.455F);
    private final Climate.Parameter coastContinentalness = Climate.range(-0.455F, -0.2F);
    /**
     * The inland bands adjoin in the order near, mid-low, mid-high, far and cover -0.2 to 1.0.
     * midInlandContinentalness (-0.11 to 0.55) equals mid-low plus mid-high, split at 0.03.
     */
    private final Climate.Parameter nearInlandContinentalness = Climate.range(-0.2F, -0.11F);
    private final Climate.Parameter midInlandContinentalness = Climate.range(-0.11F, 0.55F);
    private final Climate.Parameter midLowInlandContinentalness = Climate.range(-0.11F, 0.03F);
    private final Climate.Parameter midHighInlandContinentalness = Climate.range(0.03F, 0.55F);
    private final Climate.Parameter farInlandContinentalness = Climate.range(0.55F, 1.0F);
    /**
     * Row 0 holds the deep oceans and row 1 the ordinary ones, each indexed by temperature band.
     * addCoastBiomes uses row 0 across oceanContinentalness and row 1 across coastContinentalness.
     */
    private final Holder<Biome>[][] surfaceBiomeTable = new Holder[][]{{Biomes.DEEP_FROZEN_OCEAN, Biomes.DEEP_COLD_OCEAN, Biomes.DEEP_OCEAN, Biomes.DEEP_LUKEWARM_OCEAN, Biomes.DEEP_WARM_OCEAN}, {Biomes.FROZEN_OCEAN, Biomes.COLD_OCEAN, Biomes.OCEAN, Biomes.LUKEWARM_OCEAN, Biomes.WARM_OCEAN}};
    /**
     * Base land biomes by [temperature band][humidity band]. pickLandBiome returns an entry from
     * here for slices below zero, and as the fallback when a variant cell is null.
     */
    private final Holder<Biome>[][] landBiomeTable = new Holder[][]{{Biomes.SNOWY_TUNDRA, Biomes.SNOWY_TUNDRA, Biomes.SNOWY_TUNDRA, Biomes.SNOWY_TAIGA, Biomes.GIANT_TREE_TAIGA}, {Biomes.PLAINS, Biomes.PLAINS, Biomes.FOREST, Biomes.TAIGA, Biomes.TAIGA}, {Biomes.PLAINS, Biomes.PLAINS, Biomes.FOREST, Biomes.BIRCH_FOREST, Biomes.DARK_FOREST}, {Biomes.DESERT, Biomes.DESERT, Biomes.FOREST, Biomes.FOREST, Biomes.JUNGLE}, {Biomes.BADLANDS, Biomes.BADLANDS, Biomes.SAVANNA, Biomes.SAVANNA, Biomes.JUNGLE}};
    /**
     * Read by pickLandBiome when the weirdness slice reaches zero or above. A null cell keeps the
     * landBiomeTable entry, so only eight cells differ; for example, [0][0] gives ICE_SPIKES
     * instead of SNOWY_TUNDRA.
     */
    private final Holder<Biome>[][] landVariantTable = new Holder[][]{{Biomes.ICE_SPIKES, null, null, Biomes.GIANT_SPRUCE_TAIGA, null}, {null, null, null, null, null}, {Biomes.SUNFLOWER_PLAINS, Biomes.SUNFLOWER_PLAINS, Biomes.FLOWER_FOREST, Biomes.TALL_BIRCH_FOREST, null}, {null, null, null, null, Biomes.BAMBOO_JUNGLE}, {Biomes.ERODED_BADLANDS, null, null, null, null}};
    /**
     * Read by pickVariant. Rows 0 and 1 are all null, so the two coldest temperature bands fall
     * back to a band-0 land biome for the same humidity.
     */
    private final Holder<Biome>[][] variantTable = new Holder[][]{{null, null, null, null, null}, {null, null, null, null, null}, {Biomes.MEADOW, Biomes.MEADOW, Biomes.MEADOW, Biomes.MEADOW, Biomes.MEADOW}, {Biomes.BADLANDS, Biomes.BADLANDS, Biomes.BADLANDS, Biomes.SAVANNA_PLATEAU, Biomes.SAVANNA_PLATEAU}, {Biomes.BADLANDS, Biomes.BADLANDS, Biomes.BADLANDS, Biomes.WOODED_BADLANDS_PLATEAU, Biomes.WOODED_BADLANDS_PLATEAU}};
    /**
     * Read only through pickSpecialBiome, which only addPeakVariants calls, for the more eroded
     * inland cells of a peak slice.
     */
    private final Holder<Biome>[][] edgeBiomeTable = new Holder[][]{{Biomes.GRAVELLY_MOUNTAINS, Biomes.GRAVELLY_MOUNTAINS, Biomes.MOUNTAINS, Biomes.WOODED_MOUNTAINS, Biomes.WOODED_MOUNTAINS}, {Biomes.GRAVELLY_MOUNTAINS, Biomes.GRAVELLY_MOUNTAINS, Biomes.MOUNTAINS, Biomes.WOODED_MOUNTAINS, Biomes.WOODED_MOUNTAINS}, {Biomes.MOUNTAINS, Biomes.MOUNTAINS, Biomes.MOUNTAINS, Biomes.MOUNTAINS, Biomes.MOUNTAINS}, {Biomes.BADLANDS, Biomes.BADLANDS, Biomes.WOODED_BADLANDS_PLATEAU, Biomes.WOODED_BADLANDS_PLATEAU, Biomes.WOODED_BADLANDS_PLATEAU}, {Biomes.BADLANDS, Biomes.BADLANDS, Biomes.SAVANNA_PLATEAU, Biomes.SAVANNA_PLATEAU, Biomes.WOODED_BADLANDS_PLATEAU}};

    /**
     * Only adds to the builder, so any entries already in it are kept. With
     * SharedConstants.DEBUG_BASIC_BIOMES set, only the basic set is written, and none of the
     * coast, mid or deep entries.
     */
    protected void addBiomes(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder) {
        if (SharedConstants.DEBUG_BASIC_BIOMES) {
            this.addBasicBiomes(builder);
        } else {
            this.addCoastBiomes(builder);
            this.addMidBiomes(builder);
            this.addDeepBiomes(builder);
        }

    }

    /**
     * Writes the ocean side of continentalness: mushroom fields at the single -1.05 point, then,
     * for each temperature band, a deep ocean across the ocean band and an ordinary one across the
     * coast band. Humidity, erosion and weirdness stay at full range, so only temperature and
     * continentalness separate these entries.
     */
    private void addCoastBiomes(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder) {
        this.addPoints(builder, this.fullRange, this.fullRange, this.deepOceanContinentalness, this.fullRange, this.fullRange, 0.0F, Biomes.MUSHROOM_FIELDS);

        for(int i = 0; i < this.temperatureRanges.length; ++i) {
            Climate.Parameter temperature = this.temperatureRanges[i];
            this.addPoints(builder, temperature, this.fullRange, this.oceanContinentalness, this.fullRange, this.fullRange, 0.0F, this.surfaceBiomeTable[0][i]);
            this.addPoints(builder, temperature, this.fullRange, this.coastContinentalness, this.fullRange, this.fullRange, 0.0F, this.surfaceBiomeTable[1][i]);
        }

    }

    // Splits the weirdness axis into symmetric slices around zero.
    private void addMidBiomes(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder) {
        float valleyHalfWidth = 0.05F;
        float peakStart = 0.6F;
        float peakEnd = 0.73333335F;
        // From -1 to 1 the slices run mid, low, peak, low, mid, near, coast, near, mid, low, peak,
        // low, mid. Each boundary is repeated as the next slice's minimum, so the slices adjoin
        // without gaps.
        this.addMidVariants(builder, Climate.range(-1.0F, -0.93333334F));
        this.addLowVariants(builder, Climate.range(-0.93333334F, -0.73333335F));
        this.addPeakVariants(builder, Climate.range(-peakEnd, -peakStart));
        this.addLowVariants(builder, Climate.range(-0.6F, -0.4F));
        this.addMidVariants(builder, Climate.range(-0.4F, -0.26666668F));
        this.addNearVariants(builder, Climate.range(-0.26666668F, -0.05F));
        // The sign of each slice's maximum matters downstream, because pickLandBiome and the peak
        // and coast code branch on weirdness.max() < 0. The six slices below zero therefore use
        // the base biomes, while this slice, whose maximum is 0.05, counts as non-negative.
        this.addCoastVariants(builder, Climate.range(-valleyHalfWidth, valleyHalfWidth));
        this.addNearVariants(builder, Climate.range(0.05F, 0.26666668F));
        this.addMidVariants(builder, Climate.range(0.26666668F, 0.4F));
        this.addLowVariants(builder, Climate.range(0.4F, 0.6F));
        this.addPeakVariants(builder, Climate.range(peakStart, peakEnd));
        this.addLowVariants(builder, Climate.range(0.73333335F, 0.93333334F));
        this.addMidVariants(builder, Climate.range(0.93333334F, 1.0F));
    }

    /**
     * far spans mid inland through far inland (-0.11 to 1.0), and mh4 spans mid-high through far
     * inland (0.03 to 1.0). The least eroded high ground, erosion band 0 over mh4, becomes a peak
     * biome: lofty or snowcapped for temperature bands 0 to 2, depending on the slice's side of
     * zero, and stony for bands 3 and 4.
     */
    private void addPeakVariants(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder, Climate.Parameter weirdness) {
        Climate.Parameter far = Climate.span(this.midInlandContinentalness, this.farInlandContinentalness);
        Climate.Parameter mh4 = Climate.span(this.midHighInlandContinentalness, this.farInlandContinentalness);
        // Holds for the -0.733 to -0.6 slice, which gets LOFTY_PEAKS; the mirrored 0.6 to 0.733
        // slice gets SNOWCAPPED_PEAKS.
        if (weirdness.max() < 0.0F) {
            this.addPoints(builder, Climate.span(this.temperatureRanges[0], this.temperatureRanges[2]), this.fullRange, mh4, this.erosionRanges[0], weirdness, 0.0F, Biomes.LOFTY_PEAKS);
        } else {
            this.addPoints(builder, Climate.span(this.temperatureRanges[0], this.temperatureRanges[2]), this.fullRange, mh4, this.erosionRanges[0], weirdness, 0.0F, Biomes.SNOWCAPPED_PEAKS);
        }

        this.addPoints(builder, Climate.span(this.temperatureRanges[3], this.temperatureRanges[4]), this.fullRange, mh4, this.erosionRanges[0], weirdness, 0.0F, Biomes.STONY_PEAKS);

        for(int i = 0; i < this.temperatureRanges.length; ++i) {
            Climate.Parameter tmp = this.temperatureRanges[i];

            for(int j = 0; j < this.humidityRanges.length; ++j) {
                Climate.Parameter humidity = this.humidityRanges[j];
                // The three picks are fixed per cell and reused below. For example, temperature 2
                // with humidity 3 gives MEADOW, MOUNTAINS, and BIRCH_FOREST in the negative slice
                // or TALL_BIRCH_FOREST in the positive one.
                Holder<Biome> jaggedReplacement = this.pickVariant(i, j, weirdness);
                Holder<Biome> land = this.pickSpecialBiome(i, j);
                Holder<Biome> warmBiome = this.pickLandBiome(i, j, weirdness);
                // Erosion band 1 over mh4 and band 2 far inland take jaggedReplacement, while band
                // 2 on mid-high ground takes warmBiome. Bands 3 and 5 over far, and band 4 on
                // mid-high ground, take the pickSpecialBiome entry.
                this.addPoints(builder, tmp, humidity, mh4, this.erosionRanges[1], weirdness, 0.0F, jaggedReplacement);
                this.addPoints(builder, tmp, humidity, this.midHighInlandContinentalness, this.erosionRanges[2], weirdness, 0.0F, warmBiome);
                this.addPoints(builder, tmp, humidity, this.farInlandContinentalness, this.erosionRanges[2], weirdness, 0.0F, jaggedReplacement);
                this.addPoints(builder, tmp, humidity, far, this.erosionRanges[3], weirdness, 0.0F, land);
                this.addPoints(builder, tmp, humidity, this.midHighInlandContinentalness, this.erosionRanges[4], weirdness, 0.0F, land);
                this.addPoints(builder, tmp, humidity, far, this.erosionRanges[5], weirdness, 0.0F, land);
                // On mid-low ground, erosion band 0 gets the variant biome and bands 1 to 2 get
                // the land biome.
                this.addPoints(builder, tmp, humidity, this.midLowInlandContinentalness, this.erosionRanges[0], weirdness, 0.0F, jaggedReplacement);
                this.addPoints(builder, tmp, humidity, this.midLowInlandContinentalness, Climate.span(this.erosionRanges[1], this.erosionRanges[2]), weirdness, 0.0F, warmBiome);
            }
        }

        // For temperature bands 0 and 1, pickNearShore returns MOUNTAINS for mid-low ground at
        // erosion band 4. From band 2 up it returns SHATTERED_SAVANNA, and those bands also get
        // SHATTERED_SAVANNA on near-inland ground.
        for(int i = 0; i < this.temperatureRanges.length; ++i) {
            Climate.Parameter coldOrTemplate = this.temperatureRanges[i];
            Holder<Biome> beachOrStony = this.pickNearShore(i, Biomes.MOUNTAINS);
            this.addPoints(builder, coldOrTemplate, this.fullRange, this.midLowInlandContinentalness, this.erosionRanges[4], weirdness, 0.0F, beachOrStony);
            if (i > 1) {
                this.addPoints(builder, coldOrTemplate, this.fullRange, this.nearInlandContinentalness, this.erosionRanges[4], weirdness, 0.0F, Biomes.SHATTERED_SAVANNA);
            }
        }

    }

    /**
     * Loops j over temperature and l over humidity. In each cell the eight addPoints calls tile
     * near-through-far inland continentalness against the six erosion bands without overlap.
     * replacements covers most of this area. land takes erosion band 1 on mid-high and far ground
     * and band 2 far inland. warmBiome takes band 4 on near and mid-low ground, and edgeBiome
     * takes band 0 on mid-high and far ground.
     */
    private void addLowVariants(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder, Climate.Parameter weirdness) {
        for(int j = 0; j < this.temperatureRanges.length; ++j) {
            Climate.Parameter tmp = this.temperatureRanges[j];

            for(int l = 0; l < this.humidityRanges.length; ++l) {
                Climate.Parameter humidity = this.humidityRanges[l];
                Holder<Biome> replacements = this.pickLandBiome(j, l, weirdness);
                Holder<Biome> land = this.pickVariant(j, l, weirdness);
                // SHATTERED_SAVANNA for temperature bands 2 to 4; for bands 0 and 1 this equals
                // replacements.
                Holder<Biome> warmBiome = this.pickNearShore(j, replacements);
                // Bands 0 to 2 give SNOWY_SLOPES for humidity 0 or 1 and GROVE otherwise; bands 3
                // and 4 give the land biome.
                Holder<Biome> edgeBiome = this.pickEdgeBiome(j, l, weirdness);
                this.addPoints(builder, tmp, humidity, Climate.span(this.nearInlandContinentalness, this.midLowInlandContinentalness), Climate.span(this.erosionRanges[0], this.erosionRanges[2]), weirdness, 0.0F, replacements);
                this.addPoints(builder, tmp, humidity, Climate.span(this.midHighInlandContinentalness, this.farInlandContinentalness), this.erosionRanges[1], weirdness, 0.0F, land);
                this.addPoints(builder, tmp, humidity, this.midHighInlandContinentalness, this.erosionRanges[2], weirdness, 0.0F, replacements);
                this.addPoints(builder, tmp, humidity, this.farInlandContinentalness, this.erosionRanges[2], weirdness, 0.0F, land);
                this.addPoints(builder, tmp, humidity, Climate.span(this.nearInlandContinentalness, this.farInlandContinentalness), this.erosionRanges[3], weirdness, 0.0F, replacements);
                this.addPoints(builder, tmp, humidity, Climate.span(this.midHighInlandContinentalness, this.farInlandContinentalness), this.erosionRanges[4], weirdness, 0.0F, replacements);
                this.addPoints(builder, tmp, humidity, Climate.span(this.nearInlandContinentalness, this.farInlandContinentalness), this.erosionRanges[5], weirdness, 0.0F, replacements);
                this.addPoints(builder, tmp, humidity, Climate.span(this.nearInlandContinentalness, this.midLowInlandContinentalness), this.erosionRanges[4], weirdness, 0.0F, warmBiome);
                this.addPoints(builder, tmp, humidity, Climate.span(this.midHighInlandContinentalness, this.farInlandContinentalness), this.erosionRanges[0], weirdness, 0.0F, edgeBiome);
            }
        }

    }

    /**
     * The two SWAMP entries need a non-frozen temperature and a humidity band of 1 or higher.
     * STONE_SHORE covers near-inland ground at erosion bands 0 to 1 for every temperature and
     * humidity.
     */
    private void addMidVariants(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder, Climate.Parameter weirdness) {
        this.addPoints(builder, this.fullRange, this.fullRange, this.nearInlandContinentalness, Climate.span(this.erosionRanges[0], this.erosionRanges[1]), weirdness, 0.0F, Biomes.STONE_SHORE);
        this.addPoints(builder, this.nonFrozenRange, Climate.span(this.humidityRanges[1], this.humidityRanges[4]), Climate.span(this.nearInlandContinentalness, this.midInlandContinentalness), this.erosionRanges[5], weirdness, 0.0F, Biomes.SWAMP);
        this.addPoints(builder, this.nonFrozenRange, Climate.span(this.humidityRanges[1], this.humidityRanges[4]), this.midHighInlandContinentalness, this.erosionRanges[4], weirdness, 0.0F, Biomes.SWAMP);

        for(int i = 0; i < this.temperatureRanges.length; ++i) {
            Climate.Parameter tmp = this.temperatureRanges[i];

            for(int j = 0; j < this.humidityRanges.length; ++j) {
                Climate.Parameter humidity = this.humidityRanges[j];
                Holder<Biome> land = this.pickVariant(i, j, weirdness);
                Holder<Biome> warmBiome = this.pickLandBiome(i, j, weirdness);
                Holder<Biome> edgeBiome = this.pickEdgeBiome(i, j, weirdness);
                Holder<Biome> warmVariant = this.pickNearShore(i, warmBiome);
                // Far inland ground goes by erosion: band 0 gets edgeBiome, band 1 gets land, and
                // bands 2 to 5 get warmBiome. Mid ground at bands 0 to 3 also gets warmBiome.
                this.addPoints(builder, tmp, humidity, this.farInlandContinentalness, this.erosionRanges[0], weirdness, 0.0F, edgeBiome);
                this.addPoints(builder, tmp, humidity, this.midInlandContinentalness, Climate.span(this.erosionRanges[0], this.erosionRanges[1]), weirdness, 0.0F, warmBiome);
                this.addPoints(builder, tmp, humidity, this.farInlandContinentalness, this.erosionRanges[1], weirdness, 0.0F, land);
                this.addPoints(builder, tmp, humidity, Climate.span(this.nearInlandContinentalness, this.midInlandContinentalness), Climate.span(this.erosionRanges[2], this.erosionRanges[3]), weirdness, 0.0F, warmBiome);
                this.addPoints(builder, tmp, humidity, this.farInlandContinentalness, Climate.span(this.erosionRanges[2], this.erosionRanges[5]), weirdness, 0.0F, warmBiome);
                this.addPoints(builder, tmp, humidity, Climate.span(this.nearInlandContinentalness, this.midLowInlandContinentalness), this.erosionRanges[4], weirdness, 0.0F, warmVariant);
                // The swamp entries skip temperature band 0 and humidity band 0, so exactly those
                // cells get warmBiome at the two swamp positions instead.
                if (i == 0 || j == 0) {
                    this.addPoints(builder, tmp, humidity, this.midHighInlandContinentalness, this.erosionRanges[4], weirdness, 0.0F, warmBiome);
                    this.addPoints(builder, tmp, humidity, Climate.span(this.nearInlandContinentalness, this.midInlandContinentalness), this.erosionRanges[5], weirdness, 0.0F, warmBiome);
                }
            }
        }

    }

    /**
     * Near-inland ground splits by erosion. Bands 0 to 1 get STONE_SHORE; bands 2 to 3 get
     * SNOWY_BEACH in the coldest band and BEACH elsewhere; band 4 gets the pickNearShore result;
     * band 5 gets swamp or the land biome.
     */
    private void addNearVariants(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder, Climate.Parameter weirdness) {
        this.addPoints(builder, this.fullRange, this.fullRange, this.nearInlandContinentalness, Climate.span(this.erosionRanges[0], this.erosionRanges[1]), weirdness, 0.0F, Biomes.STONE_SHORE);
        this.addPoints(builder, this.coldRange, this.fullRange, this.nearInlandContinentalness, Climate.span(this.erosionRanges[2], this.erosionRanges[3]), weirdness, 0.0F, Biomes.SNOWY_BEACH);
        this.addPoints(builder, this.nonFrozenRange, this.fullRange, this.nearInlandContinentalness, Climate.span(this.erosionRanges[2], this.erosionRanges[3]), weirdness, 0.0F, Biomes.BEACH);
        this.addPoints(builder, this.nonFrozenRange, Climate.span(this.humidityRanges[1], this.humidityRanges[4]), Climate.span(this.nearInlandContinentalness, this.midInlandContinentalness), this.erosionRanges[5], weirdness, 0.0F, Biomes.SWAMP);
        this.addPoints(builder, this.nonFrozenRange, Climate.span(this.humidityRanges[1], this.humidityRanges[4]), this.midHighInlandContinentalness, this.erosionRanges[4], weirdness, 0.0F, Biomes.SWAMP);

        for(int i = 0; i < this.temperatureRanges.length; ++i) {
            Climate.Parameter tmp = this.temperatureRanges[i];

            for(int j = 0; j < this.humidityRanges.length; ++j) {
                Climate.Parameter humidity = this.humidityRanges[j];
                Holder<Biome> warmBiome = this.pickLandBiome(i, j, weirdness);
                Holder<Biome> edgeBiome = this.pickEdgeBiome(i, j, weirdness);
                Holder<Biome> replacements = this.pickNearShore(i, warmBiome);
                this.addPoints(builder, tmp, humidity, this.midInlandContinentalness, Climate.span(this.erosionRanges[0], this.erosionRanges[3]), weirdness, 0.0F, warmBiome);
                this.addPoints(builder, tmp, humidity, this.farInlandContinentalness, Climate.span(this.erosionRanges[1], this.erosionRanges[5]), weirdness, 0.0F, warmBiome);
                this.addPoints(builder, tmp, humidity, Climate.span(this.nearInlandContinentalness, this.midLowInlandContinentalness), this.erosionRanges[4], weirdness, 0.0F, replacements);
                // Far inland erosion band 0 is not covered by the far-inland call above, so it is
                // filled here with edgeBiome.
                this.addPoints(builder, tmp, humidity, this.farInlandContinentalness, this.erosionRanges[0], weirdness, 0.0F, edgeBiome);
                // Same fill-in as in addMidVariants: cells in temperature band 0 or humidity band
                // 0 get no swamp entry, so they take warmBiome at those positions.
                if (i == 0 || j == 0) {
                    this.addPoints(builder, tmp, humidity, this.midHighInlandContinentalness, this.erosionRanges[4], weirdness, 0.0F, warmBiome);
                    this.addPoints(builder, tmp, humidity, Climate.span(this.nearInlandContinentalness, this.midInlandContinentalness), this.erosionRanges[5], weirdness, 0.0F, warmBiome);
                }
            }
        }

    }

    /**
     * Rivers fill near and mid ground, frozen in temperature band 0 and ordinary elsewhere. The
     * ternaries yield STONE_SHORE only for a slice lying wholly below zero. addMidBiomes passes
     * -0.05 to 0.05, whose maximum is 0.05, so there they give FROZEN_RIVER and RIVER.
     */
    private void addCoastVariants(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder, Climate.Parameter weirdness) {
        this.addPoints(builder, this.coldRange, this.fullRange, this.nearInlandContinentalness, this.erosionRanges[0], weirdness, 0.0F, weirdness.max() < 0.0F ? Biomes.STONE_SHORE : Biomes.FROZEN_RIVER);
        this.addPoints(builder, this.nonFrozenRange, this.fullRange, this.nearInlandContinentalness, this.erosionRanges[0], weirdness, 0.0F, weirdness.max() < 0.0F ? Biomes.STONE_SHORE : Biomes.RIVER);
        this.addPoints(builder, this.coldRange, this.fullRange, Climate.span(this.nearInlandContinentalness, this.midInlandContinentalness), Climate.span(this.erosionRanges[1], this.erosionRanges[5]), weirdness, 0.0F, Biomes.FROZEN_RIVER);
        this.addPoints(builder, this.nonFrozenRange, this.fullRange, Climate.span(this.nearInlandContinentalness, this.midInlandContinentalness), Climate.span(this.erosionRanges[1], this.erosionRanges[5]), weirdness, 0.0F, Biomes.RIVER);
        this.addPoints(builder, this.coldRange, this.fullRange, this.midLowInlandContinentalness, this.erosionRanges[0], weirdness, 0.0F, Biomes.FROZEN_RIVER);
        this.addPoints(builder, this.nonFrozenRange, this.fullRange, this.midLowInlandContinentalness, this.erosionRanges[0], weirdness, 0.0F, Biomes.RIVER);

        // Only high ground stays out of the river: mid-high inland at erosion band 0, and far
        // inland at any erosion, take pickLandBiome. For this slice that helper reads
        // landVariantTable first, because the slice's maximum is not below zero.
        for(int i = 0; i < this.temperatureRanges.length; ++i) {
            Climate.Parameter tmp = this.temperatureRanges[i];

            for(int j = 0; j < this.humidityRanges.length; ++j) {
                Climate.Parameter humidity = this.humidityRanges[j];
                Holder<Biome> landBiome = this.pickLandBiome(i, j, weirdness);
                this.addPoints(builder, tmp, humidity, this.midHighInlandContinentalness, this.erosionRanges[0], weirdness, 0.0F, landBiome);
                this.addPoints(builder, tmp, humidity, this.farInlandContinentalness, this.fullRange, weirdness, 0.0F, landBiome);
            }
        }

    }

    /**
     * Each cave biome gets one entry whose fifth parameter spans 0.2 to 0.9: dripstone caves for
     * continentalness 0.8 to 1.0, and lush caves for humidity 0.7 to 1.0, with every other axis at
     * full range.
     */
    private void addDeepBiomes(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder) {
        this.addRangePoint(builder, this.fullRange, this.fullRange, Climate.range(0.8F, 1.0F), this.fullRange, this.fullRange, 0.0F, Biomes.DRIPSTONE_CAVES);
        this.addRangePoint(builder, this.fullRange, Climate.range(0.7F, 1.0F), this.fullRange, this.fullRange, this.fullRange, 0.0F, Biomes.LUSH_CAVES);
    }

    /**
     * A slice below zero returns the base table; otherwise the variant table is used, with a null
     * cell falling back to the base. Example: (0, 0) gives SNOWY_TUNDRA in a negative slice and
     * ICE_SPIKES in a positive one, while (1, 2) gives FOREST in both, since its variant cell is
     * null.
     */
    private Holder<Biome> pickLandBiome(int temperatureIndex, int humidityIndex, Climate.Parameter weirdness) {
        if (weirdness.max() < 0.0F) {
            return this.landBiomeTable[temperatureIndex][humidityIndex];
        } else {
            Holder<Biome> land = this.landVariantTable[temperatureIndex][humidityIndex];
            return land == null ? this.landBiomeTable[temperatureIndex][humidityIndex] : land;
        }
    }

    /**
     * Returns SHATTERED_SAVANNA for temperature bands 2, 3 and 4 and passes template through for
     * bands 0 and 1; humidity plays no part.
     */
    private Holder<Biome> pickNearShore(int temperatureIndex, Holder<Biome> template) {
        if (temperatureIndex > 1) {
            return Biomes.SHATTERED_SAVANNA;
        } else {
            return template;
        }
    }

    /**
     * A null cell falls back to pickLandBiome with temperature index 0, not the caller's index.
     * Example: (1, 0) in a positive slice gives landVariantTable[0][0], ICE_SPIKES, while (3, 4)
     * gives SAVANNA_PLATEAU directly.
     */
    private Holder<Biome> pickVariant(int temperatureIndex, int humidityIndex, Climate.Parameter weirdness) {
        Holder<Biome> input = this.variantTable[temperatureIndex][humidityIndex];
        return input == null ? this.pickLandBiome(0, humidityIndex, weirdness) : input;
    }

    /**
     * Temperature bands 3 and 4 defer to pickLandBiome. Colder bands ignore weirdness and choose
     * by humidity: SNOWY_SLOPES for humidity bands 0 and 1, GROVE for 2 to 4. Example: (1, 3)
     * gives GROVE.
     */
    private Holder<Biome> pickEdgeBiome(int temperatureIndex, int humidityIndex, Climate.Parameter weirdness) {
        if (temperatureIndex >= 3) {
            return this.pickLandBiome(temperatureIndex, humidityIndex, weirdness);
        } else {
            return humidityIndex <= 1 ? Biomes.SNOWY_SLOPES : Biomes.GROVE;
        }
    }

    /**
     * A direct lookup with no null fallback; both indices must be 0 to 4, which the loops over the
     * band arrays provide.
     */
    private Holder<Biome> pickSpecialBiome(int temperatureIndex, int humidityIndex) {
        return this.edgeBiomeTable[temperatureIndex][humidityIndex];
    }

    // Registers the biome twice, once with the fifth parameter at 0 and once at 1.
    private void addPoints(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder, Climate.Parameter temperature, Climate.Parameter humidity, Climate.Parameter continentalness, Climate.Parameter erosion, Climate.Parameter weirdness, float offset, Holder<Biome> result) {
        // Each call therefore grows the list by two, so the thirteen slices of addMidBiomes write
        // hundreds of entries.
        builder.add(Pair.of(Climate.parameters(temperature, humidity, continentalness, erosion, Climate.point(0.0F), weirdness, offset), result));
        builder.add(Pair.of(Climate.parameters(temperature, humidity, continentalness, erosion, Climate.point(1.0F), weirdness, offset), result));
    }

    /**
     * Unlike addPoints, writes a single entry whose fifth parameter is the range 0.2 to 0.9 rather
     * than the two points 0 and 1.
     */
    private void addRangePoint(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder, Climate.Parameter temperature, Climate.Parameter humidity, Climate.Parameter continentalness, Climate.Parameter erosion, Climate.Parameter weirdness, float offset, Holder<Biome> result) {
        builder.add(Pair.of(Climate.parameters(temperature, humidity, continentalness, erosion, Climate.range(0.2F, 0.9F), weirdness, offset), result));
    }

    /**
     * PLAINS spans every axis with offset 0.01. The other entries sit at single erosion points,
     * alternating DESERT and BADLANDS, or at single continentalness points, all SNOWY_TAIGA, with
     * offset 0. Two continentalness points, -1.1 and -1.005, lie below the -1 end of fullRange.
     */
    private void addBasicBiomes(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder) {
        this.addPoints(builder, this.fullRange, this.fullRange, this.fullRange, this.fullRange, this.fullRange, 0.01F, Biomes.PLAINS);
        this.addPoints(builder, this.fullRange, this.fullRange, this.fullRange, Climate.point(-0.9F), this.fullRange, 0.0F, Biomes.DESERT);
        this.addPoints(builder, this.fullRange, this.fullRange, this.fullRange, Climate.point(-0.4F), this.fullRange, 0.0F, Biomes.BADLANDS);
        this.addPoints(builder, this.fullRange, this.fullRange, this.fullRange, Climate.point(-0.35F), this.fullRange, 0.0F, Biomes.DESERT);
        this.addPoints(builder, this.fullRange, this.fullRange, this.fullRange, Climate.point(-0.1F), this.fullRange, 0.0F, Biomes.BADLANDS);
        this.addPoints(builder, this.fullRange, this.fullRange, this.fullRange, Climate.point(0.2F), this.fullRange, 0.0F, Biomes.DESERT);
        this.addPoints(builder, this.fullRange, this.fullRange, this.fullRange, Climate.point(1.0F), this.fullRange, 0.0F, Biomes.BADLANDS);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(-1.1F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(-1.005F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(-0.51F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(-0.44F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(-0.18F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(-0.16F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(-0.15F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(-0.1F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(0.25F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.point(1.0F), this.fullRange, this.fullRange, 0.0F, Biomes.SNOWY_TAIGA);
    }

    /**
     * Lays out OCEAN below -0.2 continentalness and BADLANDS from -0.2 to -0.05. Above -0.05 it
     * uses DESERT for weirdness -0.15 to 0.15, with PLAINS on either side.
     */
    private void addRiverBiomes(ImmutableList.Builder<Pair<Climate.ParameterPoint, Holder<Biome>>> builder) {
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.range(-0.2F, -0.05F), this.fullRange, this.fullRange, 0.0F, Biomes.BADLANDS);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.range(-0.05F, 1.0F), this.fullRange, Climate.range(-0.15F, 0.15F), 0.0F, Biomes.DESERT);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.range(-1.0F, -0.2F), this.fullRange, this.fullRange, 0.0F, Biomes.OCEAN);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.range(-0.05F, 1.0F), this.fullRange, Climate.range(-1.0F, -0.15F), 0.0F, Biomes.PLAINS);
        this.addPoints(builder, this.fullRange, this.fullRange, Climate.range(-0.05F, 1.0F), this.fullRange, Climate.range(0.15F, 1.0F), 0.0F, Biomes.PLAINS);
    }
}
