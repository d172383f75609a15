/*
 * Holds a group of entities by numeric id and by UUID, in the order they were added.
 */
package unnamed;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

/**
 * byId and byUuid are filled together by add; a second entity with an id or UUID already held
 * replaces the first in that map only, so the two maps can then hold different entities.
 */
public class EntityStorage<T extends EntityAccess> {
    /**
     * A linked map keeps insertion order, so getAll and forEachOfType give entities in the order
     * they were added.
     */
    private final Int2ObjectMap<T> byId = new Int2ObjectLinkedOpenHashMap<>();
    private final Map<UUID, T> byUuid = new HashMap<>();

    public void add(T entity) {
        byId.put(entity.getId(), entity);
        byUuid.put(entity.getUUID(), entity);
    }

    /**
     * Gives null when no entity holds the id.
     */
    @Nullable
    public T getById(int id) {
        return byId.get(id);
    }

    @Nullable
    public T getByUuid(UUID uuid) {
        return byUuid.get(uuid);
    }

    public Iterable<T> getAll() {
        return byId.values();
    }

    public <U extends T> void forEachOfType(EntityTypeTest<T, U> filter, Consumer<U> consumer) {
        for (T entity : byId.values()) {
            U cast = filter.tryCast(entity);
            if (cast != null) {
                consumer.accept(cast);
            }
        }
    }
}
