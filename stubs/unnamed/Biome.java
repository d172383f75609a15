/* Stand-in for the game's Biome: terrain depth and scale, a temperature, and its surface materials. */
package unnamed;

public class Biome {
    private final float depth;
    private final float scale;
    private final float temperature;
    private final GenerationSettings generationSettings;

    public Biome(float depth, float scale, float temperature, SurfaceConfig surfaceConfig) {
        this.depth = depth;
        this.scale = scale;
        this.temperature = temperature;
        this.generationSettings = new GenerationSettings(surfaceConfig);
    }

    public float getDepth() {
        return depth;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The position is ignored; the game's biome lowers this temperature as the height rises.
     */
    public float getTemperature(BlockPos pos) {
        return temperature;
    }

    public GenerationSettings getGenerationSettings() {
        return generationSettings;
    }

    @Override
    public String toString() {
        return String.valueOf(Registry.BIOME_REGISTRY.getKey(this));
    }

    public record GenerationSettings(SurfaceConfig getSurfaceConfig) {
    }
}
