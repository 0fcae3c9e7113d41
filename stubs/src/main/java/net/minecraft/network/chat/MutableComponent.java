// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.network.chat;

/** A chat text: a literal text or a translation key. */
public class MutableComponent implements Component {
    private final String contents;

    MutableComponent(String contents) { this.contents = contents; }

    @Override public String getString() { return contents; }

    @Override public String toString() { return contents; }
}
