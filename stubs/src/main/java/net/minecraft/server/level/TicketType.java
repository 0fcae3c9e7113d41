// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.level;

import java.util.Comparator;

/** A kind of chunk ticket (a reason to keep chunks loaded), with a value type. */
public class TicketType<T> {
    private final String name;
    private final Comparator<T> comparator;

    protected TicketType(String name, Comparator<T> comparator) {
        this.name = name;
        this.comparator = comparator;
    }

    /** create: a ticket kind that lasts until removed */
    public static <T> TicketType<T> m_9462_(String name, Comparator<T> comparator) { return new TicketType<>(name, comparator); }
    /** The order of ticket values. */
    public Comparator<T> comparator() { return comparator; }

    @Override public String toString() { return name; }
}
