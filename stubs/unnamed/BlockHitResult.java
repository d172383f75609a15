/* Stand-in for the game's BlockHitResult: what a line or a projectile met at a block. */
package unnamed;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(Type type, BlockPos pos) {
        super(type);
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
