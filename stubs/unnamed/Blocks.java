/* Stand-in for the game's blocks, each registered by name in Registry.BLOCK. */
package unnamed;

public final class Blocks {
    public static final Block AIR = register("air", Material.AIR);
    public static final Block CAVE_AIR = register("cave_air", Material.AIR);
    public static final Block WATER = register("water", Material.WATER);
    public static final Block LAVA = register("lava", Material.LAVA);
    public static final Block ANDESITE = register("andesite", Material.SOLID);
    public static final Block BASALT = register("basalt", Material.SOLID);
    public static final Block BLACKSTONE = register("blackstone", Material.SOLID);
    public static final Block BLACK_TERRACOTTA = register("black_terracotta", Material.SOLID);
    public static final Block BLUE_TERRACOTTA = register("blue_terracotta", Material.SOLID);
    public static final Block BROWN_TERRACOTTA = register("brown_terracotta", Material.SOLID);
    public static final Block CLAY = register("clay", Material.SOLID);
    public static final Block COAL_ORE = register("coal_ore", Material.SOLID);
    public static final Block COARSE_DIRT = register("coarse_dirt", Material.SOLID);
    public static final Block COPPER_ORE = register("copper_ore", Material.SOLID);
    public static final Block CRIMSON_NYLIUM = register("crimson_nylium", Material.SOLID);
    public static final Block CYAN_TERRACOTTA = register("cyan_terracotta", Material.SOLID);
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", Material.SOLID);
    public static final Block DIORITE = register("diorite", Material.SOLID);
    public static final Block DIRT = register("dirt", Material.SOLID);
    public static final Block GRANITE = register("granite", Material.SOLID);
    public static final Block GRASS_BLOCK = register("grass_block", Material.SOLID);
    public static final Block GRAVEL = register("gravel", Material.SOLID);
    public static final Block GRAY_TERRACOTTA = register("gray_terracotta", Material.SOLID);
    public static final Block GREEN_TERRACOTTA = register("green_terracotta", Material.SOLID);
    public static final Block HARDENED_CLAY = register("hardened_clay", Material.SOLID);
    public static final Block LIGHT_BLUE_TERRACOTTA = register("light_blue_terracotta", Material.SOLID);
    public static final Block LIGHT_GRAY_TERRACOTTA = register("light_gray_terracotta", Material.SOLID);
    public static final Block LIME_TERRACOTTA = register("lime_terracotta", Material.SOLID);
    public static final Block MAGENTA_TERRACOTTA = register("magenta_terracotta", Material.SOLID);
    public static final Block NETHERRACK = register("netherrack", Material.SOLID);
    public static final Block NETHER_WART_BLOCK = register("nether_wart_block", Material.SOLID);
    public static final Block ORANGE_TERRACOTTA = register("orange_terracotta", Material.SOLID);
    public static final Block PINK_TERRACOTTA = register("pink_terracotta", Material.SOLID);
    public static final Block PODZOL = register("podzol", Material.SOLID);
    public static final Block PURPLE_TERRACOTTA = register("purple_terracotta", Material.SOLID);
    public static final Block RAW_COPPER_BLOCK = register("raw_copper_block", Material.SOLID);
    public static final Block RAW_IRON_BLOCK = register("raw_iron_block", Material.SOLID);
    public static final Block RED_SAND = register("red_sand", Material.SOLID);
    public static final Block RED_SANDSTONE = register("red_sandstone", Material.SOLID);
    public static final Block RED_TERRACOTTA = register("red_terracotta", Material.SOLID);
    public static final Block SAND = register("sand", Material.SOLID);
    public static final Block SANDSTONE = register("sandstone", Material.SOLID);
    public static final Block SMOOTH_SANDSTONE = register("smooth_sandstone", Material.SOLID);
    public static final Block SOUL_SAND = register("soul_sand", Material.SOLID);
    public static final Block SOUL_SOIL = register("soul_soil", Material.SOLID);
    public static final Block STONE = register("stone", Material.SOLID);
    public static final Block TERRACOTTA_BASE = register("terracotta_base", Material.SOLID);
    public static final Block TUFF = register("tuff", Material.SOLID);
    public static final Block WARPED_NYLIUM = register("warped_nylium", Material.SOLID);
    public static final Block WARPED_WART_BLOCK = register("warped_wart_block", Material.SOLID);
    public static final Block WHITE_TERRACOTTA = register("white_terracotta", Material.SOLID);
    public static final Block YELLOW_TERRACOTTA = register("yellow_terracotta", Material.SOLID);

    private Blocks() {
    }

    /**
     * Every block here is a plain Block with one material and no state properties, so its default
     * state is its only state; in the game, blocks such as grass_block, basalt and water carry
     * properties (snowy, axis, level) and have many states.
     */
    private static Block register(String name, Material material) {
        return Registry.BLOCK.register(name, new Block(BlockBehaviour.Properties.of(material)));
    }
}
