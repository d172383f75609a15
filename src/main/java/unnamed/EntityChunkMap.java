/*
 * Groups entities into sections keyed by packed section-position longs. Sections live in a hash
 * map, and the same keys are kept in a sorted tree set so that range scans can walk one x column
 * or one x/z column in key order. getOrCreate creates a section lazily and records its key in the
 * sorted set; removeChunk drops the key from both structures, which keeps them in step. Box
 * queries widen the box by two blocks and pick candidate sections per x column from the sorted
 * set. They skip sections whose status is not accessible, then let each section test its entities
 * against the exact box.
 */
package unnamed;

import it.unimi.dsi.fastutil.longs.Long2ObjectFunction;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongAVLTreeSet;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSortedSet;

import java.util.Objects;
import java.util.PrimitiveIterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.function.LongConsumer;
import java.util.function.Predicate;
import java.util.stream.LongStream;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

public class EntityChunkMap<T extends EntityAccess> {
    private final Class<T> entityClass;
    private final Long2ObjectFunction<EntitySectionStorage> chunkFactory;
    /**
     * Maps a section key to its section and holds the sections themselves, while chunkKeys mirrors
     * the key set in sorted order for range scans.
     */
    private final Long2ObjectMap<EntitySection<T>> entries = new Long2ObjectOpenHashMap<>();
    private final LongSortedSet chunkKeys = new LongAVLTreeSet();

    public EntityChunkMap(Class<T> entityClass, Long2ObjectFunction<EntitySectionStorage> chunkFactory) {
        this.entityClass = entityClass;
        this.chunkFactory = chunkFactory;
    }

    /**
     * Visits each accessible section whose section coordinates fall inside the box widened by two
     * blocks on every side. The widening means sections just outside the box are still visited
     * before the exact per-entity check.
     */
    public void forEachChunkInBox(AABB box, Consumer<EntitySection<T>> consumer) {
        int minChunkX = SectionPos.toSectionCoord(box.minX - 2.0);
        int minChunkY = SectionPos.toSectionCoord(box.minY - 2.0);
        int minChunkZ = SectionPos.toSectionCoord(box.minZ - 2.0);

        int maxChunkX = SectionPos.toSectionCoord(box.maxX + 2.0);
        int maxChunkY = SectionPos.toSectionCoord(box.maxY + 2.0);
        int maxChunkZ = SectionPos.toSectionCoord(box.maxZ + 2.0);

        for (int cx = minChunkX; cx <= maxChunkX; ++cx) {
            // The candidates for column cx are the sorted keys from the packed (cx, 0, 0) key up
            // to and including the packed (cx, -1, -1) key. Because y and z are still filtered
            // below, this range only has to cover every key with that x.
            long chunkStartKey = SectionPos.asLong(cx, 0, 0);
            long nextChunkStartKey = SectionPos.asLong(cx, -1, -1);
            LongIterator it = chunkKeys.subSet(chunkStartKey, nextChunkStartKey + 1L).iterator();

            while (it.hasNext()) {
                long sectionKey = it.nextLong();
                int sy = SectionPos.getY(sectionKey);
                int sz = SectionPos.getZ(sectionKey);

                if (sy >= minChunkY && sy <= maxChunkY && sz >= minChunkZ && sz <= maxChunkZ) {
                    EntitySection<T> section = entries.get(sectionKey);
                    // The null check covers keys present in the sorted set but absent from the
                    // map. Sections whose status is not accessible are skipped.
                    if (section != null && section.getStatus().isAccessible()) {
                        consumer.accept(section);
                    }
                }
            }
        }
    }

    /**
     * Lists the section keys in the column of a packed chunk position in ascending key order, as a
     * lazy sequential stream over the sorted set's subset view. An empty column yields an empty
     * stream.
     */
    public LongStream streamKeysAt(long chunkPos) {
        int cx = ChunkPos.getX(chunkPos);
        int cz = ChunkPos.getZ(chunkPos);

        LongSortedSet column = keysInColumn(cx, cz);
        if (column.isEmpty()) {
            return LongStream.empty();
        } else {
            PrimitiveIterator.OfLong it = column.iterator();
            return StreamSupport.longStream(Spliterators.spliteratorUnknownSize(it, Spliterator.ORDERED | Spliterator.DISTINCT | Spliterator.SORTED | Spliterator.NONNULL | Spliterator.IMMUTABLE), false);
        }
    }

    private LongSortedSet keysInColumn(int cx, int cz) {
        long start = SectionPos.asLong(cx, 0, cz);
        long end = SectionPos.asLong(cx, -1, cz);
        return chunkKeys.subSet(start, end + 1L);
    }

    public Stream<EntitySection<T>> streamEntriesAt(long chunkPos) {
        // Keys whose section is missing from the map are dropped rather than passed on as null.
        return streamKeysAt(chunkPos).mapToObj(entries::get).filter(Objects::nonNull);
    }

    private static long toChunkPosition(long sectionKey) {
        return ChunkPos.asLong(SectionPos.getX(sectionKey), SectionPos.getZ(sectionKey));
    }

    /**
     * createEntry runs only for an absent key, so the sorted set gains each key once and
     * chunkFactory is asked for storage only on first creation.
     */
    public EntitySection<T> getOrCreate(long key) {
        return entries.computeIfAbsent(key, this::createEntry);
    }

    @Nullable
    public EntitySection<T> getIfPresent(long key) {
        return entries.get(key);
    }

    private EntitySection<T> createEntry(long key) {
        // Storage is requested by the chunk position of the section, so all sections in one x/z
        // column pass the same position to chunkFactory.
        long chunkPos = toChunkPosition(key);
        EntitySectionStorage storage = chunkFactory.get(chunkPos);
        chunkKeys.add(key);
        return new EntitySection<>(entityClass, storage);
    }

    /**
     * Several sections in one column collapse to a single chunk position, and a new set is built
     * on each call.
     */
    public LongSet getChunkPositions() {
        LongSet positions = new LongOpenHashSet();
        // the cast selects the primitive forEach overload
        entries.keySet().forEach((LongConsumer) chunkPos -> positions.add(toChunkPosition(chunkPos)));
        return positions;
    }

    private static <T extends EntityAccess> Predicate<T> filterByBox(AABB box) {
        return entity -> entity.getBoundingBox().intersects(box);
    }

    public void forEachEntityInBox(AABB box, Consumer<T> consumer) {
        // Section selection is coarse; filterByBox then keeps only entities whose bounding box
        // intersects the unwidened box.
        forEachChunkInBox(box, section -> section.forEachMatching(filterByBox(box), consumer));
    }

    public <U extends T> void forEachOfTypeInBox(EntityTypeTest<T, U> test, AABB box, Consumer<U> consumer) {
        forEachChunkInBox(box, section -> section.forEachMatchingOfType(test, filterByBox(box), consumer));
    }

    /**
     * Removes the key from both the map and the sorted set, so box and column queries stop finding
     * the section. An unknown key leaves both unchanged.
     */
    public void removeChunk(long chunkPos) {
        entries.remove(chunkPos);
        chunkKeys.remove(chunkPos);
    }

    @VisibleForDebug
    public int size() {
        // Counts the keys in the sorted set, which matches the sections created and not yet
        // removed.
        return chunkKeys.size();
    }
}
