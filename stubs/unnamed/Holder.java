/* Stand-in for the game's Holder: a named reference to a registry entry. */
package unnamed;

public class Holder<T> {
    private final String name;

    public Holder(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
