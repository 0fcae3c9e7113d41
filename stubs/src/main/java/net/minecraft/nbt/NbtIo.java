// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Reads and writes a root compound in the binary NBT format (gzip-compressed files). */
public final class NbtIo {
    private NbtIo() { }

    /** writeCompressed(tag, file) */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        // Missing parent folders are created here; the real writer opens the file directly, so a
        // missing folder makes it throw.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) Files.createDirectories(parent.toPath());
        try (OutputStream os = new GZIPOutputStream(Files.newOutputStream(file.toPath()));
             DataOutputStream out = new DataOutputStream(os)) {
            out.writeByte(Tag.COMPOUND_ID);
            out.writeUTF("");
            writePayload(tag, out);
        }
    }

    /** readCompressed(file) */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (InputStream is = new GZIPInputStream(Files.newInputStream(file.toPath()));
             DataInputStream in = new DataInputStream(is)) {
            if (in.readByte() != Tag.COMPOUND_ID) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return (CompoundTag) readPayload(Tag.COMPOUND_ID, in, 0);
        }
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        switch (tag.m_7060_()) {
            case Tag.BYTE_ID -> out.writeByte(((NumericTag) tag).m_7063_());
            case Tag.SHORT_ID -> out.writeShort(((NumericTag) tag).m_7047_());
            case Tag.INT_ID -> out.writeInt(((NumericTag) tag).m_7047_());
            case Tag.LONG_ID -> out.writeLong(((NumericTag) tag).m_7046_());
            case Tag.FLOAT_ID -> out.writeFloat(((NumericTag) tag).m_7057_());
            case Tag.DOUBLE_ID -> out.writeDouble(((NumericTag) tag).m_7061_());
            case Tag.STRING_ID -> out.writeUTF(tag.m_7916_());
            case Tag.INT_ARRAY_ID -> {
                int[] a = ((IntArrayTag) tag).m_128648_();
                out.writeInt(a.length);
                for (int v : a) out.writeInt(v);
            }
            case Tag.LONG_ARRAY_ID -> {
                long[] a = ((LongArrayTag) tag).m_128851_();
                out.writeInt(a.length);
                for (long v : a) out.writeLong(v);
            }
            case Tag.LIST_ID -> {
                ListTag list = (ListTag) tag;
                out.writeByte(list.m_7264_());
                out.writeInt(list.size());
                for (Tag t : list) writePayload(t, out);
            }
            case Tag.COMPOUND_ID -> {
                CompoundTag c = (CompoundTag) tag;
                // Keys go out in insertion order, since this stub's compound keeps a linked map;
                // the real compound holds a hash map, so its file order follows hashing.
                for (String key : c.m_128431_()) {
                    Tag t = c.m_128423_(key);
                    out.writeByte(t.m_7060_());
                    out.writeUTF(key);
                    writePayload(t, out);
                }
                out.writeByte(Tag.END_ID);
            }
            default -> throw new IOException("Unsupported tag type " + tag.m_7060_());
        }
    }

    private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        // Too deep a tree gives an IOException here; the real reader throws a RuntimeException at
        // depth over 512.
        if (depth > 512) throw new IOException("NBT tree too deep");
        switch (type) {
            case Tag.BYTE_ID: return ByteTag.m_128266_(in.readByte());
            case Tag.SHORT_ID: return ShortTag.m_129258_(in.readShort());
            case Tag.INT_ID: return IntTag.m_128679_(in.readInt());
            case Tag.LONG_ID: return LongTag.m_128882_(in.readLong());
            case Tag.FLOAT_ID: return FloatTag.m_128566_(in.readFloat());
            case Tag.DOUBLE_ID: return DoubleTag.m_128500_(in.readDouble());
            case Tag.STRING_ID: return StringTag.m_129297_(in.readUTF());
            case Tag.INT_ARRAY_ID: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case Tag.LONG_ARRAY_ID: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new LongArrayTag(a);
            }
            case Tag.LIST_ID: {
                byte elementType = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(readPayload(elementType, in, depth + 1));
                return list;
            }
            case Tag.COMPOUND_ID: {
                CompoundTag c = new CompoundTag();
                byte t;
                while ((t = in.readByte()) != Tag.END_ID) {
                    String key = in.readUTF();
                    c.m_128365_(key, readPayload(t, in, depth + 1));
                }
                return c;
            }
            // Byte-array tags end up here and fail; the real reader handles them.
            default: throw new IOException("Unsupported tag type " + type);
        }
    }
}
