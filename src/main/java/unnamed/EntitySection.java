/*
 * The entities of one 16-block section with the section's status. The forEach methods visit the
 * entities that pass a test, optionally narrowed to a type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EntitySection<T extends EntityAccess> {
    private final List<T> entities = new ArrayList<>();
    private final EntitySectionStorage status;

    public EntitySection(Class<T> entityClass, EntitySectionStorage status) {
        this.status = status;
    }

    public void add(T entity) {
        entities.add(entity);
    }

    public EntitySectionStorage getStatus() {
        return status;
    }

    public void forEachMatching(Predicate<T> filter, Consumer<T> consumer) {
        for (T entity : entities) {
            if (filter.test(entity)) {
                consumer.accept(entity);
            }
        }
    }

    public <U extends T> void forEachMatchingOfType(EntityTypeTest<T, U> test, Predicate<T> filter, Consumer<U> consumer) {
        forEachMatching(filter, entity -> {
            U cast = test.tryCast(entity);
            if (cast != null) {
                consumer.accept(cast);
            }
        });
    }
}
