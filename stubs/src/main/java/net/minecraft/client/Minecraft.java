// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerMirror;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * The client: one per JVM, made by the client start; holds the client level, player and render
 * services. Joined to an integrated server, it runs one client tick and draws one frame after each
 * server tick (no pixels: what is drawn is kept in the frame).
 */
public class Minecraft {
    private static Minecraft instance;

    /** particleEngine */
    public final ParticleEngine f_91061_ = new ParticleEngine();
    /** level: the client level, null until a world is joined */
    public ClientLevel f_91073_;
    /** player: the local player, null until a world is joined */
    public LocalPlayer f_91074_;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    private final SoundManager soundManager = new SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private ServerMirror connection;
    private boolean resourcesLoaded;
    private int tickCount;

    public Minecraft() {
        instance = this;
    }

    /** getInstance: null before the client is made */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getCameraEntity: the local player (the stand-in's camera never leaves it) */
    public Entity m_91288_() {
        return f_91074_;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /**
     * Host: once the mods are loaded: each item hands over its client extensions (Forge does this as
     * the item is made), then the renderers are registered (RegisterRenderers on the mod buses) and built.
     */
    public void loadResources() {
        if (resourcesLoaded) return;
        resourcesLoaded = true;
        for (Item item : BuiltInRegistries.ITEM.values()) item.initializeClient(extensions -> IClientItemExtensions.register(item, extensions));
        ModLoader.postModEvent(new EntityRenderersEvent.RegisterRenderers());
        entityRenderDispatcher.createRenderers(new EntityRendererProvider.Context(entityRenderDispatcher, itemRenderer));
        levelRenderer.createBlockEntityRenderers(new BlockEntityRendererProvider.Context());
    }

    /** Host: follows a server from now on (the integrated one of the client start); leaves any world. */
    public void connect(ServerMirror connection) {
        this.connection = connection;
        setLevel(null, null);
    }

    /** Host: enters a client level as its player (both null: leaves the world). */
    public void setLevel(ClientLevel level, LocalPlayer player) {
        this.f_91073_ = level;
        this.f_91074_ = player;
        f_91061_.setLevel(level);
        soundManager.stopAll();
        if (level != null) level.m_7967_(player);
    }

    /** Client ticks run since the start. */
    public int tickCount() {
        return tickCount;
    }

    /**
     * Host: one client tick then one frame: the server's news (entities, data, the player), then
     * ClientTickEvent START, the level's entities, particles, sounds, ClientTickEvent END.
     */
    public void runTick() {
        if (connection != null) connection.receive(this);
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tickEntities(connection == null ? e -> { } : connection::moveToServerPosition);
        f_91061_.tick();
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (f_91073_ != null && f_91074_ != null) gameRenderer.render(this, 0.0F);
    }
}
