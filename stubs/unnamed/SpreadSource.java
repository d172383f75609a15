/* Stand-in for the game's position source of a spread listener. */
package unnamed;

import java.util.Optional;

public interface SpreadSource {
    Optional<BlockPos> getPosition(Level level);
}
