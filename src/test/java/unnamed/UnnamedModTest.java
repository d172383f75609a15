/*
 * Runs UnnamedMod.init on a new level, then checks that a saved surface-builder map decodes to a
 * MountainSurfaceBuilder with dirt as its under material, that the biome-source registry maps grid
 * to GridUtil.CODEC, that the registered candle block is in BlockTags.CANDLES, and that one
 * spawner tick with a player at day time 18000 spawns entities.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class UnnamedModTest {
    @Test
    void startRegistersThePartsUnderTheirNames() {
        ServerLevel level = new ServerLevel(1L, StateHolder.Difficulty.HARD, new BiomeHolder(null));
        UnnamedMod.init(level);

        Map<String, Object> saved = Map.of("type", "mountain", "config", Map.of("top_material", "stone", "under_material", "dirt", "underwater_material", "gravel"));
        ConfiguredSurfaceBuilder<?> decoded = ConfiguredSurfaceBuilder.CODEC.decode(saved).result().orElseThrow();
        assertInstanceOf(MountainSurfaceBuilder.class, decoded.builder);
        assertSame(Blocks.DIRT, decoded.config.getUnderMaterial().getBlock());
        assertSame(GridUtil.CODEC, Registry.BIOME_SOURCE.get("grid"));
        assertTrue(BlockTags.CANDLES.contains(Registry.BLOCK.get("candle")));

        level.setDayTime(18000L);
        ServerPlayer player = new ServerPlayer(level);
        player.moveTo(new BlockPos(0, 70, 0), 0.0F, 0.0F);
        player.getStats().setValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), Integer.MAX_VALUE);
        level.players.add(player);
        int spawned = level.tickSpawners(true, false);
        assertTrue(spawned > 0);
        // The spawn count must equal the whole entity list, so nothing may join the level's
        // entities before this tick.
        assertEquals(spawned, level.entities.size());
    }
}
