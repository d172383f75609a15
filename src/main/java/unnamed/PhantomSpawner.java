/*
 * Periodically spawns phantom groups above players who have gone long without rest and returns how
 * many it spawned. A per-instance countdown allows one attempt every 1200 to 2380 ticks. Each
 * attempt first checks sky darkness, then filters players by spectator mode, sky exposure, a
 * difficulty roll and time since rest, and spawns a group at a random spot overhead.
 */
package unnamed;

import java.util.Random;

public class PhantomSpawner implements Spawner {
    private int ticksUntilSpawn;

    @Override
    public int tick(ServerLevel level, boolean spawnMonsters, boolean animalSpawned) {
        if (!spawnMonsters) {
            return 0;
        } else if (!level.getGameRules().getBoolean(GameRule.DO_INSOMNIA)) {
            return 0;
        } else {
            Random random = level.random;
            --this.ticksUntilSpawn;
            if (this.ticksUntilSpawn > 0) {
                return 0;
            } else {
                // The countdown resets before the darkness check, so an attempt skipped in
                // daylight still waits a full interval. Because the counter starts at 0, the first
                // call makes an attempt at once.
                this.ticksUntilSpawn += (60 + random.nextInt(60)) * 20;
                if (level.getSkyDarken() < 5 && level.dimensionType().hasSkyLight()) {
                    return 0;
                } else {
                    int spawned = 0;

                    for (Player player : level.players()) {
                        if (player.isSpectator()) {
                            continue;
                        }

                        BlockPos blockPos = player.blockPosition();
                        if (level.dimensionType().hasSkyLight() && (blockPos.getY() < level.getSeaLevel() || !level.canSeeSky(blockPos))) {
                            continue;
                        }

                        StateHolder stateHolder = level.getCurrentDifficultyAt(blockPos);
                        if (!stateHolder.isHarderThan(random.nextFloat() * 3.0F)) {
                            continue;
                        }

                        ServerStatsCounter serverStatsCounter = ((ServerPlayer) player).getStats();
                        // The clamp keeps nextInt's bound positive. Players whose counter is 72000
                        // or less can never reach 72000 and are skipped; at 144000 the chance is
                        // one half.
                        int timeSinceRest = MathHelper.clamp(serverStatsCounter.getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST)), 1, Integer.MAX_VALUE);
                        if (random.nextInt(timeSinceRest) < 72000) {
                            continue;
                        }

                        // The spawn spot is 20 to 34 blocks above the player and up to 10 blocks
                        // off along each horizontal axis.
                        BlockPos spawnPos = blockPos.above(20 + random.nextInt(15)).east(-10 + random.nextInt(21)).south(-10 + random.nextInt(21));
                        BlockState blockState = level.getBlockState(spawnPos);
                        BiomeHolder biome = level.getBiomeHolder(spawnPos);
                        if (!SpawnPlacements.isValidSpawnBlock(level, spawnPos, blockState, biome, EntityType.PHANTOM)) {
                            continue;
                        }

                        SpawnData spawnData = null;
                        // Difficulty id 3 gives 1 to 4 phantoms. Each finalizeSpawn result is
                        // passed into the next member's call.
                        int groupSize = 1 + random.nextInt(stateHolder.getDifficulty().getId() + 1);

                        for (int m = 0; m < groupSize; ++m) {
                            Mob phantom = EntityType.PHANTOM.create(level);
                            phantom.moveTo(spawnPos, 0.0F, 0.0F);
                            spawnData = phantom.finalizeSpawn(level, stateHolder, SpawnReason.NATURAL, spawnData, null);
                            level.addFreshEntity(phantom);
                        }

                        spawned += groupSize;
                    }

                    return spawned;
                }
            }
        }
    }
}
