/* Stand-in for the game's block materials. */
package unnamed;

/**
 * Holds none of the game's material properties.
 */
public final class Material {
    public static final Material AIR = new Material();
    public static final Material SOLID = new Material();
    public static final Material WATER = new Material();
    public static final Material LAVA = new Material();

    private Material() {
    }
}
