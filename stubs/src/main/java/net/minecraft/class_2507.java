// Stand-in for Minecraft's class_2507 (NbtIo): reads and writes tags in the NBT binary layout, plain or
// gzip-compressed files.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {}

    /** Writes a root compound (type, empty name, payload). */
    public static void write(class_2487 nbt, DataOutput out) throws IOException {
        out.writeByte(nbt.method_10711());
        out.writeUTF("");
        nbt.method_10713(out);
    }

    /** Reads a root compound written by {@link #write}. */
    public static class_2487 read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != class_2520.COMPOUND_TYPE) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (class_2487) readPayload(type, in, 0);
    }

    public static void writeCompressed(class_2487 nbt, Path file) throws IOException {
        // Missing parent folders are created, and the data goes to a .tmp sibling that then
        // replaces the file; the game writes straight into the file and creates no folders.
        Files.createDirectories(file.toAbsolutePath().getParent());
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(tmp))))) {
            write(nbt, out);
        }
        Files.move(tmp, file, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    public static class_2487 readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            return read(in);
        }
    }

    /** Reads one tag's payload of the given type. */
    public static class_2520 readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity");
        switch (type) {
            case class_2520.BYTE_TYPE: return class_2481.of(in.readByte());
            case class_2520.INT_TYPE: return class_2497.of(in.readInt());
            case class_2520.LONG_TYPE: return class_2503.of(in.readLong());
            case class_2520.DOUBLE_TYPE: return class_2489.of(in.readDouble());
            case class_2520.STRING_TYPE: return class_2519.method_23256(in.readUTF());
            case class_2520.LIST_TYPE: {
                byte elementType = in.readByte();
                int size = in.readInt();
                if (elementType == 0 && size > 0) throw new IOException("Missing type on ListTag");
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) list.add(readPayload(elementType, in, depth + 1));
                return list;
            }
            case class_2520.COMPOUND_TYPE: {
                class_2487 compound = new class_2487();
                byte t;
                while ((t = in.readByte()) != 0) {
                    String key = in.readUTF();
                    compound.method_10566(key, readPayload(t, in, depth + 1));
                }
                return compound;
            }
            // Short, float and the three array tag types also end here as unknown, though the game
            // reads them.
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
