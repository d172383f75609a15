/* Stand-in for the game's spawn reasons. */
package unnamed;

public enum SpawnReason {
    NATURAL
}
