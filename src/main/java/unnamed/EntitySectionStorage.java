/*
 * The status of an entity section: the entities of a hidden section are kept but not visited by
 * box queries.
 */
package unnamed;

public enum EntitySectionStorage {
    HIDDEN,
    ACCESSIBLE;

    public boolean isAccessible() {
        return this == ACCESSIBLE;
    }
}
