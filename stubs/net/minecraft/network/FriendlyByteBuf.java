// Stand-in for Minecraft's FriendlyByteBuf: the float writes and reads the mod's packet makes, over a byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(64);
    private int readerIndex;

    public FriendlyByteBuf writeFloat(float value) {
        bytes.putFloat(value);
        return this;
    }

    public float readFloat() {
        if (readerIndex + 4 > bytes.position()) throw new IndexOutOfBoundsException("Read past the written bytes");
        readerIndex += 4;
        return bytes.getFloat(readerIndex - 4);
    }
}
