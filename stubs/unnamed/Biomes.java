/* Stand-in for the game's biome keys, and the two fluids that carvers name through it. */
package unnamed;

public final class Biomes {
    /**
     * The game takes fluid states from its fluid classes, not from Biomes; here they are built
     * from the water and lava blocks.
     */
    public static final FluidState WATER = new FluidState(Blocks.WATER);
    public static final FluidState LAVA = new FluidState(Blocks.LAVA);
    /**
     * The game's Biomes holds resource keys for biomes; these holders are made from a name alone.
     */
    public static final Holder<Biome> BADLANDS = new Holder<>("badlands");
    public static final Holder<Biome> BAMBOO_JUNGLE = new Holder<>("bamboo_jungle");
    public static final Holder<Biome> BEACH = new Holder<>("beach");
    public static final Holder<Biome> BIRCH_FOREST = new Holder<>("birch_forest");
    public static final Holder<Biome> COLD_OCEAN = new Holder<>("cold_ocean");
    public static final Holder<Biome> DARK_FOREST = new Holder<>("dark_forest");
    public static final Holder<Biome> DEEP_COLD_OCEAN = new Holder<>("deep_cold_ocean");
    public static final Holder<Biome> DEEP_FROZEN_OCEAN = new Holder<>("deep_frozen_ocean");
    public static final Holder<Biome> DEEP_LUKEWARM_OCEAN = new Holder<>("deep_lukewarm_ocean");
    public static final Holder<Biome> DEEP_OCEAN = new Holder<>("deep_ocean");
    public static final Holder<Biome> DEEP_WARM_OCEAN = new Holder<>("deep_warm_ocean");
    public static final Holder<Biome> DESERT = new Holder<>("desert");
    public static final Holder<Biome> DRIPSTONE_CAVES = new Holder<>("dripstone_caves");
    public static final Holder<Biome> END_BARRENS = new Holder<>("end_barrens");
    public static final Holder<Biome> END_HIGHLANDS = new Holder<>("end_highlands");
    public static final Holder<Biome> END_MIDLANDS = new Holder<>("end_midlands");
    public static final Holder<Biome> ERODED_BADLANDS = new Holder<>("eroded_badlands");
    public static final Holder<Biome> FLOWER_FOREST = new Holder<>("flower_forest");
    public static final Holder<Biome> FOREST = new Holder<>("forest");
    public static final Holder<Biome> FROZEN_OCEAN = new Holder<>("frozen_ocean");
    public static final Holder<Biome> FROZEN_RIVER = new Holder<>("frozen_river");
    public static final Holder<Biome> GIANT_SPRUCE_TAIGA = new Holder<>("giant_spruce_taiga");
    public static final Holder<Biome> GIANT_TREE_TAIGA = new Holder<>("giant_tree_taiga");
    public static final Holder<Biome> GRAVELLY_MOUNTAINS = new Holder<>("gravelly_mountains");
    public static final Holder<Biome> GROVE = new Holder<>("grove");
    public static final Holder<Biome> ICE_SPIKES = new Holder<>("ice_spikes");
    public static final Holder<Biome> JUNGLE = new Holder<>("jungle");
    public static final Holder<Biome> LOFTY_PEAKS = new Holder<>("lofty_peaks");
    public static final Holder<Biome> LUKEWARM_OCEAN = new Holder<>("lukewarm_ocean");
    public static final Holder<Biome> LUSH_CAVES = new Holder<>("lush_caves");
    public static final Holder<Biome> MEADOW = new Holder<>("meadow");
    public static final Holder<Biome> MOUNTAINS = new Holder<>("mountains");
    public static final Holder<Biome> MUSHROOM_FIELDS = new Holder<>("mushroom_fields");
    public static final Holder<Biome> OCEAN = new Holder<>("ocean");
    public static final Holder<Biome> PLAINS = new Holder<>("plains");
    public static final Holder<Biome> RIVER = new Holder<>("river");
    public static final Holder<Biome> SAVANNA = new Holder<>("savanna");
    public static final Holder<Biome> SAVANNA_PLATEAU = new Holder<>("savanna_plateau");
    public static final Holder<Biome> SHATTERED_SAVANNA = new Holder<>("shattered_savanna");
    public static final Holder<Biome> SMALL_END_ISLANDS = new Holder<>("small_end_islands");
    public static final Holder<Biome> SNOWCAPPED_PEAKS = new Holder<>("snowcapped_peaks");
    public static final Holder<Biome> SNOWY_BEACH = new Holder<>("snowy_beach");
    public static final Holder<Biome> SNOWY_SLOPES = new Holder<>("snowy_slopes");
    public static final Holder<Biome> SNOWY_TAIGA = new Holder<>("snowy_taiga");
    public static final Holder<Biome> SNOWY_TUNDRA = new Holder<>("snowy_tundra");
    public static final Holder<Biome> STONE_SHORE = new Holder<>("stone_shore");
    public static final Holder<Biome> STONY_PEAKS = new Holder<>("stony_peaks");
    public static final Holder<Biome> SUNFLOWER_PLAINS = new Holder<>("sunflower_plains");
    public static final Holder<Biome> SWAMP = new Holder<>("swamp");
    public static final Holder<Biome> TAIGA = new Holder<>("taiga");
    public static final Holder<Biome> TALL_BIRCH_FOREST = new Holder<>("tall_birch_forest");
    public static final Holder<Biome> THE_END = new Holder<>("the_end");
    public static final Holder<Biome> WARM_OCEAN = new Holder<>("warm_ocean");
    public static final Holder<Biome> WOODED_BADLANDS_PLATEAU = new Holder<>("wooded_badlands_plateau");
    public static final Holder<Biome> WOODED_MOUNTAINS = new Holder<>("wooded_mountains");

    private Biomes() {
    }
}
