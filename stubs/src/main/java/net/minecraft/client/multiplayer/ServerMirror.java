// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.network.PlayMessages;

/**
 * Host: the client's end of the integrated server, doing what the game's packets would. Each client
 * tick it follows one server player: the client level of that player's dimension; the entities the
 * player tracks (within each type's tracking range, capped by the server's view distance; other
 * players are left out), made through the type's client factory from its spawn message, then kept
 * in step (position, rotation, motion, on-ground, synched data, arm swings) or removed; the player's
 * inventory, game mode and item cooldowns; the block entities of the chunks it has; and the
 * particles sent to the player.
 */
public final class ServerMirror {
    /** Render distance in chunks (the game's default). */
    public static final int RENDER_DISTANCE = 12;
    /** The server's view distance in chunks (the game's default). */
    public static final int SERVER_VIEW_DISTANCE = 10;

    private final DedicatedServer server;
    private String playerName;
    private ServerPlayer serverPlayer;
    private final Map<Entity, Entity> copyOf = new IdentityHashMap<>();
    private final Map<Entity, Entity> serverOf = new IdentityHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntitySources = new HashMap<>();

    /** Follows the named player, or the first player to join when the name is null. */
    public ServerMirror(DedicatedServer server, String playerName) {
        this.server = server;
        this.playerName = playerName;
        ServerLevel.clientParticles = this::receiveParticles;
    }

    /** Takes in what changed on the server since the last client tick. */
    public void receive(Minecraft mc) {
        if (serverPlayer == null || serverPlayer.m_213877_() || mc.f_91073_ == null || !mc.f_91073_.m_46472_().equals(serverPlayer.m_9236_().m_46472_())) {
            join(mc);
            if (serverPlayer == null) return;
        }
        ServerLevel serverLevel = serverPlayer.m_284548_();
        ClientLevel level = mc.f_91073_;
        level.copyTimeAndWeather(serverLevel);
        for (Entity e : serverLevel.allEntities()) {
            if (e instanceof Player || copyOf.containsKey(e) || !tracks(e)) continue;
            spawn(level, e);
        }
        for (Map.Entry<Entity, Entity> entry : List.copyOf(copyOf.entrySet())) {
            Entity source = entry.getKey();
            Entity copy = entry.getValue();
            if (source != serverPlayer && (source.m_213877_() || source.m_9236_() != serverLevel || !tracks(source))) {
                copy.m_142467_(Entity.RemovalReason.DISCARDED);
                copyOf.remove(source);
                serverOf.remove(copy);
                continue;
            }
            List<SynchedEntityData.DataValue<?>> changed = source.m_20088_().m_135378_();
            if (changed != null) copy.m_20088_().m_135356_(changed);
            // a swing begun since the source last counted its swing time: the copy swings too (the game's animate packet)
            if (source instanceof LivingEntity s && s.f_20911_ && s.f_20913_ < 0 && copy instanceof LivingEntity c) c.m_6674_(s.f_20912_);
        }
        followPlayer(mc.f_91074_);
        mirrorBlockEntities(serverLevel, level);
    }

    /** Enters the client level of the followed player's dimension as that player. */
    private void join(Minecraft mc) {
        copyOf.clear();
        serverOf.clear();
        blockEntitySources.clear();
        ServerPlayer p = playerName != null ? server.getPlayer(playerName) : firstPlayer();
        serverPlayer = p;
        if (p == null) {
            if (mc.f_91073_ != null) mc.setLevel(null, null);
            return;
        }
        playerName = p.m_6302_();
        ServerLevel serverLevel = p.m_284548_();
        ClientLevel level = new ClientLevel(serverLevel.m_46472_(), serverLevel.m_9598_(), serverLevel.m_7328_(), serverLevel);
        LocalPlayer local = new LocalPlayer(level, playerName, p.m_20148_());
        recreate(local, p);
        mc.setLevel(level, local);
        copyOf.put(p, local);
        serverOf.put(local, p);
    }

    private ServerPlayer firstPlayer() {
        for (ServerLevel level : server.m_129785_()) {
            List<ServerPlayer> players = level.m_6907_();
            if (!players.isEmpty()) return players.get(0);
        }
        return null;
    }

    /**
     * Whether the followed player tracks the entity: same level, horizontally within the type's
     * tracking range, which the server's view distance caps.
     */
    private boolean tracks(Entity e) {
        if (e.m_9236_() != serverPlayer.m_9236_()) return false;
        double range = Math.min(e.m_6095_().getTrackingRange(), SERVER_VIEW_DISTANCE) * 16.0;
        double dx = e.m_20185_() - serverPlayer.m_20185_();
        double dz = e.m_20189_() - serverPlayer.m_20189_();
        return dx * dx + dz * dz <= range * range;
    }

    /** The client copy made from the entity's spawn message (the type's client factory), as the server has it now. */
    private void spawn(ClientLevel level, Entity source) {
        Packet<?> message = source.m_5654_();
        Entity copy = message instanceof PlayMessages.SpawnEntity spawn
                ? source.m_6095_().customClientSpawn(spawn, level) : source.m_6095_().m_20615_(level);
        if (copy == null) return;
        recreate(copy, source);
        if (level.m_7967_(copy)) {
            copyOf.put(source, copy);
            serverOf.put(copy, source);
        }
    }

    /** Id, UUID, place, rotation, motion and every synched value that is not at its start value. */
    private static void recreate(Entity copy, Entity source) {
        copy.m_20234_(source.m_19879_());
        copy.m_20084_(source.m_20148_());
        copy.m_7678_(source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(), source.m_146909_());
        copy.m_5616_(source.m_6080_());
        if (source instanceof LivingEntity living) copy.m_5618_(living.f_20883_);
        copy.m_20256_(source.m_20184_());
        copy.m_6853_(source.m_20096_());
        List<SynchedEntityData.DataValue<?>> values = source.m_20088_().m_252804_();
        if (values != null) copy.m_20088_().m_135356_(values);
        source.m_20088_().m_135378_();
    }

    /** Host: moves a client copy to where the server has its entity (called as the copy ticks). */
    public void moveToServerPosition(Entity copy) {
        Entity source = serverOf.get(copy);
        if (source == null) return;
        copy.m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
        copy.m_146922_(source.m_146908_());
        copy.m_146926_(source.m_146909_());
        copy.m_5616_(source.m_6080_());
        copy.m_20256_(source.m_20184_());
        copy.m_6853_(source.m_20096_());
    }

    /** The local player's inventory, selected slot, game mode and item cooldowns as the server has them. */
    private void followPlayer(LocalPlayer local) {
        Inventory from = serverPlayer.m_150109_();
        Inventory to = local.m_150109_();
        to.f_35977_ = from.f_35977_;
        for (int slot = 0; slot < from.m_6643_(); slot++) {
            ItemStack a = from.m_8020_(slot);
            ItemStack b = to.m_8020_(slot);
            if (a.m_41613_() != b.m_41613_() || !ItemStack.m_150942_(a, b)) to.m_6836_(slot, a.m_41777_());
        }
        local.setGameMode(serverPlayer.gameMode());
        serverPlayer.m_36335_().ticksLeft().forEach((item, ticks) -> {
            if (!local.m_36335_().m_41519_(item)) local.m_36335_().m_41524_(item, ticks);
        });
    }

    /**
     * A copy of each server block entity in the chunks the client has (those within the render
     * distance, capped by the server's view distance, of the player's chunk); copies whose original
     * went are dropped.
     */
    private void mirrorBlockEntities(ServerLevel serverLevel, ClientLevel level) {
        int range = Math.min(RENDER_DISTANCE, SERVER_VIEW_DISTANCE);
        int px = serverPlayer.m_146903_() >> 4, pz = serverPlayer.m_146907_() >> 4;
        Map<BlockPos, BlockEntity> now = new LinkedHashMap<>();
        for (LevelChunk chunk : serverLevel.madeChunks()) {
            for (BlockEntity be : chunk.m_62954_().values()) {
                BlockPos pos = be.m_58899_();
                if (Math.abs((pos.m_123341_() >> 4) - px) > range || Math.abs((pos.m_123343_() >> 4) - pz) > range) continue;
                now.put(pos, be);
            }
        }
        for (BlockPos pos : List.copyOf(blockEntitySources.keySet())) {
            if (now.get(pos) != blockEntitySources.get(pos)) {
                blockEntitySources.remove(pos);
                level.dropBlockEntity(pos);
            }
        }
        for (BlockEntity be : now.values()) {
            BlockEntity copy = level.m_7702_(be.m_58899_());
            if (blockEntitySources.get(be.m_58899_()) != be) {
                copy = be.m_58903_().m_155264_(be.m_58899_(), be.m_58900_());
                copy.m_142466_(be.m_187482_());
                level.putBlockEntity(copy);
                blockEntitySources.put(be.m_58899_(), be);
            }
            copy.m_155250_(be.m_58900_());
        }
    }

    /** The particles sent to the followed player, made as the game's client does: one with the speed as motion, or count spread ones. */
    private void receiveParticles(ServerPlayer player, ParticleOptions particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        Minecraft mc = Minecraft.m_91087_();
        if (player != serverPlayer || mc == null || mc.f_91073_ == null) return;
        ClientLevel level = mc.f_91073_;
        if (count == 0) {
            level.m_7106_(particle, x, y, z, speed * dx, speed * dy, speed * dz);
            return;
        }
        for (int i = 0; i < count; i++) {
            var r = level.f_46441_;
            level.m_7106_(particle, x + r.m_188583_() * dx, y + r.m_188583_() * dy, z + r.m_188583_() * dz,
                    r.m_188583_() * speed, r.m_188583_() * speed, r.m_188583_() * speed);
        }
    }
}
