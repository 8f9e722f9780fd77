// Stand-in for the game's RecordCodecBuilder: builds the codec of a JSON object from its fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private JsonElement encodeFrom(O object) {
        return field.codec().encode(getter.apply(object));
    }

    private F decodeFrom(JsonObject json) {
        // A missing key throws here; the real builder returns an error DataResult instead.
        if (!json.has(field.name())) throw new IllegalStateException("No key " + field.name() + " in " + json);
        return field.codec().decode(json.get(field.name()));
    }

    public static final class Instance<O> {
        /**
         * Only three-field groups exist here; the real Instance has group for one to sixteen
         * fields.
         */
        public <A, B, C> Group3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new Group3<>(a, b, c);
        }
    }

    public record Group3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return Codec.of(o -> {
                JsonObject json = new JsonObject();
                for (RecordCodecBuilder<O, ?> f : List.of(a, b, c)) json.add(f.field.name(), f.encodeFrom(o));
                return json;
            }, json -> {
                JsonObject object = json.getAsJsonObject();
                return constructor.apply(a.decodeFrom(object), b.decodeFrom(object), c.decodeFrom(object));
            });
        }
    }
}
