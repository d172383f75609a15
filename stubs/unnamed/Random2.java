/* Stand-in for the game's seeded world-generation random. */
package unnamed;

import java.util.Random;

public class Random2 extends Random {
    public Random2(long seed) {
        super(seed);
    }

    /** Skips count draws, so what follows depends on how many were consumed. */
    public void consumeCount(int count) {
        for (int i = 0; i < count; ++i) {
            nextInt();
        }
    }
}
