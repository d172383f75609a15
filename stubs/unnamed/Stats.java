/* Stand-in for the game's statistics: a stat is a type and a key. */
package unnamed;

public final class Stats {
    public static final StatType CUSTOM = new StatType("custom");
    public static final String TIME_SINCE_REST = "time_since_rest";

    private Stats() {
    }

    public record StatType(String name) {
        public Stat get(String key) {
            return new Stat(name, key);
        }
    }

    public record Stat(String type, String key) {
    }
}
