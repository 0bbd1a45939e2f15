// Stand-in for the game's RegistryByteBuf: packet bytes in a Netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 {
    private final ByteBuf buf;

    public class_9129(ByteBuf buf) {
        this.buf = buf;
    }

    /** Seven bits a byte, low bits first; the high bit tells that more follow. */
    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void writeBoolean(boolean value) { buf.writeBoolean(value); }

    public boolean readBoolean() { return buf.readBoolean(); }
}
