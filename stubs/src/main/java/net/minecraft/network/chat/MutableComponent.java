// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.network.chat;

/** A chat text: a literal text or a translation key. */
public class MutableComponent implements Component {
    private final String contents;
    private final boolean translatable;

    MutableComponent(String contents, boolean translatable) {
        this.contents = contents;
        this.translatable = translatable;
    }

    /** Host: true for a translation key, false for a literal text. */
    public boolean isTranslatable() { return translatable; }

    @Override public String getString() { return contents; }

    @Override public String toString() { return contents; }
}
