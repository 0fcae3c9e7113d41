// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.network.chat;

/** A chat text. */
public interface Component {
    /** The plain text (a translatable text shows its key: the stand-in has no language files). */
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

}
