/* Stand-in for the game's codec helpers: a record field that is not written but taken from the registry. */
package unnamed;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Map;

public final class Codecs {
    private Codecs() {
    }

    public static <T> MapCodec<Registry<T>> registryLookup(Registry<T> registry) {
        return new MapCodec<>() {
            @Override
            public DataResult<Map<String, Object>> encode(Registry<T> value) {
                return DataResult.success(Map.of());
            }

            @Override
            public DataResult<Registry<T>> decode(Map<String, Object> input) {
                return DataResult.success(registry);
            }
        };
    }
}
