/*
 * Reshapes a terrain density value at a block position; NoiseColumnSampler applies it to every
 * cell before the slides.
 */
package unnamed;

public interface NoiseModifier {
    double modifyNoise(double density, int x, int y, int z);
}
