/* Stand-in for the game's ClipContext: a line between two blocks and the test for a block that stops it. */
package unnamed;

import java.util.function.Predicate;

public record ClipContext(Vec3i from, Vec3i to, Predicate<BlockState> blocks) {
}
