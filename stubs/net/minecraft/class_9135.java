// Stand-in for the game's PacketCodecs: booleans and values by index.
package net.minecraft;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        @Override
        public void encode(class_9129 buf, Boolean value) { buf.writeBoolean(value); }

        @Override
        public Boolean decode(class_9129 buf) { return buf.readBoolean(); }
    };

    private class_9135() {}

    /** A value written as its index, a var-int. */
    public static <T> class_9139<class_9129, T> method_56375(IntFunction<T> fromIndex, ToIntFunction<T> toIndex) {
        return new class_9139<>() {
            @Override
            public void encode(class_9129 buf, T value) { buf.writeVarInt(toIndex.applyAsInt(value)); }

            @Override
            public T decode(class_9129 buf) { return fromIndex.apply(buf.readVarInt()); }
        };
    }
}
