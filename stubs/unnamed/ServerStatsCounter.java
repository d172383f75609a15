/* Stand-in for the game's per-player statistics. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<Stats.Stat, Integer> values = new HashMap<>();

    public int getValue(Stats.Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    public void setValue(Stats.Stat stat, int value) {
        values.put(stat, value);
    }
}
