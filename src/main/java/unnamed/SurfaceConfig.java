/*
 * The materials a surface builder lays: the top block and the block under it.
 */
package unnamed;

public interface SurfaceConfig {
    BlockState getTopMaterial();

    BlockState getUnderMaterial();
}
