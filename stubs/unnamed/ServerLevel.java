/*
 * Stand-in for the game's server level: game rules, time of day, sea level, difficulty, one biome,
 * players, the entities added to it, the spread packets sent, and the spawners it ticks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ServerLevel extends Level {
    public final List<ServerPlayer> players = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<BlockSpreadPacket> packets = new ArrayList<>();
    private final List<Spawner> spawners = new ArrayList<>();
    private final GameRule.Rules gameRules = new GameRule.Rules();
    private final DimensionType dimensionType = new DimensionType(true);
    private final StateHolder.Difficulty difficulty;
    private final BiomeHolder biome;
    private long dayTime;

    public ServerLevel(long seed, StateHolder.Difficulty difficulty, BiomeHolder biome) {
        super(false, seed);
        this.difficulty = difficulty;
        this.biome = biome;
    }

    public GameRule.Rules getGameRules() {
        return gameRules;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** 11 from dusk (tick 13000 of the day) to dawn (tick 23000), 0 in daylight. */
    public int getSkyDarken() {
        long time = dayTime % 24000L;
        return time >= 13000L && time < 23000L ? 11 : 0;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public int getSeaLevel() {
        return 63;
    }

    public boolean canSeeSky(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(entry -> entry.getKey().getX() == pos.getX() && entry.getKey().getZ() == pos.getZ() && entry.getKey().getY() > pos.getY() && !entry.getValue().isAir());
    }

    public StateHolder getCurrentDifficultyAt(BlockPos pos) {
        return new StateHolder(difficulty, difficulty.getId());
    }

    public BiomeHolder getBiomeHolder(BlockPos pos) {
        return biome;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void sendSpreadPacket(BlockSpreadPacket packet) {
        packets.add(packet);
    }

    public List<Spawner> getSpawners() {
        return spawners;
    }

    /** Ticks every spawner once and returns how many entities they spawned. */
    public int tickSpawners(boolean spawnMonsters, boolean spawnAnimals) {
        return spawners.stream().mapToInt(spawner -> spawner.tick(this, spawnMonsters, spawnAnimals)).sum();
    }

    public record DimensionType(boolean hasSkyLight) {
    }
}
