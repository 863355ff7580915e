// Stand-in for Minecraft's class_2540 (PacketByteBuf): a growable byte buffer with a read index; VarInts,
// UTF-8 strings, UUIDs and (nameless) NBT compounds.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public class_2540() {}

    // --- raw bytes -------------------------------------------------------------------------------------

    public class_2540 writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public class_2540 writeBytes(byte[] bytes) {
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + 1 exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }

    public byte[] readBytes(int length) {
        if (length < 0 || readerIndex + length > writerIndex) throw new IndexOutOfBoundsException("not enough bytes: " + length);
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + length);
        readerIndex += length;
        return out;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public class_2540 writeLong(long v) {
        for (int i = 7; i >= 0; i--) writeByte((int) (v >>> (i * 8)));
        return this;
    }

    public long readLong() {
        long v = 0;
        for (int i = 0; i < 8; i++) v = (v << 8) | (readByte() & 0xFF);
        return v;
    }

    // --- VarInt, strings, UUIDs ---------------------------------------------------------------------------

    /** writeVarInt */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeString */
    public class_2540 method_10814(String s) {
        // No length check: the game refuses strings over 32767 characters here.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        return writeBytes(bytes);
    }

    /** readString */
    public String method_19772() {
        // No upper bound is checked, while the game rejects lengths beyond 32767 characters' worth
        // of bytes; a negative length fails here only through readBytes.
        int length = method_10816();
        return new String(readBytes(length), StandardCharsets.UTF_8);
    }

    /** writeUuid */
    public class_2540 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        return writeLong(uuid.getLeastSignificantBits());
    }

    /** readUuid */
    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    // --- NBT ---------------------------------------------------------------------------------------------

    /** writeNbt: type byte then payload; null writes an end tag */
    public class_2540 method_10794(class_2520 nbt) {
        if (nbt == null) return writeByte(0);
        writeByte(nbt.method_10711());
        try {
            nbt.method_10713(new DataOutputStream(new OutputStream() {
                @Override
                public void write(int b) {
                    writeByte(b);
                }
            }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readNbt: null for an end tag */
    public class_2487 method_10798() {
        byte type = readByte();
        if (type == 0) return null;
        if (type != class_2520.COMPOUND_TYPE) throw new IllegalStateException("Expected a compound tag, got type " + type);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, readerIndex, writerIndex - readerIndex));
        try {
            int available = in.available();
            // Only nesting depth is limited; the game also stops reading after 2,097,152 bytes of
            // tag data.
            class_2487 nbt = (class_2487) class_2507.readPayload(type, in, 0);
            readerIndex += available - in.available();
            return nbt;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
