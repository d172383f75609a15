/* Stand-in for the game's Player. */
package unnamed;

public class Player extends Entity {
    private boolean spectator;

    public Player(Level level) {
        super(level);
    }

    /**
     * In the game, the game mode decides this.
     */
    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }
}
