/* Stand-in for the game's entity types: each makes its kind of entity for a level. */
package unnamed;

import java.util.function.Function;

public final class EntityType<T extends Entity> {
    public static final EntityType<Mob> PHANTOM = new EntityType<>(Mob::new);

    private final Function<Level, T> factory;

    private EntityType(Function<Level, T> factory) {
        this.factory = factory;
    }

    public T create(Level level) {
        return factory.apply(level);
    }
}
