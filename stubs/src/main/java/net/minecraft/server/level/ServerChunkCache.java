// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.level.ChunkPos;

/**
 * A server level's chunk source. Every chunk of the stand-in's flat world is available (blocks and
 * entities stay held), but entities tick only in entity-ticking chunks: a region ticket of distance
 * d gives its chunk level 33 - d, one more per chunk (square rings) outwards, and chunks of level
 * 31 or less tick entities. The spawn chunk holds a "start" ticket of distance 11 (19×19 chunks);
 * players tick the chunks within the simulation distance (10) around them.
 */
public class ServerChunkCache {
    private static final TicketType<ChunkPos> START = TicketType.m_9462_("start", (a, b) -> 0);
    private static final int ENTITY_TICKING_LEVEL = 31;
    private static final int SIMULATION_DISTANCE = 10;

    private final ServerLevel level;
    private final List<Ticket<?>> tickets = new ArrayList<>();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        ChunkPos spawn = new ChunkPos(level.m_220360_());
        tickets.add(new Ticket<>(START, spawn, 11, spawn));
    }

    /** Host: whether entities in that chunk tick (a ticket or a player close enough). */
    public boolean isEntityTicking(ChunkPos pos) {
        for (Ticket<?> t : tickets) {
            if (33 - t.distance + ring(t.pos, pos) <= ENTITY_TICKING_LEVEL) return true;
        }
        for (ServerPlayer p : level.m_6907_()) {
            if (ring(new ChunkPos(p.m_20183_()), pos) <= SIMULATION_DISTANCE) return true;
        }
        return false;
    }

    private static int ring(ChunkPos a, ChunkPos b) { return Math.max(Math.abs(a.f_45578_ - b.f_45578_), Math.abs(a.f_45579_ - b.f_45579_)); }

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
