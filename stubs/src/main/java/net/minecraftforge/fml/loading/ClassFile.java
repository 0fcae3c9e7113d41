// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml.loading;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Host: the parts of a class file that the host reads without loading the class: the constant
 * pool, the class's name, each method's Code attribute and the class's own attributes.
 */
public final class ClassFile {
    /** utf8 entries as String, numeric ones boxed, every other entry as the int[] of its operands. */
    private final Object[] pool;
    private final String className;
    /** Code attributes by method name + descriptor. */
    private final Map<String, ByteBuffer> code = new HashMap<>();
    private final Map<String, ByteBuffer> attributes;

    public ClassFile(byte[] bytes) throws IOException {
        ByteBuffer buf = ByteBuffer.wrap(bytes);
        buf.position(8);
        pool = new Object[u2(buf)];
        for (int i = 1; i < pool.length; i++) {
            int tag = buf.get() & 0xFF;
            pool[i] = switch (tag) {
                case 1 -> {
                    int start = buf.position();
                    buf.position(start + 2 + u2(buf));
                    yield new DataInputStream(new ByteArrayInputStream(bytes, start, buf.position() - start)).readUTF();
                }
                case 3 -> buf.getInt();
                case 4 -> buf.getFloat();
                case 5 -> buf.getLong();
                case 6 -> buf.getDouble();
                case 7, 8, 16, 19, 20 -> new int[] { u2(buf) };
                case 9, 10, 11, 12, 17, 18 -> new int[] { u2(buf), u2(buf) };
                case 15 -> new int[] { buf.get() & 0xFF, u2(buf) };
                default -> throw new IOException("bad constant tag " + tag);
            };
            if (tag == 5 || tag == 6) i++; // 8-byte constants take two slots
        }
        buf.getShort();
        className = utf(ref(u2(buf))[0]).replace('/', '.');
        buf.getShort();
        int interfaces = u2(buf);
        buf.position(buf.position() + 2 * interfaces);
        for (int members = 0; members < 2; members++) { // fields, then methods
            int n = u2(buf);
            for (int i = 0; i < n; i++) {
                buf.getShort();
                String key = utf(u2(buf)) + utf(u2(buf));
                ByteBuffer methodCode = attributes(buf).get("Code");
                if (methodCode != null) code.put(key, methodCode);
            }
        }
        attributes = attributes(buf);
    }

    /** Reads an attribute table: each attribute's content by name. */
    private Map<String, ByteBuffer> attributes(ByteBuffer buf) {
        Map<String, ByteBuffer> found = new HashMap<>();
        int n = u2(buf);
        for (int a = 0; a < n; a++) {
            String name = utf(u2(buf));
            int length = buf.getInt();
            found.put(name, buf.slice(buf.position(), length));
            buf.position(buf.position() + length);
        }
        return found;
    }

    public static int u2(ByteBuffer buf) { return buf.getShort() & 0xFFFF; }

    /** The class's binary name (dots). */
    public String className() { return className; }

    public String utf(int index) { return (String) pool[index]; }

    /** The operand indices of a non-utf8, non-numeric pool entry. */
    public int[] ref(int index) { return (int[]) pool[index]; }

    /** A pool entry as read: String, boxed number or int[]. */
    public Object constant(int index) { return pool[index]; }

    /** The bytecode of a method of this class, or null when it has none. */
    public byte[] code(String name, String descriptor) {
        ByteBuffer c = code.get(name + descriptor);
        if (c == null) return null;
        c = c.duplicate();
        c.position(4); // max_stack, max_locals
        byte[] bytes = new byte[c.getInt()];
        c.get(bytes);
        return bytes;
    }

    /** A class attribute's content (read from its start), or null. */
    public ByteBuffer attribute(String name) {
        ByteBuffer a = attributes.get(name);
        return a == null ? null : a.duplicate();
    }
}
