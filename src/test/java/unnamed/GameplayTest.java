/*
 * Exercises three gameplay features on a fresh hard-difficulty ServerLevel: the night spawner that
 * puts mobs over players with a high time-since-rest statistic, DelayedBlockSpread, which sends a
 * block-change event to a target and completes it after a tick delay, and the candle's lit state
 * with its particles, sounds and extinguishing. The night() and player() helpers build the
 * fixture. Each test makes its own level, so the recorded entities, packets, particles, sounds and
 * game events lists start empty and can be compared whole.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import org.junit.jupiter.api.Test;

class GameplayTest {
    /**
     * Runs UnnamedMod.init on the new level before any test reads its spawners or the block
     * registry, then sets day time 18000, which these tests use as night.
     */
    private static ServerLevel night() {
        ServerLevel level = new ServerLevel(1L, StateHolder.Difficulty.HARD, new BiomeHolder(null));
        UnnamedMod.init(level);
        level.setDayTime(18000L);
        return level;
    }

    /**
     * Sets the player's time-since-rest statistic and adds the player to level.players so spawner
     * ticks see it; Integer.MAX_VALUE makes a player as unrested as the counter allows.
     */
    private static ServerPlayer player(ServerLevel level, int x, int y, int sinceRest) {
        ServerPlayer player = new ServerPlayer(level);
        player.moveTo(new BlockPos(x, y, 0), 0.0F, 0.0F);
        player.getStats().setValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), sinceRest);
        level.players.add(player);
        return player;
    }

    /**
     * One unrested player at y 70 should get one to four mobs, all added to the level, each 20 to
     * 34 blocks above the player (y 90 to 104) and within 10 blocks of the player horizontally.
     */
    @Test
    void phantomsSpawnOverAnUnrestedPlayerAtNight() {
        ServerLevel level = night();
        player(level, 0, 70, Integer.MAX_VALUE);
        // The first flag must be true for anything to spawn, as the refusal test shows with false.
        int spawned = level.tickSpawners(true, false);
        assertTrue(spawned >= 1 && spawned <= 4);
        assertEquals(spawned, level.entities.size());
        for (Entity phantom : level.entities) {
            BlockPos at = phantom.blockPosition();
            assertTrue(phantom instanceof Mob && at.getY() >= 90 && at.getY() <= 104 && Math.abs(at.getX()) <= 10 && Math.abs(at.getZ()) <= 10);
        }
    }

    /**
     * Walks through each way the spawner returns 0: first flag false, insomnia rule off, daytime,
     * the countdown that follows an attempt, and players the spawner must skip.
     */
    @Test
    void phantomSpawnerRefuses() {
        ServerLevel level = night();
        player(level, 0, 70, Integer.MAX_VALUE);
        // Index 0 is taken to be this spawner after init; the test ticks it directly to isolate it
        // from any others.
        Spawner spawner = level.getSpawners().get(0);
        assertEquals(0, spawner.tick(level, false, false));
        level.getGameRules().set(GameRule.DO_INSOMNIA, false);
        assertEquals(0, spawner.tick(level, true, false));
        level.getGameRules().set(GameRule.DO_INSOMNIA, true);
        level.setDayTime(6000L);
        assertEquals(0, spawner.tick(level, true, false));
        // The daylight attempt started a countdown of 1200 to 2380 ticks.
        level.setDayTime(18000L);
        // waited counts only the ticks that return 0, so a countdown of N ticks gives N - 1, hence
        // 1199 to 2379; the 3000 cap keeps a countdown that never ends from hanging the test.
        int waited = 0;
        while (waited < 3000 && spawner.tick(level, true, false) == 0) {
            ++waited;
        }
        assertTrue(waited >= 1199 && waited <= 2379, "waited " + waited);

        // Four players the spawner should skip: a spectator, one with stone ten blocks overhead,
        // one at y 50, and one whose rest counter is only 72000.
        ServerLevel other = night();
        player(other, 0, 70, Integer.MAX_VALUE).setSpectator(true);
        player(other, 32, 70, Integer.MAX_VALUE);
        other.setBlock(new BlockPos(32, 80, 0), Blocks.STONE.getDefaultState(), 3);
        player(other, 64, 50, Integer.MAX_VALUE);
        player(other, 96, 70, 72000);
        assertEquals(0, other.tickSpawners(true, false));
        assertTrue(other.entities.isEmpty());
    }

    /**
     * allow[0] is read on every canSpread call, so a test can flip it between attempts; each
     * completion appends the event and then its delay to done.
     */
    private static DelayedBlockSpread.SpreadCallback callback(boolean[] allow, List<Object> done) {
        return new DelayedBlockSpread.SpreadCallback() {
            @Override
            public boolean canSpread(Level level, BlockSpread spreader, BlockPos originPos, GameEvent event, Entity cause) {
                return allow[0];
            }

            @Override
            public void onSpreadComplete(Level level, BlockSpread spreader, GameEvent event, int delay) {
                done.add(event);
                done.add(delay);
            }
        };
    }

    /**
     * Target (3, 64, 4) lies 5 blocks from origin (0, 64, 0) by the 3-4-5 triangle, so the packet
     * carries delay 5 and the completion must arrive on the fifth tick, not the fourth.
     */
    @Test
    void blockChangeSpreadsAfterItsDistance() {
        ServerLevel level = night();
        List<Object> done = new ArrayList<>();
        SpreadSource to = l -> Optional.of(new BlockPos(3, 64, 4));
        DelayedBlockSpread spread = new DelayedBlockSpread(to, 8, callback(new boolean[] {true}, done));
        BlockPos origin = new BlockPos(0, 64, 0);
        assertTrue(spread.trySpread(level, GameEvent.BLOCK_CHANGE, null, origin));
        assertEquals(List.of(new BlockSpreadPacket(origin, to, 5)), level.packets);
        for (int i = 0; i < 4; ++i) {
            spread.tick(level);
        }
        assertTrue(done.isEmpty());
        spread.tick(level);
        assertEquals(List.of(GameEvent.BLOCK_CHANGE, 5), done);
        // A spread still pending refuses a new one (see spreadRefuses), so succeeding here shows
        // the completion freed the spreader.
        assertTrue(spread.trySpread(level, GameEvent.BLOCK_CHANGE, null, origin));
    }

    /**
     * Each refused attempt must leave the packet list empty: an event outside the spread tag, a
     * sneaking cause for a sneak-ignored event, a spread-occluding entity, a spectator player, a
     * callback that says no, and an occluding block on the path.
     */
    @Test
    void spreadRefuses() {
        ServerLevel level = night();
        boolean[] allow = {true};
        DelayedBlockSpread spread = new DelayedBlockSpread(l -> Optional.of(new BlockPos(0, 64, 4)), 8, callback(allow, new ArrayList<>()));
        BlockPos origin = new BlockPos(0, 64, 0);
        GameEvent step = new GameEvent("step");
        // The custom step event is put in both tags so the sneaking attempt gets past the tag
        // check and is refused for sneaking.
        GameEventTags.SPREAD_EVENTS.add(step);
        GameEventTags.SNEAK_IGNORED_EVENTS.add(step);
        Entity sneaking = new Entity(level);
        sneaking.setSneaking(true);
        Entity occluder = new Entity(level);
        occluder.setOccludesSpread(true);
        Player spectator = new Player(level);
        spectator.setSpectator(true);
        assertFalse(spread.trySpread(level, new GameEvent("other"), null, origin));
        assertFalse(spread.trySpread(level, step, sneaking, origin));
        assertFalse(spread.trySpread(level, GameEvent.BLOCK_CHANGE, occluder, origin));
        assertFalse(spread.trySpread(level, GameEvent.BLOCK_CHANGE, spectator, origin));
        allow[0] = false;
        assertFalse(spread.trySpread(level, GameEvent.BLOCK_CHANGE, null, origin));
        allow[0] = true;
        Block wool = new Block(BlockBehaviour.Properties.of(Material.SOLID));
        BlockTags.OCCLUDES_SPREAD.add(wool);
        // (0, 64, 2) sits halfway along the straight path from the origin to the target at (0, 64,
        // 4).
        BlockPos between = new BlockPos(0, 64, 2);
        level.setBlock(between, wool.getDefaultState(), 3);
        assertFalse(spread.trySpread(level, GameEvent.BLOCK_CHANGE, null, origin));
        assertTrue(level.packets.isEmpty());

        // Stone does not occlude, and sneaking matters only for sneak-ignored events.
        level.setBlock(between, Blocks.STONE.getDefaultState(), 3);
        assertTrue(spread.trySpread(level, GameEvent.BLOCK_CHANGE, sneaking, origin));
        // Refused because the spread started just above is still pending, which leaves exactly one
        // packet.
        assertFalse(spread.trySpread(level, GameEvent.BLOCK_CHANGE, null, origin));
        assertEquals(1, level.packets.size());
    }

    /**
     * A burning entity lights an unlit candle; each animateTick draws random floats that decide
     * smoke and the ambient sound, and extinguish restores the default state with effects and a
     * block-change game event.
     */
    @Test
    void burningArrowLightsTheCandleWhichFlickersAndIsPutOut() {
        ServerLevel level = night();
        Block candle = Registry.BLOCK.get("candle");
        BlockPos pos = new BlockPos(5, 64, 5);
        level.setBlock(pos, candle.getDefaultState(), 3);
        Entity arrow = new Entity(level);
        arrow.setOnFire(true);
        candle.onProjectileHit(level, candle.getDefaultState(), new BlockHitResult(HitResult.Type.BLOCK, pos), arrow);
        BlockState lit = level.getBlockState(pos);
        assertTrue(AbstractLitBlock.isLitPlacement(lit));

        // Rolls: 0.16 gives smoke and a sound (which draws two more), 0.17 smoke only, 0.3 neither.
        float[] rolls = {0.16F, 0.5F, 0.5F, 0.17F, 0.3F, 0.3F};
        // Replays rolls in order, so a seventh nextFloat call would throw and fail the test; this
        // pins how many floats the two ticks draw.
        Random random = new Random() {
            private int next;

            @Override
            public float nextFloat() {
                return rolls[next++];
            }
        };
        candle.animateTick(lit, level, pos, random);
        candle.animateTick(lit, level, pos, random);
        // The two wick positions are block x plus 0.375 and 0.625, at y 64.5 and z 5.5.
        Level.Particle smoke1 = new Level.Particle(ParticleTypes.SMOKE, 5.375, 64.5, 5.5);
        Level.Particle smoke2 = new Level.Particle(ParticleTypes.SMOKE, 5.625, 64.5, 5.5);
        Level.Particle flame1 = new Level.Particle(ParticleTypes.SMALL_FLAME, 5.375, 64.5, 5.5);
        Level.Particle flame2 = new Level.Particle(ParticleTypes.SMALL_FLAME, 5.625, 64.5, 5.5);
        // Tick one: wick one rolls 0.16 (smoke, flame, sound using the two 0.5s), wick two rolls
        // 0.17 (smoke, flame); tick two rolls 0.3 twice, so only flames.
        assertEquals(List.of(smoke1, flame1, smoke2, flame2, flame1, flame2), level.particles);
        // The two 0.5 rolls drawn for the sound put it at (5.875, 65.0, 6.0) rather than at the
        // block centre.
        assertEquals(List.of(new Level.Sound(SoundEvents.CANDLE_AMBIENT, 5.875, 65.0, 6.0)), level.sounds);

        level.particles.clear();
        level.sounds.clear();
        AbstractLitBlock.extinguish(null, lit, level, pos);
        assertEquals(candle.getDefaultState(), level.getBlockState(pos));
        assertEquals(List.of(smoke1, smoke2), level.particles);
        assertEquals(List.of(new Level.Sound(SoundEvents.CANDLE_EXTINGUISH, 5.5, 64.5, 5.5)), level.sounds);
        assertEquals(List.of(new Level.Event(GameEvent.BLOCK_CHANGE, pos)), level.gameEvents);
    }

    /**
     * A hit by an entity that is not on fire, a burning hit on the client-side Level(true, ...),
     * and animateTick on an unlit candle must all leave blocks and effects unchanged.
     */
    @Test
    void candleIgnoresColdHitsClientsAndUnlitTicks() {
        ServerLevel level = night();
        Block candle = Registry.BLOCK.get("candle");
        BlockState unlit = candle.getDefaultState();
        BlockPos pos = new BlockPos(5, 64, 5);
        BlockHitResult hit = new BlockHitResult(HitResult.Type.BLOCK, pos);
        level.setBlock(pos, unlit, 3);
        candle.onProjectileHit(level, unlit, hit, new Entity(level));
        Level client = new Level(true, 1L);
        client.setBlock(pos, unlit, 3);
        Entity arrow = new Entity(client);
        arrow.setOnFire(true);
        candle.onProjectileHit(client, unlit, hit, arrow);
        candle.animateTick(unlit, level, pos, new Random(1L));
        assertEquals(unlit, level.getBlockState(pos));
        assertEquals(unlit, client.getBlockState(pos));
        assertTrue(level.particles.isEmpty() && level.sounds.isEmpty());

        // A fresh CandleBlock with LIT set to true still fails isLitPlacement, so the check needs
        // more than the LIT property.
        Block untagged = new CandleBlock(BlockBehaviour.Properties.of(Material.SOLID));
        assertFalse(AbstractLitBlock.isLitPlacement(unlit));
        assertFalse(AbstractLitBlock.isLitPlacement(Blocks.STONE.getDefaultState()));
        assertFalse(AbstractLitBlock.isLitPlacement(untagged.getDefaultState().setValue(AbstractLitBlock.LIT, true)));
    }
}
