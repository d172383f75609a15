/* Stand-in for the game's holder of the biome at a position. */
package unnamed;

public record BiomeHolder(Biome value) {
}
