/* Stand-in for the game's noise settings: the vertical range, sea level, sampling scales, slides and density terms. */
package unnamed;

public record NoiseSettings(int minY, int height, int seaLevel, Sampling sampling, Slide topSlide, Slide bottomSlide, double densityFactor, double densityOffset) {
    public int getSeaLevel() {
        return seaLevel;
    }

    public VerticalRange getVerticalRange() {
        return new VerticalRange(minY);
    }

    public record Sampling(double xzScale, double yScale, double xzFactor, double yFactor) {
    }

    public record Slide(double target, int size, int offset) {
    }

    public record VerticalRange(int minY) {
        public int getMinY() {
            return minY;
        }
    }
}
