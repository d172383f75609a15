/*
 * Stand-in for the game's registries: values by name. A registry is also the codec that writes a
 * registered value as its name and reads a name back to the value.
 */
package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import javax.annotation.Nullable;

public class Registry<T> implements Codec<T> {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Biome> BIOME_REGISTRY = new Registry<>();
    public static final Registry<Codec<? extends BiomeSource>> BIOME_SOURCE = new Registry<>();
    public static final Registry<SurfaceBuilder<?>> SURFACE_BUILDER = new Registry<>();
    public static final Registry<ConfiguredSurfaceBuilder<?>> CONFIGURED_SURFACE_BUILDER = new Registry<>();

    private final BiMap<String, T> entries = HashBiMap.create();

    /** A name registered again is given the new value. */
    public <V extends T> V register(String name, V value) {
        entries.forcePut(name, value);
        return value;
    }

    @Nullable
    public T get(String name) {
        return entries.get(name);
    }

    @Nullable
    public String getKey(T value) {
        return entries.inverse().get(value);
    }

    public T getOrThrow(Holder<T> key) {
        T value = entries.get(key.name());
        if (value == null) {
            throw new IllegalStateException("Missing registry entry: " + key.name());
        }
        return value;
    }

    @Override
    public DataResult<Object> encode(T value) {
        String name = getKey(value);
        return name == null ? DataResult.error("Unregistered value: " + value) : DataResult.success(name);
    }

    @Override
    public DataResult<T> decode(Object input) {
        T value = input instanceof String name ? entries.get(name) : null;
        return value == null ? DataResult.error("Unknown registry key: " + input) : DataResult.success(value);
    }
}
