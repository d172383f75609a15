/* Stand-in for the game's BlockState: a block with values for its properties. Equal blocks and values are equal states. */
package unnamed;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

public final class BlockState {
    /** Writes a state as its block's name and reads it back as that block's default state. */
    public static final Codec<BlockState> CODEC = Registry.BLOCK.xmap(Block::getDefaultState, BlockState::getBlock);

    private final Block block;
    private final ImmutableMap<BooleanProperty, Boolean> values;

    public BlockState(Block block, ImmutableMap<BooleanProperty, Boolean> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isOf(Block other) {
        return block == other;
    }

    public boolean is(Tag<Block> tag) {
        return tag.contains(block);
    }

    public boolean isIn(Tag<Block> tag) {
        return is(tag);
    }

    public boolean isAir() {
        return block.material == Material.AIR;
    }

    public Material getMaterial() {
        return block.material;
    }

    public FluidState getFluidState() {
        return block.material == Material.WATER ? Biomes.WATER : block.material == Material.LAVA ? Biomes.LAVA : FluidState.EMPTY;
    }

    public boolean hasProperty(BooleanProperty property) {
        return values.containsKey(property);
    }

    public Boolean getValue(BooleanProperty property) {
        Boolean value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException(block + " has no property " + property);
        }
        return value;
    }

    /**
     * Builds a new object on every call, where the game hands back one shared state for each
     * combination of values; code run against this stub must compare states with equals, not ==.
     */
    public BlockState setValue(BooleanProperty property, boolean value) {
        getValue(property);
        Map<BooleanProperty, Boolean> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, ImmutableMap.copyOf(changed));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState other && other.block == block && other.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return values.isEmpty() ? block.toString() : block + "" + values;
    }
}
