/*
 * Stand-in for the serialization library's Codec, which no reachable registry serves. A codec
 * turns a value into plain data (maps with string keys, strings and numbers) and back.
 */
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Long> LONG = new Codec<>() {
        @Override
        public DataResult<Object> encode(Long value) {
            return DataResult.success(value);
        }

        @Override
        public DataResult<Long> decode(Object input) {
            return input instanceof Number number ? DataResult.success(number.longValue()) : DataResult.error("Not a number: " + input);
        }
    };

    DataResult<Object> encode(A value);

    DataResult<A> decode(Object input);

    /** The value under one key of a map. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public DataResult<Map<String, Object>> encode(A value) {
                return codec.encode(value).map(encoded -> Map.of(name, encoded));
            }

            @Override
            public DataResult<A> decode(Map<String, Object> input) {
                return input.containsKey(name) ? codec.decode(input.get(name)) : DataResult.error("No key " + name);
            }
        };
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public DataResult<Object> encode(B value) {
                return codec.encode(from.apply(value));
            }

            @Override
            public DataResult<B> decode(Object input) {
                return codec.decode(input).map(to);
            }
        };
    }

    /**
     * Encodes a value as a map whose "type" entry is its type, encoded by this codec, beside the
     * entries of the type's own codec, which must encode to a map.
     */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        Codec<A> typeCodec = this;
        return new Codec<>() {
            @Override
            public DataResult<Object> encode(E value) {
                A valueType = type.apply(value);
                return typeCodec.encode(valueType).flatMap(name -> ((Codec<E>) codec.apply(valueType)).encode(value).flatMap(fields -> {
                    if (!(fields instanceof Map<?, ?> map)) {
                        return DataResult.error("Not a map: " + fields);
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("type", name);
                    result.putAll((Map<String, Object>) map);
                    return DataResult.success(result);
                }));
            }

            @Override
            public DataResult<E> decode(Object input) {
                if (!(input instanceof Map<?, ?> map)) {
                    return DataResult.error("Not a map: " + input);
                }
                return typeCodec.decode(map.get("type")).flatMap(valueType -> ((Codec<E>) codec.apply(valueType)).decode(input));
            }
        };
    }
}
