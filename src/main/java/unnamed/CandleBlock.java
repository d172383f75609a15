/*
 * A candle: its two wicks are the particle offsets, and it is placed unlit.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public class CandleBlock extends AbstractLitBlock {
    private static final ImmutableList<Vec3> WICKS = ImmutableList.of(new Vec3(0.375, 0.5, 0.5), new Vec3(0.625, 0.5, 0.5));

    public CandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, ImmutableMap.of(LIT, false)));
    }

    @Override
    protected Iterable<Vec3> getParticlePositions(BlockState state) {
        return WICKS;
    }
}
