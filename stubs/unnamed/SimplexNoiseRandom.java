/* Stand-in for the game's random that seeds a noise field. */
package unnamed;

import java.util.Random;

public class SimplexNoiseRandom extends Random {
    public SimplexNoiseRandom(long seed) {
        super(seed);
    }
}
