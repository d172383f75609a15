/* Stand-in for the game's spawn placement rules: a mob may appear in an empty (air) block. */
package unnamed;

public final class SpawnPlacements {
    private SpawnPlacements() {
    }

    public static boolean isValidSpawnBlock(ServerLevel level, BlockPos pos, BlockState state, BiomeHolder biome, EntityType<?> type) {
        return state.isAir();
    }
}
