/* Stand-in for the game's packet that tells clients a spread has started. */
package unnamed;

public record BlockSpreadPacket(BlockPos origin, SpreadSource destination, int delay) {
}
