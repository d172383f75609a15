/*
 * Tests the entity lookup over an EntityStorage and an EntityChunkMap filled side by side, where
 * put moves an entity and adds it to both. The first test checks lookups by id, UUID, type and box
 * and the orders they give. The second checks that box queries reach entities in a lower section,
 * skip hidden sections and stop seeing entities once their section is removed, while the storage
 * still finds them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class EntityLookupTest {
    private final Level level = new Level(false, 1L);
    private final EntityStorage<Entity> storage = new EntityStorage<>();
    // Sections in chunk column x 5 are hidden.
    private final EntityChunkMap<Entity> map = new EntityChunkMap<>(Entity.class, chunk -> ChunkPos.getX(chunk) == 5 ? EntitySectionStorage.HIDDEN : EntitySectionStorage.ACCESSIBLE);
    private final EntityLookup<Entity> lookup = new SimpleEntityLookup<>(storage, map);

    /**
     * The section key is the block position shifted by 4, so (1, 64, 1) goes to section (0, 4, 0).
     */
    private <E extends Entity> E put(E entity, int x, int y, int z) {
        entity.moveTo(new BlockPos(x, y, z), 0.0F, 0.0F);
        storage.add(entity);
        map.getOrCreate(SectionPos.asLong(x >> 4, y >> 4, z >> 4)).add(entity);
        return entity;
    }

    @Test
    void findsEntitiesByIdUuidTypeAndBox() {
        Entity a = put(new Entity(level), 1, 64, 1);
        Mob b = put(new Mob(level), -20, 70, 40);
        Mob c = put(new Mob(level), 100, 10, -100);

        assertSame(b, lookup.getById(b.getId()));
        assertSame(c, lookup.getByUuid(c.getUUID()));
        assertNull(lookup.getById(-1));
        List<Entity> got = new ArrayList<>();
        lookup.getAll().forEach(got::add);
        // getAll keeps the order of adding.
        assertEquals(List.of(a, b, c), got);

        got.clear();
        lookup.forEachOfType(EntityTypeTest.forClass(Mob.class), got::add);
        assertEquals(List.of(b, c), got);

        AABB box = new AABB(-30, 60, 0, 10, 80, 50);
        got.clear();
        lookup.forEachInBox(box, got::add);
        // The box holds b and a but not c; the test expects b first, its section (-2, 4, 2) ahead
        // of a's (0, 4, 0), not the adding order.
        assertEquals(List.of(b, a), got);
        got.clear();
        lookup.forEachOfTypeInBox(EntityTypeTest.forClass(Mob.class), box, got::add);
        assertEquals(List.of(b), got);
    }

    @Test
    void boxQueriesWidenSkipHiddenAndForgetRemovedSections() {
        // Both stand in section y 0; the box starts in section y 1, but only a reaches into it.
        Entity a = put(new Entity(level), -8, 15, -8);
        put(new Entity(level), -8, 13, -8);
        Entity d = put(new Entity(level), -8, 40, -8);
        // x 80 is chunk column 5, which is hidden: the box reaches it yet skips it, while getById
        // still finds the entity through the storage.
        Entity hidden = put(new Entity(level), 80, 15, -8);
        AABB box = new AABB(-8, 16, -8, 81, 17, -7);
        List<Entity> got = new ArrayList<>();
        lookup.forEachInBox(box, got::add);
        assertEquals(List.of(a), got);
        assertSame(hidden, lookup.getById(hidden.getId()));

        // -8 >> 4 = -1 gives column (-1, -1); y 13 and 15 lie in section y 0, and y 40 in section
        // y 2.
        long column = ChunkPos.asLong(-1, -1);
        long low = SectionPos.asLong(-1, 0, -1);
        long high = SectionPos.asLong(-1, 2, -1);
        assertEquals(Set.of(column, ChunkPos.asLong(5, -1)), map.getChunkPositions());
        assertEquals(List.of(map.getIfPresent(low), map.getIfPresent(high)), map.streamEntriesAt(column).toList());

        // With the low section removed, the first box finds nothing although a stays in the
        // storage, and d is still found.
        map.removeChunk(low);
        got.clear();
        lookup.forEachInBox(box, got::add);
        lookup.forEachInBox(new AABB(-8, 40, -8, -7, 41, -7), got::add);
        assertEquals(List.of(d), got);
        assertEquals(List.of(map.getIfPresent(high)), map.streamEntriesAt(column).toList());
        map.removeChunk(high);
        // Removing the last section of a column drops the column too.
        assertEquals(Set.of(ChunkPos.asLong(5, -1)), map.getChunkPositions());
        assertEquals(List.of(), map.streamEntriesAt(column).toList());
    }
}
