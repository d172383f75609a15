/* Stand-in for the game's spawn data, shared by the members of one spawned group. */
package unnamed;

public class SpawnData {
}
