/* Stand-in for the serialization library's MapCodec: a codec for some entries of a map. */
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract DataResult<Map<String, Object>> encode(A value);

    public abstract DataResult<A> decode(Map<String, Object> input);

    /** The library's stability marker; it changes nothing here. */
    public MapCodec<A> stable() {
        return this;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(this, getter);
    }
}
