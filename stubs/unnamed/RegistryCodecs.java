/* Stand-in for the game's registry codecs: a value written as its registry name when it has one, else inline. */
package unnamed;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Supplier;

public final class RegistryCodecs {
    private RegistryCodecs() {
    }

    public static <E> Codec<Supplier<E>> registryCodec(Registry<E> registry, Codec<E> inline) {
        return new Codec<>() {
            @Override
            public DataResult<Object> encode(Supplier<E> value) {
                E element = value.get();
                return registry.getKey(element) != null ? registry.encode(element) : inline.encode(element);
            }

            @Override
            public DataResult<Supplier<E>> decode(Object input) {
                return (input instanceof String ? registry.decode(input) : inline.decode(input)).map(element -> () -> element);
            }
        };
    }
}
