/* Stand-in for the game's Util. */
package unnamed;

import java.util.function.Consumer;

public final class Util {
    private Util() {
    }

    public static <T> T make(T value, Consumer<T> initializer) {
        initializer.accept(value);
        return value;
    }
}
