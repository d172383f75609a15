/* Stand-in for the game's boolean block-state property. */
package unnamed;

public final class BooleanProperty {
    private final String name;

    public BooleanProperty(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
