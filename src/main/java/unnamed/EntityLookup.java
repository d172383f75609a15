/*
 * Declares queries over a group of entities: lookup by numeric id or UUID, iteration over all of
 * them, and visits filtered by type test, box, or both.
 */
package unnamed;

import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public interface EntityLookup<T extends EntityAccess> {
    @Nullable
    T getById(int id);

    @Nullable
    T getByUuid(UUID uuid);

    Iterable<T> getAll();

    <U extends T> void forEachOfType(EntityTypeTest<T, U> filter, Consumer<U> consumer);

    void forEachInBox(AABB box, Consumer<T> consumer);

    <U extends T> void forEachOfTypeInBox(EntityTypeTest<T, U> filter, AABB box, Consumer<U> consumer);
}
