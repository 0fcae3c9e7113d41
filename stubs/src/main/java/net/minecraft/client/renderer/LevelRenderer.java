// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * Draws the level: each visible entity through its type's renderer, each block entity within its
 * renderer's view distance, and the held items (no pixels: each draw is described by what the
 * renderer chose: model, texture, the render types it asked buffers for, its animations).
 */
public class LevelRenderer {
    /** Packed light of a place lit by the open sky (no light engine: every place is). */
    public static final int SKY_LIGHT = 15 << 20;

    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = Map.of();

    /** Host: builds the renderer of each block entity type through its registered provider. */
    public void createBlockEntityRenderers(BlockEntityRendererProvider.Context context) {
        blockEntityRenderers = BlockEntityRenderers.createBlockEntityRenderers(context);
    }

    public Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers() {
        return blockEntityRenderers;
    }

    /** Host: draws the entities (not the camera's own) and the block entities; returns what was drawn. */
    public List<Drawn> renderLevel(Minecraft mc, Camera camera, float partialTick, PoseStack poseStack) {
        ClientLevel level = mc.f_91073_;
        Vec3 cam = camera.m_90583_();
        List<Drawn> drawn = new ArrayList<>();
        for (Entity e : level.allEntities()) {
            if (e == camera.m_90592_() || !isVisible(e, cam)) continue;
            drawn.add(drawEntity(mc, e, partialTick, poseStack));
        }
        for (BlockEntity be : level.blockEntities()) {
            Drawn d = drawBlockEntity(be, cam, partialTick, poseStack);
            if (d != null) drawn.add(d);
        }
        return drawn;
    }

    /** Host: the held items of the camera's player, as its hands show them. */
    public List<Drawn> renderHands(Minecraft mc, PoseStack poseStack) {
        List<Drawn> drawn = new ArrayList<>();
        if (mc.f_91074_ == null) return drawn;
        ItemStack main = mc.f_91074_.m_21205_();
        ItemStack off = mc.f_91074_.m_21206_();
        if (!main.m_41619_()) drawn.add(drawItem(mc, "main hand", main, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, poseStack));
        if (!off.m_41619_()) drawn.add(drawItem(mc, "off hand", off, ItemDisplayContext.FIRST_PERSON_LEFT_HAND, poseStack));
        return drawn;
    }

    /** shouldRender: within 64 times the entity's box size (the game's rule at entity distance 100%); no frustum. */
    public static boolean isVisible(Entity e, Vec3 cam) {
        AABB box = e.m_20191_();
        double size = box.m_82309_();
        if (Double.isNaN(size) || size == 0) size = 1.0;
        size *= 64.0;
        return e.m_20238_(cam) < size * size;
    }

    /** Draws one entity through its type's renderer (none registered: nothing is drawn). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Drawn drawEntity(Minecraft mc, Entity e, float partialTick, PoseStack poseStack) {
        String what = "#" + e.m_19879_() + " " + EntityType.m_20613_(e.m_6095_());
        EntityRenderer renderer = mc.getEntityRenderDispatcher().m_114382_(e);
        if (renderer == null) return Drawn.nothing(what, "no renderer");
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        poseStack.m_85836_();
        renderer.m_7392_(e, e.m_146908_(), partialTick, poseStack, buffers, SKY_LIGHT);
        poseStack.m_85849_();
        return describe(what, renderer, e, renderer.m_5478_(e), buffers);
    }

    /** Draws one block entity if its type has a renderer and the camera is within its view distance; null otherwise. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Drawn drawBlockEntity(BlockEntity be, Vec3 cam, float partialTick, PoseStack poseStack) {
        BlockEntityRenderer renderer = blockEntityRenderers.get(be.m_58903_());
        if (renderer == null || !renderer.m_142756_(be, cam)) return null;
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        poseStack.m_85836_();
        poseStack.m_85837_(be.m_58899_().m_123341_() - cam.f_82479_, be.m_58899_().m_123342_() - cam.f_82480_, be.m_58899_().m_123343_() - cam.f_82481_);
        renderer.m_6922_(be, partialTick, poseStack, buffers, SKY_LIGHT, OverlayTexture.f_118083_);
        poseStack.m_85849_();
        String what = "block entity " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.m_58903_()) + " at "
                + be.m_58899_().m_123341_() + " " + be.m_58899_().m_123342_() + " " + be.m_58899_().m_123343_();
        return describe(what, renderer, be, null, buffers);
    }

    /** Draws an item stack through the item renderer (its own renderer, if it handed one over). */
    @SuppressWarnings("rawtypes")
    public static Drawn drawItem(Minecraft mc, String where, ItemStack stack, ItemDisplayContext context, PoseStack poseStack) {
        String what = where + " " + BuiltInRegistries.ITEM.getKey(stack.m_41720_());
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        poseStack.m_85836_();
        mc.getItemRenderer().m_269128_(stack, context, SKY_LIGHT, OverlayTexture.f_118083_, poseStack, buffers, mc.f_91073_, 0);
        poseStack.m_85849_();
        if (!(custom instanceof GeoRenderer geo)) return Drawn.nothing(what, "item model");
        return describe(what, custom, geo.getAnimatable(), null, buffers);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Drawn describe(String what, Object renderer, Object drawnThing, ResourceLocation texture, MultiBufferSource.BufferSource buffers) {
        List<RenderType> types = buffers.requestedTypes();
        buffers.m_109911_();
        ResourceLocation model = null;
        List<String> layers = new ArrayList<>();
        Map<String, String> animations = new LinkedHashMap<>();
        if (renderer instanceof GeoRenderer geo && drawnThing instanceof GeoAnimatable animatable) {
            model = geo.getGeoModel().getModelResource(animatable);
            texture = geo.getTextureLocation(animatable);
            for (Object layer : geo.getRenderLayers()) layers.add(className(layer.getClass()));
            Map<String, ? extends AnimationController<?>> controllers = animatable.getAnimatableInstanceCache().getManagerForId(geo.getInstanceId(animatable)).getAnimationControllers();
            controllers.forEach((name, c) -> animations.put(name, c.getAnimationState() == AnimationController.State.STOPPED || c.getCurrentAnimationName() == null ? "-" : c.getCurrentAnimationName()));
        }
        return new Drawn(what, className(renderer.getClass()), model, texture, types, layers, animations);
    }

    /** The simple name, or for an anonymous class its binary name without the package. */
    private static String className(Class<?> c) {
        return c.getSimpleName().isEmpty() ? c.getName().substring(c.getName().lastIndexOf('.') + 1) : c.getSimpleName();
    }

    /** What one draw showed. */
    public record Drawn(String what, String renderer, ResourceLocation model, ResourceLocation texture, List<RenderType> types,
            List<String> layers, Map<String, String> animations) {
        static Drawn nothing(String what, String why) {
            return new Drawn(what, why, null, null, List.of(), List.of(), Map.of());
        }
    }
}
