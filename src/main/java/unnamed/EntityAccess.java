/*
 * What an entity gives the entity lookup: its numeric id, its UUID and the box it takes up.
 */
package unnamed;

import java.util.UUID;

public interface EntityAccess {
    int getId();

    UUID getUUID();

    AABB getBoundingBox();
}
