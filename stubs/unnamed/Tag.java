/* Stand-in for the game's tags: named groups of blocks or events, filled as the game loads its data. */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class Tag<T> {
    private final Set<T> values = new HashSet<>();

    @SafeVarargs
    public Tag(T... values) {
        this.values.addAll(Set.of(values));
    }

    public boolean contains(T value) {
        return values.contains(value);
    }

    public void add(T value) {
        values.add(value);
    }
}
