/* Stand-in for the game's HitResult. */
package unnamed;

public abstract class HitResult {
    private final Type type;

    protected HitResult(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        /**
         * The game also has ENTITY.
         */
        MISS, BLOCK
    }
}
