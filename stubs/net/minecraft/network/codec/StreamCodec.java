// Stand-in for the game's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import com.mojang.datafixers.util.Function6;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public void encode(B buf, V value) { encoder.accept(buf, value); }
            public V decode(B buf) { return decoder.apply(buf); }
        };
    }

    /**
     * Only the one- and six-field forms exist here; the game's StreamCodec also has composite
     * overloads for the other field counts in between and beyond.
     */
    static <B, V, T1> StreamCodec<B, V> composite(StreamCodec<? super B, T1> c1, Function<V, T1> g1, Function<T1, V> constructor) {
        return of((buf, v) -> c1.encode(buf, g1.apply(v)), buf -> constructor.apply(c1.decode(buf)));
    }

    static <B, V, T1, T2, T3, T4, T5, T6> StreamCodec<B, V> composite(
            StreamCodec<? super B, T1> c1, Function<V, T1> g1, StreamCodec<? super B, T2> c2, Function<V, T2> g2,
            StreamCodec<? super B, T3> c3, Function<V, T3> g3, StreamCodec<? super B, T4> c4, Function<V, T4> g4,
            StreamCodec<? super B, T5> c5, Function<V, T5> g5, StreamCodec<? super B, T6> c6, Function<V, T6> g6,
            Function6<T1, T2, T3, T4, T5, T6, V> constructor) {
        return of((buf, v) -> {
            c1.encode(buf, g1.apply(v));
            c2.encode(buf, g2.apply(v));
            c3.encode(buf, g3.apply(v));
            c4.encode(buf, g4.apply(v));
            c5.encode(buf, g5.apply(v));
            c6.encode(buf, g6.apply(v));
        }, buf -> constructor.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf), c6.decode(buf)));
    }
}
