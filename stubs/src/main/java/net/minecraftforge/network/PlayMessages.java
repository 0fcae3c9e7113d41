// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

/** Forge's play-phase messages. */
public class PlayMessages {
    private PlayMessages() { }

    /**
     * The spawn message of a modded entity: a client builds its copy from it through the type's
     * custom client factory. The stand-in sends nothing over a wire; it carries the server entity.
     */
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        private final Entity entity;

        public SpawnEntity(Entity entity) { this.entity = entity; }

        /** The server-side entity this message spawns. */
        public Entity getEntity() { return entity; }
    }
}
