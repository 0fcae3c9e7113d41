// Stand-in for Brigadier (Mojang's command library): a plain replacement written from the mod's calls, not the real class.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A command line with a cursor, read piece by piece by the command nodes. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public boolean canRead(int length) { return cursor + length <= string.length(); }

    public boolean canRead() { return canRead(1); }

    public char peek() { return string.charAt(cursor); }

    public void skip() { cursor++; }

    public static boolean isAllowedNumber(char c) { return c >= '0' && c <= '9' || c == '.' || c == '-'; }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && isAllowedNumber(peek())) skip();
        String number = string.substring(start, cursor);
        if (number.isEmpty()) throw new CommandSyntaxException("Expected integer", string, start);
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + number + "'", string, start);
        }
    }
}
