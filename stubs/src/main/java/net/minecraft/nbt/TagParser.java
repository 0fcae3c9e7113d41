// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.mojang.brigadier.StringReader;

/**
 * Host: reads SNBT, the text form of tags used in commands: {key:value,...}, [a,b], [I;1,2],
 * [L;1,2], quoted or bare strings, true/false, and numbers with an optional type suffix
 * (b, s, l, f, d; a bare integer is an int, a bare decimal a double).
 */
public class TagParser {
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d?", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private static final Pattern SUFFIXED = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)[bslBSL]");

    private final String text;
    private int pos;

    public TagParser(String text, int start) {
        this.text = text;
        this.pos = start;
    }

    /** Where reading stopped. */
    public int getCursor() { return pos; }

    /** Reads one compound at the cursor. */
    public CompoundTag readCompound() {
        skipSpace();
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipSpace();
        while (peek() != '}') {
            String key = readString();
            if (key.isEmpty()) throw error("Expected key");
            skipSpace();
            expect(':');
            tag.m_128365_(key, readValue());
            if (!separator('}')) break;
        }
        expect('}');
        return tag;
    }

    private Tag readValue() {
        skipSpace();
        char c = peek();
        if (c == '{') return readCompound();
        if (c == '[') return readList();
        boolean quoted = c == '"' || c == '\'';
        String s = readString();
        if (quoted) return StringTag.m_129297_(s);
        if (s.isEmpty()) throw error("Expected value");
        return typed(s);
    }

    private static Tag typed(String s) {
        try {
            if (FLOAT.matcher(s).matches()) return FloatTag.m_128566_(Float.parseFloat(s.substring(0, s.length() - 1)));
            if (SUFFIXED.matcher(s).matches()) {
                String n = s.substring(0, s.length() - 1);
                return switch (Character.toLowerCase(s.charAt(s.length() - 1))) {
                    case 'b' -> ByteTag.m_128266_(Byte.parseByte(n));
                    case 's' -> ShortTag.m_129258_(Short.parseShort(n));
                    default -> LongTag.m_128882_(Long.parseLong(n));
                };
            }
            if (INT.matcher(s).matches()) return IntTag.m_128679_(Integer.parseInt(s));
            // Without a d suffix this also takes numbers that have no dot, such as 1e5 or 007, as
            // doubles, where Minecraft needs a dot and reads them as strings.
            if (DOUBLE.matcher(s).matches()) {
                boolean suffix = Character.toLowerCase(s.charAt(s.length() - 1)) == 'd';
                return DoubleTag.m_128500_(Double.parseDouble(suffix ? s.substring(0, s.length() - 1) : s));
            }
        } catch (NumberFormatException e) {
            // out of range: read as a string, as the text form allows
        }
        if (s.equalsIgnoreCase("true")) return ByteTag.m_128273_(true);
        if (s.equalsIgnoreCase("false")) return ByteTag.m_128273_(false);
        return StringTag.m_129297_(s);
    }

    private Tag readList() {
        expect('[');
        // Byte arrays written [B;...] are refused here, though Minecraft's parser reads them as
        // byte array tags.
        if (pos + 1 < text.length() && text.charAt(pos + 1) == ';' && "ILB".indexOf(Character.toUpperCase(peek())) >= 0) {
            char kind = Character.toUpperCase(text.charAt(pos));
            if (kind == 'B') throw error("Byte arrays are not supported");
            pos += 2;
            List<Long> values = new ArrayList<>();
            skipSpace();
            while (peek() != ']') {
                // Any numeric element is accepted and narrowed through a long, so
                // [I;1b,3000000000L] passes here with the long truncated to an int, where
                // Minecraft rejects an element whose type is not the array's.
                if (!(readValue() instanceof NumericTag n)) throw error("Expected a number");
                values.add(n.m_7046_());
                if (!separator(']')) break;
            }
            expect(']');
            return kind == 'I' ? new IntArrayTag(values.stream().mapToInt(Long::intValue).toArray())
                    : new LongArrayTag(values.stream().mapToLong(Long::longValue).toArray());
        }
        ListTag list = new ListTag();
        skipSpace();
        while (peek() != ']') {
            Tag t = readValue();
            try {
                list.add(t);
            } catch (UnsupportedOperationException e) {
                throw error("Can't mix tag types in a list");
            }
            if (!separator(']')) break;
        }
        expect(']');
        return list;
    }

    /** After a value: true after a comma, false before the closing character. */
    private boolean separator(char close) {
        skipSpace();
        if (peek() == ',') {
            pos++;
            skipSpace();
            return true;
        }
        if (peek() != close) throw error("Expected '" + close + "'");
        return false;
    }

    private String readString() {
        skipSpace();
        char q = peek();
        StringBuilder b = new StringBuilder();
        if (q == '"' || q == '\'') {
            pos++;
            while (true) {
                if (pos >= text.length()) throw error("Unclosed quoted string");
                char c = text.charAt(pos++);
                // Any character after a backslash is taken as it stands here, while Minecraft
                // accepts only the quote or a backslash after it and rejects other escapes.
                if (c == '\\' && pos < text.length()) b.append(text.charAt(pos++));
                else if (c == q) return b.toString();
                else b.append(c);
            }
        }
        while (pos < text.length() && StringReader.isAllowedInUnquotedString(text.charAt(pos))) b.append(text.charAt(pos++));
        return b.toString();
    }

    private char peek() {
        if (pos >= text.length()) throw error("Unexpected end of data");
        return text.charAt(pos);
    }

    private void expect(char c) {
        if (peek() != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at position " + pos + ": " + text.substring(Math.max(0, pos - 10), Math.min(text.length(), pos)) + "<--[HERE]");
    }
}
