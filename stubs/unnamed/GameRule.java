/* Stand-in for the game's game rules: boolean rules with a default, and a level's values for them. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class GameRule {
    public static final GameRule DO_INSOMNIA = new GameRule(true);

    private final boolean defaultValue;

    private GameRule(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static final class Rules {
        private final Map<GameRule, Boolean> values = new HashMap<>();

        public boolean getBoolean(GameRule rule) {
            return values.getOrDefault(rule, rule.defaultValue);
        }

        public void set(GameRule rule, boolean value) {
            values.put(rule, value);
        }
    }
}
