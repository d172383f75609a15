/*
 * The mod's start, called once by the game with its server level. It registers the surface
 * builders by name (each with the codec of its config), the island biome source codec and the
 * candle block, puts the candle in the candle tag, and adds the phantom spawner to the level.
 */
package unnamed;

import com.mojang.serialization.Codec;

public final class UnnamedMod {
    private UnnamedMod() {
    }

    public static void init(ServerLevel level) {
        Codec<TernarySurfaceConfig> ternary = TernarySurfaceConfig.CODEC;
        Registry.SURFACE_BUILDER.register("default", SurfaceBuilder.DEFAULT);
        Registry.SURFACE_BUILDER.register("choice", new ChoiceSurfaceBuilder(ternary));
        Registry.SURFACE_BUILDER.register("highlands", new HighlandsSurfaceBuilder(ternary));
        Registry.SURFACE_BUILDER.register("tiered", new TieredSurfaceBuilder(ternary));
        Registry.SURFACE_BUILDER.register("badlands", new BadlandsSurfaceBuilder(ternary));
        Registry.SURFACE_BUILDER.register("eroded_badlands", new ErodedBadlandsSurfaceBuilder(ternary));
        Registry.SURFACE_BUILDER.register("mountain", new MountainSurfaceBuilder(ternary));
        Registry.SURFACE_BUILDER.register("patch", new PatchSurfaceBuilder(ternary));
        Registry.SURFACE_BUILDER.register("mesa_noise", new MesaNoiseSurfaceBuilder(ternary));
        Registry.SURFACE_BUILDER.register("shore", new ShoreSurfaceBuilder(ternary));
        Registry.SURFACE_BUILDER.register("stone", new StoneSurfaceBuilder(ternary.xmap(config -> config, config -> (TernarySurfaceConfig) config)));
        Registry.BIOME_SOURCE.register("grid", GridUtil.CODEC);
        Block candle = Registry.BLOCK.register("candle", new CandleBlock(BlockBehaviour.Properties.of(Material.SOLID)));
        BlockTags.CANDLES.add(candle);
        level.getSpawners().add(new PhantomSpawner());
    }
}
