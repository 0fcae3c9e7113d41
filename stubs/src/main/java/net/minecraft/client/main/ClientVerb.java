// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.main;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import com.mojang.blaze3d.vertex.BufferUploader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Host: the client start's console verb. {@code client} prints what the client shows in its last
 * frame: the player, camera angles, fog, overlays drawn over the level, sounds playing and started
 * since the last look, each drawn entity, block entity and held item (renderer, model, texture,
 * render types, animations), and the live particles. {@code client renderers} prints what the client
 * registered: entity, block-entity and item renderers, block render layers, particle providers.
 */
public final class ClientVerb {
    private ClientVerb() { }

    public static void handle(Minecraft mc, String args, PrintStream out) {
        switch (args) {
            case "" -> view(mc, out);
            case "renderers" -> renderers(mc, out);
            default -> out.println("Usage: client [renderers]");
        }
    }

    private static void view(Minecraft mc, PrintStream out) {
        // GameRenderer.lastFrame and its Frame record exist only in this stub; Minecraft's
        // GameRenderer keeps no record of what it drew, so nothing printed from frame has a
        // counterpart in the game.
        GameRenderer.Frame frame = mc.gameRenderer.lastFrame();
        if (mc.f_91073_ == null || mc.f_91074_ == null || frame == null) {
            out.println("Client: no world joined yet (a player joins, then a tick)");
            return;
        }
        Player p = mc.f_91074_;
        out.println(String.format(Locale.ROOT, "Client (tick %d): %s at %.2f, %.2f, %.2f in %s, game time %d", frame.tick(), p.m_6302_(),
                p.m_20185_(), p.m_20186_(), p.m_20189_(), mc.f_91073_.m_46472_().m_135782_(), mc.f_91073_.m_46467_()));
        out.println(String.format(Locale.ROOT, "Camera: yaw %.2f, pitch %.2f, roll %.2f", frame.yaw(), frame.pitch(), frame.roll()));
        out.println(String.format(Locale.ROOT, "Fog: near %.1f, far %.1f, colour %.3f %.3f %.3f", frame.fogNear(), frame.fogFar(), frame.red(), frame.green(), frame.blue()));
        for (BufferUploader.Draw draw : frame.overlays()) {
            List<double[]> v = draw.buffer().vertices();
            if (v.isEmpty()) continue;
            double[] c = v.get(0);
            out.println(String.format(Locale.ROOT, "Overlay: %d vertices (%s), colour %.3f %.3f %.3f alpha %.3f", v.size(), draw.buffer().mode(),
                    c[3] / 255.0, c[4] / 255.0, c[5] / 255.0, c[6] / 255.0));
        }
        for (SoundInstance s : mc.m_91106_().playing()) out.println("Sound playing: " + sound(s));
        // playing and takeStarted are stub additions; Minecraft's SoundManager offers no listing
        // of its sounds.
        for (SoundInstance s : mc.m_91106_().takeStarted()) out.println("Sound started: " + sound(s));
        for (LevelRenderer.Drawn d : frame.drawn()) out.println(drawn(d));
        Map<String, List<Particle>> particles = new LinkedHashMap<>();
        // particles, typeOf, providerTypes and providerOf are stub additions; Minecraft's
        // ParticleEngine keeps its particles and providers in private maps with no such accessors.
        for (Particle particle : mc.f_91061_.particles()) {
            particles.computeIfAbsent(String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(mc.f_91061_.typeOf(particle))), k -> new ArrayList<>()).add(particle);
        }
        particles.forEach((type, list) -> {
            Particle first = list.get(0);
            String sprite = first instanceof TextureSheetParticle sheet && sheet.getSprite() != null ? ", sprite " + sheet.getSprite().name() : "";
            out.println("Particles: " + list.size() + " " + type + " (" + first.getClass().getSimpleName() + sprite + ")");
        });
    }

    private static String sound(SoundInstance s) {
        if (!(s instanceof AbstractSoundInstance a)) return s.getClass().getSimpleName();
        StringBuilder b = new StringBuilder(String.format(Locale.ROOT, "%s (%s) volume %.3f pitch %.2f", a.getSound().m_11660_(),
                a.getSource().name().toLowerCase(Locale.ROOT), a.getVolume(), a.getPitch()));
        if (a.isRelative()) b.append(", relative");
        else b.append(String.format(Locale.ROOT, " at %.1f, %.1f, %.1f", a.getX(), a.getY(), a.getZ()));
        if (a.isLooping()) b.append(", looping");
        if (a.getAttenuation() == SoundInstance.Attenuation.NONE) b.append(", no attenuation");
        return b.toString();
    }

    private static String drawn(LevelRenderer.Drawn d) {
        StringBuilder b = new StringBuilder("Drawn ").append(d.what()).append(": ").append(d.renderer());
        if (d.model() != null) b.append(", model ").append(d.model());
        if (d.texture() != null) b.append(", texture ").append(d.texture());
        if (!d.layers().isEmpty()) b.append(", layers ").append(String.join(" ", d.layers()));
        StringJoiner types = new StringJoiner(", ", ", draws [", "]").setEmptyValue("");
        for (RenderType t : d.types()) types.add(t.name() + " " + t.texture());
        b.append(types);
        StringJoiner anims = new StringJoiner(" ", ", animations ", "").setEmptyValue("");
        d.animations().forEach((controller, clip) -> anims.add(controller + "=" + clip));
        return b.append(anims).toString();
    }

    private static void renderers(Minecraft mc, PrintStream out) {
        var entities = mc.getEntityRenderDispatcher().renderers();
        out.println("Entity renderers: " + entities.size());
        entities.forEach((type, r) -> out.println("  " + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " " + r.getClass().getSimpleName()));
        var blockEntities = mc.levelRenderer.blockEntityRenderers();
        out.println("Block entity renderers: " + blockEntities.size());
        blockEntities.forEach((type, r) -> out.println("  " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type) + " " + r.getClass().getSimpleName()));
        List<String> items = new ArrayList<>();
        BlockEntityWithoutLevelRenderer plain = mc.getItemRenderer().getBlockEntityRenderer();
        for (Item item : BuiltInRegistries.ITEM.values()) {
            BlockEntityWithoutLevelRenderer r = IClientItemExtensions.of(item).getCustomRenderer();
            if (r != plain) items.add("  " + BuiltInRegistries.ITEM.getKey(item) + " " + r.getClass().getSimpleName());
        }
        out.println("Item renderers: " + items.size());
        items.forEach(out::println);
        for (Block block : BuiltInRegistries.BLOCK.values()) {
            RenderType layer = ItemBlockRenderTypes.getRenderLayer(block);
            if (layer != null) out.println("Block render layer: " + BuiltInRegistries.BLOCK.getKey(block) + " " + layer.name());
        }
        for (var type : mc.f_91061_.providerTypes()) {
            String provider = mc.f_91061_.providerOf(type).getClass().getName();
            out.println("Particle provider: " + BuiltInRegistries.PARTICLE_TYPE.getKey(type) + " " + provider.substring(provider.lastIndexOf('.') + 1));
        }
    }
}
