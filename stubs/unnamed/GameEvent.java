/* Stand-in for the game's game events. */
package unnamed;

public final class GameEvent {
    public static final GameEvent BLOCK_CHANGE = new GameEvent("block_change");

    private final String name;

    /**
     * Takes no notification radius, unlike the game's.
     */
    public GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
