// Stand-in for Minecraft's FriendlyByteBuf: VarInts, 7 bits a byte, low bits first, high bit for more.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int read;

    public void m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) written.write(value & 0x7F | 0x80);
        written.write(value);
    }
    public int m_130242_() {
        byte[] bytes = written.toByteArray();
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes[read++];
            value |= (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
    }
}
