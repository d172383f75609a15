/* Stand-in for the game's ServerPlayer: a player with statistics. */
package unnamed;

public class ServerPlayer extends Player {
    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerStatsCounter getStats() {
        return stats;
    }
}
