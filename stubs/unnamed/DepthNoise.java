/* Stand-in for the game's depth noise: gradient noise with y scaled by yScale and capped at yMax when positive. */
package unnamed;

import java.util.Random;

public class DepthNoise extends PerlinNoise {
    public DepthNoise(Random random) {
        super(random, -15, 1.0, 1.0, 1.0, 1.0);
    }

    public double sample(double x, double y, double z, double yScale, double yMax, boolean useOrigin) {
        double scaledY = y * yScale;
        return getValue(x, yMax > 0.0 ? Math.min(scaledY, yMax) : scaledY, z);
    }
}
