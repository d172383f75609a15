/*
 * Stand-in for the serialization library's RecordCodecBuilder: a record is encoded as the merged
 * entries of its fields and decoded by decoding each field and applying the constructor.
 */
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, DataResult<Map<String, Object>>> encoder;
    private final Function<Map<String, Object>, DataResult<F>> decoder;

    private RecordCodecBuilder(Function<O, DataResult<Map<String, Object>>> encoder, Function<Map<String, Object>, DataResult<F>> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(MapCodec<F> codec, Function<O, F> getter) {
        return new RecordCodecBuilder<>(record -> codec.encode(getter.apply(record)), codec::decode);
    }

    @SuppressWarnings("unchecked")
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public DataResult<Object> encode(O value) {
                return record.encoder.apply(value).map(map -> map);
            }

            @Override
            public DataResult<O> decode(Object input) {
                return input instanceof Map<?, ?> map ? record.decoder.apply((Map<String, Object>) map) : DataResult.error("Not a map: " + input);
            }
        };
    }

    private static DataResult<Map<String, Object>> merge(DataResult<Map<String, Object>> first, DataResult<Map<String, Object>> second) {
        return first.flatMap(a -> second.map(b -> {
            Map<String, Object> merged = new LinkedHashMap<>(a);
            merged.putAll(b);
            return merged;
        }));
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public static final class Instance<O> {
        /** The library's stability marker; it hands the constructor back unchanged. */
        public <T> T stable(T constructor) {
            return constructor;
        }

        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        /**
         * The library's Instance offers group for up to sixteen fields; this one stops at three.
         */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        /**
         * The instance argument is ignored here, as in P2 and P3; the library's apply uses it to
         * combine the field results.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new RecordCodecBuilder<>(f1.encoder, map -> f1.decoder.apply(map).map(constructor));
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new RecordCodecBuilder<>(record -> merge(f1.encoder.apply(record), f2.encoder.apply(record)),
                    map -> f1.decoder.apply(map).flatMap(a -> f2.decoder.apply(map).map(b -> constructor.apply(a, b))));
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return new RecordCodecBuilder<>(record -> merge(merge(f1.encoder.apply(record), f2.encoder.apply(record)), f3.encoder.apply(record)),
                    map -> f1.decoder.apply(map).flatMap(a -> f2.decoder.apply(map).flatMap(b -> f3.decoder.apply(map).map(c -> constructor.apply(a, b, c)))));
        }
    }
}
