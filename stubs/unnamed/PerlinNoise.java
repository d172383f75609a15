/*
 * Stand-in for the game's octave noise: a sum of seeded gradient-noise octaves. Octave i has the
 * frequency 2^(firstOctave + i) and the weight amplitudes[i]; the sum is divided by the total
 * weight, so values stay within -1..1.
 */
package unnamed;

import java.util.Random;

public class PerlinNoise {
    private final Octave[] octaves;
    private final double[] amplitudes;
    private final int firstOctave;
    private final double totalWeight;

    protected PerlinNoise(Random random, int firstOctave, double... amplitudes) {
        this.firstOctave = firstOctave;
        this.amplitudes = amplitudes;
        this.octaves = new Octave[amplitudes.length];
        double total = 0.0;
        for (int i = 0; i < amplitudes.length; ++i) {
            octaves[i] = new Octave(random);
            total += Math.abs(amplitudes[i]);
        }
        this.totalWeight = total == 0.0 ? 1.0 : total;
    }

    public static PerlinNoise create(Random random, int firstOctave, double... amplitudes) {
        return new PerlinNoise(random, firstOctave, amplitudes);
    }

    public static PerlinNoise createWithAmplitudes(Random random, int firstOctave, double[] amplitudes) {
        return create(random, firstOctave, amplitudes);
    }

    public double getValue(double x, double y, double z) {
        double sum = 0.0;
        for (int i = 0; i < octaves.length; ++i) {
            double frequency = Math.pow(2.0, firstOctave + i);
            // Scaled coordinates go in unwrapped, whereas the game's PerlinNoise wraps each one to
            // keep precision far from the origin.
            sum += amplitudes[i] * octaves[i].sample(x * frequency, y * frequency, z * frequency);
        }
        // Dividing by the summed weights differs from the game's PerlinNoise, which instead halves
        // each octave's weight as its frequency doubles.
        return sum / totalWeight;
    }

    public double sample(double x, double y, double z) {
        return getValue(x, y, z);
    }

    /** One octave of gradient noise over a seeded permutation of 256 lattice hashes. */
    private static final class Octave {
        private final int[] permutation = new int[512];
        private final double offsetX;
        private final double offsetY;
        private final double offsetZ;

        Octave(Random random) {
            offsetX = random.nextDouble() * 256.0;
            offsetY = random.nextDouble() * 256.0;
            offsetZ = random.nextDouble() * 256.0;
            for (int i = 0; i < 256; ++i) {
                permutation[i] = i;
            }
            for (int i = 255; i > 0; --i) {
                int j = random.nextInt(i + 1);
                int swap = permutation[i];
                permutation[i] = permutation[j];
                permutation[j] = swap;
            }
            System.arraycopy(permutation, 0, permutation, 256, 256);
        }

        double sample(double x, double y, double z) {
            x += offsetX;
            y += offsetY;
            z += offsetZ;
            int xi = (int) Math.floor(x);
            int yi = (int) Math.floor(y);
            int zi = (int) Math.floor(z);
            double fx = x - xi;
            double fy = y - yi;
            double fz = z - zi;
            xi &= 255;
            yi &= 255;
            zi &= 255;
            double u = fade(fx);
            double v = fade(fy);
            double w = fade(fz);
            int a = permutation[xi] + yi;
            int b = permutation[xi + 1] + yi;
            int aa = permutation[a] + zi;
            int ab = permutation[a + 1] + zi;
            int ba = permutation[b] + zi;
            int bb = permutation[b + 1] + zi;
            double x1 = lerp(u, grad(permutation[aa], fx, fy, fz), grad(permutation[ba], fx - 1, fy, fz));
            double x2 = lerp(u, grad(permutation[ab], fx, fy - 1, fz), grad(permutation[bb], fx - 1, fy - 1, fz));
            double x3 = lerp(u, grad(permutation[aa + 1], fx, fy, fz - 1), grad(permutation[ba + 1], fx - 1, fy, fz - 1));
            double x4 = lerp(u, grad(permutation[ab + 1], fx, fy - 1, fz - 1), grad(permutation[bb + 1], fx - 1, fy - 1, fz - 1));
            return lerp(w, lerp(v, x1, x2), lerp(v, x3, x4));
        }

        private static double fade(double t) {
            return t * t * t * (t * (t * 6 - 15) + 10);
        }

        private static double lerp(double t, double a, double b) {
            return a + t * (b - a);
        }

        /** Dot product with one of twelve edge gradients, chosen by the hash. */
        private static double grad(int hash, double x, double y, double z) {
            int h = hash & 15;
            double u = h < 8 ? x : y;
            double v = h < 4 ? y : h == 12 || h == 14 ? x : z;
            return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
        }
    }
}
