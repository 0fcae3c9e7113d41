// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.level.ChunkPos;

/**
 * A server level's chunk source. Every chunk of the stand-in's flat world is available, so the
 * cache only keeps the region tickets it is given.
 */
public class ServerChunkCache {
    private final ServerLevel level;
    private final List<Ticket<?>> tickets = new ArrayList<>();

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    /** addRegionTicket(type, pos, distance, value) */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.add(new Ticket<>(type, pos, distance, value));
    }
    /** removeRegionTicket(type, pos, distance, value): removes one matching ticket */
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        for (int i = 0; i < tickets.size(); i++) {
            Ticket<?> t = tickets.get(i);
            if (t.type == type && t.pos.equals(pos) && t.distance == distance && Objects.equals(t.value, value)) {
                tickets.remove(i);
                return;
            }
        }
    }
    /** Host: the tickets held now. */
    public List<Ticket<?>> tickets() { return Collections.unmodifiableList(tickets); }

    /** A region ticket. */
    public record Ticket<T>(TicketType<T> type, ChunkPos pos, int distance, T value) { }
}
