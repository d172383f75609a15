/* Stand-in for the game's source of the base block at a position. */
package unnamed;

public interface BaseBlockSource {
    BlockState getBaseBlock(int x, int y, int z);
}
