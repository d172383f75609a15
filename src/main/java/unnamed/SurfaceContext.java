/*
 * What a carving surface builder knows of the column beyond its arguments: the lowest y.
 */
package unnamed;

public class SurfaceContext {
    private final int minY;

    public SurfaceContext(int minY) {
        this.minY = minY;
    }

    public int getMinY() {
        return minY;
    }
}
