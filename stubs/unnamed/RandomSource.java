/* Stand-in for the game's RandomSource. */
package unnamed;

import java.util.Random;

public class RandomSource extends Random {
    public RandomSource(long seed) {
        super(seed);
    }
}
