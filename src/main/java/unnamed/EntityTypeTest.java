/*
 * Narrows an entity to a subtype: tryCast gives the entity as U, or null when it is not one.
 */
package unnamed;

import javax.annotation.Nullable;

public interface EntityTypeTest<B, U extends B> {
    static <B, U extends B> EntityTypeTest<B, U> forClass(Class<U> type) {
        return entity -> type.isInstance(entity) ? type.cast(entity) : null;
    }

    @Nullable
    U tryCast(B entity);
}
