/* Stand-in for the game's custom spawner, ticked by the server level. */
package unnamed;

public interface Spawner {
    int tick(ServerLevel level, boolean spawnMonsters, boolean animalSpawned);
}
