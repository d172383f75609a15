/* Stand-in for the game's listener for game events that spread through blocks. */
package unnamed;

import javax.annotation.Nullable;

public interface BlockSpread {
    SpreadSource getSource();

    int getRange();

    boolean trySpread(Level level, GameEvent event, @Nullable Entity cause, BlockPos originPos);
}
