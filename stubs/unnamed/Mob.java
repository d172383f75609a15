/* Stand-in for the game's Mob: an entity that is set up for the level when it spawns. */
package unnamed;

import javax.annotation.Nullable;

public class Mob extends Entity {
    public Mob(Level level) {
        super(level);
    }

    /** Hands on the group's spawn data, made by the first member. */
    public SpawnData finalizeSpawn(ServerLevel level, StateHolder difficulty, SpawnReason reason, @Nullable SpawnData spawnData, @Nullable Object tag) {
        return spawnData != null ? spawnData : new SpawnData();
    }
}
