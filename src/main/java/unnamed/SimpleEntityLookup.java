/*
 * Answers entity queries by delegation. Id, UUID, whole-set and type-only queries go to the entity
 * storage, while box queries go to the section map, which narrows the search to nearby sections
 * before testing each entity.
 */
package unnamed;

import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class SimpleEntityLookup<T extends EntityAccess> implements EntityLookup<T> {
    private final EntityStorage<T> entityStorage;
    private final EntityChunkMap<T> chunkMap;

    public SimpleEntityLookup(EntityStorage<T> entityStorage, EntityChunkMap<T> chunkMap) {
        this.entityStorage = entityStorage;
        this.chunkMap = chunkMap;
    }

    @Override
    @Nullable
    public T getById(int id) {
        return entityStorage.getById(id);
    }

    @Override
    @Nullable
    public T getByUuid(UUID uuid) {
        return entityStorage.getByUuid(uuid);
    }

    @Override
    public Iterable<T> getAll() {
        return entityStorage.getAll();
    }

    @Override
    public <U extends T> void forEachOfType(EntityTypeTest<T, U> filter, Consumer<U> consumer) {
        entityStorage.forEachOfType(filter, consumer);
    }

    @Override
    public void forEachInBox(AABB box, Consumer<T> consumer) {
        // Only entities in accessible sections within two blocks of the box are tested, and each
        // one must intersect the box itself.
        chunkMap.forEachEntityInBox(box, consumer);
    }

    @Override
    public <U extends T> void forEachOfTypeInBox(EntityTypeTest<T, U> test, AABB box, Consumer<U> consumer) {
        chunkMap.forEachOfTypeInBox(test, box, consumer);
    }
}
