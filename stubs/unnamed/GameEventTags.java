/* Stand-in for the game's game-event tags. */
package unnamed;

public final class GameEventTags {
    public static final Tag<GameEvent> SPREAD_EVENTS = new Tag<>(GameEvent.BLOCK_CHANGE);
    public static final Tag<GameEvent> SNEAK_IGNORED_EVENTS = new Tag<>();

    private GameEventTags() {
    }
}
