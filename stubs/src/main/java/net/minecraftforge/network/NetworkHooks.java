// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

/** Forge's network helpers for modded entities and menus. */
public class NetworkHooks {
    private NetworkHooks() { }

    /** The packet that spawns a modded entity on clients: Forge's spawn message for it. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new PlayMessages.SpawnEntity(entity);
    }

    /** Opens a menu for the player on the server (the client screen would be told the block position). */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        player.m_5893_(containerSupplier);
    }
}
