/*
 * Drives the client-side look and sound of a per-dimension storm, plus camera shakes from nearby
 * asteroids, slammers and the staff. onClientTick runs once per tick at END: it registers the
 * trail particle provider once, starts or fades the looping storm sound when the storm turns on or
 * off, scans for entities on a fixed cadence, and counts down the shared shake and fade timers.
 * The viewport and render handlers only read those static fields to add roll and pitch offsets,
 * shorten and tint the fog, and draw a tinted screen quad. All fog and tint strength comes from
 * getVisualOpacity. All state is static, so it carries across worlds.
 */
package net.mcreator.astral.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.client.particle.AstralDustTrailParticle;
import net.mcreator.astral.entity.AstralAsteroidEntity;
import net.mcreator.astral.entity.AstralSlammerEntity;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModItems;
import net.mcreator.astral.init.AstralModParticles;
import net.mcreator.astral.init.AstralModSounds;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class CosmicDustStormClientHandler {

    /**
     * Storm state seen on the previous tick; comparing it with the current state finds the tick
     * the storm starts or ends.
     */
    private static boolean wasStormActive = false;
    /**
     * Kept so that a storm starting again can stop the previous instance, which may still be
     * fading, before playing a new one.
     */
    private static StormSoundInstance stormSound;

    /**
     * Counts down from 100 after a storm ends. getVisualOpacity scales the snapshot in
     * lastStormOpacity by this count, so the fog fades out instead of vanishing.
     */
    private static int stormFadeOutTicks = 0;
    private static float lastStormOpacity = 0.0f;

    /**
     * Entity id mapped to the last position seen. An id that is missing from a later scan counts
     * as an impact at that stored position.
     */
    private static final Map<Integer, Vec3> trackedAsteroids = new HashMap<>();
    /**
     * The shake timers work in pairs: the duration counts down to 0 and gates the effect, while
     * the elapsed count goes up and drives the sine phase. Elapsed is reset only when a shake is
     * triggered again.
     */
    private static int asteroidShakeDuration = 0;
    private static int asteroidShakeElapsed = 0;
    private static float asteroidShakeIntensity = 0.0f;
    private static Vec3 asteroidShakePos = null;

    /**
     * Pitch wobble timer. Each scan refreshes it to 20 ticks while any asteroid is at or below y
     * 96 and its f_19863_ is false.
     */
    private static int asteroidBuildupDuration = 0;
    private static int asteroidBuildupElapsed = 0;

    private static int staffShakeDuration = 0;
    private static int staffShakeElapsed = 0;
    /**
     * Cooldown state from the previous tick, so the staff shake fires only on the tick the
     * cooldown begins.
     */
    private static boolean staffWasOnCooldown = false;

    /**
     * Restarts the 12-tick staff roll shake from its strongest point, even if a staff shake is
     * already running.
     */
    public static void triggerStaffShakeOnce() {
        staffShakeDuration = 12;
        staffShakeElapsed = 0;
    }

    private static int asteroidScanTick = 0;

    private static boolean trailParticleRegistered = false;

    private static final Map<Integer, Boolean> trackedSlammers = new HashMap<>();
    private static int slamShakeDuration = 0;
    private static int slamShakeElapsed = 0;
    private static Vec3 slamShakePos = null;
    private static int slamScanTick = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The flag is never cleared, so the provider is registered on the first END tick of the
        // session only.
        if (!trailParticleRegistered) {
            trailParticleRegistered = true;
            Minecraft.m_91087_().f_91061_.m_107378_(
                    AstralModParticles.ASTRAL_DUST_TRAIL.get(),
                    AstralDustTrailParticle.Provider::new
            );
        }

        Minecraft mc = Minecraft.m_91087_();
        // Without a level and a player nothing below has anything to act on. Leaving a world ends
        // its storm, so a storm in the next world starts its sound again.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            wasStormActive = false;
            return;
        }
        ResourceKey<Level> dim = mc.f_91073_.m_46472_();

        boolean isActive = AstralMod.isStormActive(dim);

        // Storm start: any leftover sound is stopped first so two loops never overlap. Clearing
        // the fade counter makes getVisualOpacity switch straight back to live opacity.
        if (isActive && !wasStormActive) {
            if (stormSound != null) mc.m_91106_().m_120399_(stormSound);
            stormSound = new StormSoundInstance();
            mc.m_91106_().m_120367_(stormSound);
            stormFadeOutTicks = 0;
        } else if (!isActive && wasStormActive) {
            if (stormSound != null) stormSound.startFadeOut();
            lastStormOpacity = AstralMod.getStormOpacity(dim);
            if (lastStormOpacity <= 0f) lastStormOpacity = 1f;
            stormFadeOutTicks = 100;
        }

        // This runs after the end branch may have set 100, so the first fade frame reads 99/100.
        if (stormFadeOutTicks > 0) stormFadeOutTicks--;

        // Asteroids are scanned every 10 ticks and slammers every 5. The shake durations are set
        // by those scans but are counted down here every tick.
        asteroidScanTick++;
        if (asteroidScanTick % 10 == 0) asteroidScanAndHandle(mc);

        slamScanTick++;
        if (slamScanTick % 5 == 0) slamScanAndHandle(mc);

        if (asteroidShakeDuration > 0) {
            asteroidShakeDuration--;
            asteroidShakeElapsed++;
        }
        if (slamShakeDuration > 0) {
            slamShakeDuration--;
            slamShakeElapsed++;
        }
        if (asteroidBuildupDuration > 0) {
            asteroidBuildupDuration--;
            asteroidBuildupElapsed++;
        }
        if (staffShakeDuration > 0) {
            staffShakeDuration--;
            staffShakeElapsed++;
        }

        // Passing from off cooldown to on cooldown triggers one staff shake. A cooldown that
        // continues across ticks does not trigger it again.
        boolean staffOnCooldown = mc.f_91074_.m_36335_().m_41519_(AstralModItems.ASTRAL_STAFF.get());
        if (staffOnCooldown && !staffWasOnCooldown) triggerStaffShakeOnce();
        staffWasOnCooldown = staffOnCooldown;

        wasStormActive = isActive;
    }

    /**
     * Searches a box 1024 blocks to each side of the player horizontally, spanning the level's
     * full height from m_141937_ to m_151558_.
     */
    private static void asteroidScanAndHandle(Minecraft mc) {
        Set<Integer> currentAsteroidIds = new HashSet<>();
        AABB searchBox = new AABB(
                mc.f_91074_.m_20185_() - 1024, mc.f_91073_.m_141937_(), mc.f_91074_.m_20189_() - 1024,
                mc.f_91074_.m_20185_() + 1024, mc.f_91073_.m_151558_(), mc.f_91074_.m_20189_() + 1024
        );
        for (AstralAsteroidEntity ast : mc.f_91073_.m_45976_(AstralAsteroidEntity.class, searchBox)) {
            int id = ast.m_19879_();
            currentAsteroidIds.add(id);
            trackedAsteroids.put(id, ast.m_20182_());

            if (ast.m_20186_() <= 96 && !ast.f_19863_) {
                asteroidBuildupDuration = 20;
                asteroidBuildupElapsed = 0;
            }
        }

        // An asteroid that vanished since the last scan is treated as having impacted
        for (Map.Entry<Integer, Vec3> entry : trackedAsteroids.entrySet()) {
            int id = entry.getKey();
            // While an impact shake is running, further vanished ids are skipped. They are also
            // dropped by retainAll below, so several impacts found in one scan produce one shake.
            if (!currentAsteroidIds.contains(id) && asteroidShakeDuration <= 0) {
                Vec3 impactPos = entry.getValue();
                asteroidShakePos = impactPos;
                // Intensity is 36 plus 24 times the m_188501_ value. For example, a value of 0.5
                // gives 48.
                asteroidShakeIntensity = 36.0f + (mc.f_91073_.f_46441_.m_188501_() * 24.0f);
                asteroidShakeDuration = 80;
                asteroidShakeElapsed = 0;
                double impactDistSq = mc.f_91074_.m_20238_(impactPos);
                // Compares squared distances, so the sound plays only for impacts closer than 258
                // blocks, with no square root needed.
                if (impactDistSq < 258.0d * 258.0d) {
                    mc.f_91073_.m_7785_(
                            impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                            AstralModSounds.ASTRAL_ASTEROID_LAND.get(),
                            SoundSource.HOSTILE, 4.0f, 0.3f, false
                    );
                }
            }
        }

        // Pruning happens after the loop, because removing entries while iterating the entry set
        // would throw ConcurrentModificationException.
        trackedAsteroids.keySet().retainAll(currentAsteroidIds);
    }

    /**
     * Uses the same full-height box as the asteroid scan, but only 128 blocks to each side.
     */
    private static void slamScanAndHandle(Minecraft mc) {
        Set<Integer> currentSlammerIds = new HashSet<>();
        AABB searchBox = new AABB(
                mc.f_91074_.m_20185_() - 128, mc.f_91073_.m_141937_(), mc.f_91074_.m_20189_() - 128,
                mc.f_91074_.m_20185_() + 128, mc.f_91073_.m_151558_(), mc.f_91074_.m_20189_() + 128
        );
        for (AstralSlammerEntity slam : mc.f_91073_.m_45976_(AstralSlammerEntity.class, searchBox)) {
            int id = slam.m_19879_();
            currentSlammerIds.add(id);
            boolean airborne = !slam.m_20096_();
            Boolean wasAirborne = trackedSlammers.get(id);
            // Shake when a slammer lands after being airborne
            if (wasAirborne != null && wasAirborne && !airborne && slamShakeDuration <= 0) {
                slamShakePos = slam.m_20182_();
                slamShakeDuration = 20;
                slamShakeElapsed = 0;
            }
            trackedSlammers.put(id, airborne);
        }
        trackedSlammers.keySet().retainAll(currentSlammerIds);
    }

    /**
     * During a fade, the result is the snapshot times ticks/100; for example, 0.8 with 50 ticks
     * left gives 0.4. Otherwise it is the live opacity while the storm is active, else 0. Both
     * cases are multiplied by STORM_FOG_SCALE.
     */
    private static float getVisualOpacity(ResourceKey<Level> dim) {
        float base;
        if (stormFadeOutTicks > 0) {
            base = lastStormOpacity * ((float) stormFadeOutTicks / 100.0f);
        } else {
            base = AstralMod.isStormActive(dim) ? AstralMod.getStormOpacity(dim) : 0f;
        }
        return base * (float) (double) AstralConfig.STORM_FOG_SCALE.get();
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Camera camera = event.getCamera();
        if (camera == null) return;
        Level level = camera.m_90592_().m_9236_();
        if (level == null) return;
        ResourceKey<Level> dim = level.m_46472_();

        if (AstralMod.isStormActive(dim)) {
            // A gentle roll of plus or minus 0.6 that follows the camera entity's f_19797_
            // counter; its period is 2π/0.2, about 31 ticks.
            float stormTilt = (float) (Math.sin(((double) event.getCamera().m_90592_().f_19797_) * 0.2D) * 0.6F);
            event.setRoll(event.getRoll() + stormTilt);
        }

        if (asteroidShakeDuration > 0 && asteroidShakePos != null && camera.m_90592_() != null) {
            // t falls from 1 to 0 as the shake runs out. eased = 1-(1-t)^3 stays near 1 for most
            // of the shake and then drops quickly to 0.
            float t = (float) asteroidShakeDuration / 80.0f;
            float eased = 1.0f - (float) Math.pow(1.0f - t, 3);
            double dist = Math.sqrt(camera.m_90592_().m_20238_(asteroidShakePos));
            // The distance factor is 1/3 at the impact point, 1/4 at 32 blocks and 1/6 at 64
            // blocks or more. With intensity 48, eased 1 and distance 0, the peak roll is 48·2.5/3
            // = 40.
            float factor = dist >= 64.0 ? 1.0f / 6.0f : (1.0f / 3.0f) - (float) (dist / 64.0) * (1.0f / 6.0f);
            float shake = (float) (Math.sin(asteroidShakeElapsed * 0.3) * asteroidShakeIntensity * 2.5 * eased * factor);
            event.setRoll(event.getRoll() + shake);
        }

        if (slamShakeDuration > 0 && slamShakePos != null && camera.m_90592_() != null) {
            double dist = Math.sqrt(camera.m_90592_().m_20238_(slamShakePos));
            // Slams farther than 32 blocks add nothing. Intensity goes from 2 at the slam point to
            // 1 at 32 blocks, and t fades the effect linearly, so the peak roll is 2.4.
            if (dist <= 32.0) {
                float t = (float) slamShakeDuration / 20.0f;
                float intensity = 1.0f + (1.0f - (float) (dist / 32.0));
                float shake = (float) (Math.sin(slamShakeElapsed * 0.5) * 1.2f * intensity * t);
                event.setRoll(event.getRoll() + shake);
            }
        }

        if (asteroidBuildupDuration > 0) {
            // Adds a small pitch bob of plus or minus 0.3 while the pre-impact buildup timer is
            // running.
            float lean = (float) (Math.sin(asteroidBuildupElapsed * 0.4) * 0.3f);
            event.setPitch(event.getPitch() + lean);
        }

        if (staffShakeDuration > 0) {
            // t goes from 0 to 1 as the 12 ticks pass, so eased = 1 - t^3 starts at full strength
            // and falls to 0, giving a peak roll of 2.25.
            float t = 1.0f - (float) staffShakeDuration / 12.0f;
            float eased = 1.0f - (float) Math.pow(t, 3);
            float shake = (float) (Math.sin(staffShakeElapsed * 0.7) * 2.25f * eased);
            event.setRoll(event.getRoll() + shake);
        }
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        Camera camera = event.getCamera();
        if (camera == null) return;
        Level level = camera.m_90592_().m_9236_();
        // Any positive opacity sets the same distances, from 0 to 32; opacity does not scale them.
        // The event is cancelled because Forge applies changed fog distances only from a cancelled
        // RenderFog event.
        float opacity = getVisualOpacity(level.m_46472_());
        if (opacity <= 0f) return;

        float farScale = 32f;
        float nearScale = 0f;

        event.setNearPlaneDistance(nearScale);
        event.setFarPlaneDistance(farScale);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        Camera camera = event.getCamera();
        if (camera == null) return;
        Level level = camera.m_90592_().m_9236_();
        float opacity = getVisualOpacity(level.m_46472_());
        if (opacity <= 0f) return;

        // Each channel moves toward the same purple used by the screen quad, with opacity as the
        // first argument to m_14179_.
        float r = Mth.m_14179_(opacity, event.getRed(), 0.35f);
        float g = Mth.m_14179_(opacity, event.getGreen(), 0.1f);
        float b = Mth.m_14179_(opacity, event.getBlue(), 0.5f);

        event.setRed(r);
        event.setGreen(g);
        event.setBlue(b);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.m_91288_() == null) return;
        Level level = mc.f_91073_;
        // The tint is a tenth of the fog opacity, and it is skipped once that falls to 0.001 or
        // less.
        float opacity = getVisualOpacity(level.m_46472_()) * 0.1f;
        if (opacity <= 0.001f) return;

        Camera camera = event.getCamera();
        camera.m_90583_();
        // A copy of the level projection, so it can be restored after the quad is drawn.
        Matrix4f proj = new Matrix4f(event.getProjectionMatrix());

        // Depth testing is off so the quad covers everything already drawn. Both depth and blend
        // state are restored at the end.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);

        // Full-screen tint quad drawn in normalized screen space
        Matrix4f ortho = new Matrix4f().setOrtho(0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 100.0f);
        // The top and bottom values are swapped, so y=0 maps to the top of the screen and the unit
        // square fills the viewport.
        RenderSystem.setProjectionMatrix(ortho, VertexSorting.f_276633_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // The four corners of the unit square, all with the same colour and alpha.
        buffer.m_5483_(0.0, 0.0, 0.0).m_85950_(0.35F, 0.1F, 0.5F, opacity).m_5752_();
        buffer.m_5483_(1.0, 0.0, 0.0).m_85950_(0.35F, 0.1F, 0.5F, opacity).m_5752_();
        buffer.m_5483_(1.0, 1.0, 0.0).m_85950_(0.35F, 0.1F, 0.5F, opacity).m_5752_();
        buffer.m_5483_(0.0, 1.0, 0.0).m_85950_(0.35F, 0.1F, 0.5F, opacity).m_5752_();

        BufferUploader.m_231202_(buffer.m_231175_());

        // Restores the saved projection so that later render stages are not drawn with the
        // orthographic matrix.
        RenderSystem.setProjectionMatrix(proj, VertexSorting.f_276633_);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Plays ASTRAL_STORM_LOOP in the AMBIENT source, with volume from STORM_SOUND_VOLUME and no
     * distance attenuation. It stays at that volume until startFadeOut is called.
     */
    private static class StormSoundInstance extends AbstractTickableSoundInstance {
        private boolean fadingOut = false;
        private int fadeTicks = 0;
        private static final int FADE_DURATION = 100;

        protected StormSoundInstance() {
            super(AstralModSounds.ASTRAL_STORM_LOOP.get(), SoundSource.AMBIENT, SoundInstance.m_235150_());
            this.f_119578_ = true;
            this.f_119573_ = (float) (double) AstralConfig.STORM_SOUND_VOLUME.get();
            this.f_119580_ = SoundInstance.Attenuation.NONE;
            this.f_119582_ = true;
        }

        public void startFadeOut() {
            this.fadingOut = true;
            this.fadeTicks = 0;
        }

        /**
         * The config is read on every fading tick, and the volume falls linearly. For example, a
         * base of 0.8 after 25 ticks gives 0.6. At 100 ticks the sound calls m_119609_.
         */
        @Override
        public void m_7788_() {
            if (fadingOut) {
                fadeTicks++;
                float base = (float) (double) AstralConfig.STORM_SOUND_VOLUME.get();
                this.f_119573_ = Math.max(0f, base - (base * fadeTicks / (float) FADE_DURATION));
                if (fadeTicks >= FADE_DURATION) m_119609_();
            }
        }
    }
}
