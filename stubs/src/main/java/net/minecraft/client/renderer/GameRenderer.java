// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerMirror;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Renders the frame; holds the main camera and the core shaders. A frame: the camera at the
 * camera entity's eyes, ComputeCameraAngles, ComputeFogColor, RenderFog (terrain fog), the level
 * (entities, block entities), RenderLevelStageEvent AFTER_LEVEL, then the held items. No pixels:
 * the frame keeps what each step settled and drew.
 */
public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR_SHADER = new ShaderInstance("position_color", DefaultVertexFormat.f_85815_);
    /** The plains fog colour (the only biome of the flat world). */
    private static final float[] FOG = { 0.753F, 0.847F, 1.0F };
    private final Camera mainCamera = new Camera();
    private Frame lastFrame;

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() {
        return POSITION_COLOR_SHADER;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    /** The last frame drawn, or null. */
    public Frame lastFrame() {
        return lastFrame;
    }

    /** Host: draws one frame of the client's level from its camera entity. */
    public void render(Minecraft mc, float partialTick) {
        BufferUploader.clearDrawn();
        Camera camera = mainCamera;
        camera.setup(mc.m_91288_());
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, camera, partialTick, camera.getYRot(), camera.getXRot(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);

        float daylight = daylight(mc.f_91073_);
        ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(camera, partialTick,
                FOG[0] * (daylight * 0.94F + 0.06F), FOG[1] * (daylight * 0.94F + 0.06F), FOG[2] * (daylight * 0.91F + 0.09F));
        MinecraftForge.EVENT_BUS.post(colour);

        float far = ServerMirror.RENDER_DISTANCE * 16.0F;
        float near = far - Mth.m_14036_(far / 10.0F, 4.0F, 64.0F);
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(FogRenderer.FogMode.FOG_TERRAIN, FogType.NONE, camera, partialTick, near, far, FogShape.CYLINDER);
        if (MinecraftForge.EVENT_BUS.post(fog)) {
            near = fog.getNearPlaneDistance();
            far = fog.getFarPlaneDistance();
        }

        Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(70.0), 854.0F / 480.0F, 0.05F, ServerMirror.RENDER_DISTANCE * 64.0F);
        RenderSystem.setProjectionMatrix(projection, VertexSorting.byDistance(v -> v.lengthSquared()));
        RenderSystem.enableDepthTest();
        mc.getEntityRenderDispatcher().prepare(camera);
        PoseStack poseStack = new PoseStack();
        List<LevelRenderer.Drawn> drawn = new ArrayList<>(mc.levelRenderer.renderLevel(mc, camera, partialTick, poseStack));

        int before = BufferUploader.drawn().size();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, mc.levelRenderer, poseStack, projection,
                mc.tickCount(), partialTick, camera, new Frustum()));
        List<BufferUploader.Draw> overlays = BufferUploader.drawn().subList(before, BufferUploader.drawn().size());

        drawn.addAll(mc.levelRenderer.renderHands(mc, poseStack));
        lastFrame = new Frame(mc.tickCount(), angles.getYaw(), angles.getPitch(), angles.getRoll(), near, far,
                colour.getRed(), colour.getGreen(), colour.getBlue(), List.copyOf(overlays), List.copyOf(drawn));
    }

    /** How lit the sky is, 0 (night) to 1 (day), from the time of day. */
    private static float daylight(Level level) {
        double dayFraction = (level.m_46468_() % 24000L) / 24000.0;
        return Mth.m_14036_((float) (Math.cos((dayFraction - 0.25) * 2.0 * Math.PI) * 2.0 + 0.5), 0.0F, 1.0F);
    }

    /**
     * One frame: its client tick, the camera angles (degrees), fog distances and colour, the draws
     * made at AFTER_LEVEL (overlays) and what the level and the hands drew.
     */
    public record Frame(int tick, float yaw, float pitch, float roll, float fogNear, float fogFar, float red, float green, float blue,
            List<BufferUploader.Draw> overlays, List<LevelRenderer.Drawn> drawn) { }
}
