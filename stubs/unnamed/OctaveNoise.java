/* Stand-in for the game's octave noise built from a list of octave indices, each with weight 1. */
package unnamed;

import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

public class OctaveNoise extends PerlinNoise {
    public OctaveNoise(Random random, IntStream octaves) {
        this(random, octaves.boxed().toList());
    }

    public OctaveNoise(Random random, List<Integer> octaves) {
        super(random, octaves.stream().mapToInt(Integer::intValue).min().orElse(0), weights(octaves));
    }

    private static double[] weights(List<Integer> octaves) {
        int first = octaves.stream().mapToInt(Integer::intValue).min().orElse(0);
        int last = octaves.stream().mapToInt(Integer::intValue).max().orElse(0);
        double[] weights = new double[last - first + 1];
        octaves.forEach(octave -> weights[octave - first] = 1.0);
        return weights;
    }

    /** A horizontal sample at y 0; the game's flag has no effect in this stand-in. */
    public double sample(double x, double z, boolean useOrigin) {
        return getValue(x, 0.0, z);
    }
}
