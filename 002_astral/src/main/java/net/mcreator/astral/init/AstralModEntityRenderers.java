/*
 * Ties every entity type of the astral mod to the renderer class that draws it on the client. One
 * static handler runs when Forge posts the renderer registration event on the mod bus. It reads
 * each entity type from its RegistryObject holder in AstralModEntities, so those types must
 * already be registered by then. The calls do not depend on one another and their order has no
 * effect. An entity type is drawn through this class only once a line here pairs it with a
 * renderer.
 */
package net.mcreator.astral.init;

import net.mcreator.astral.client.renderer.AsteroidianRenderer;
import net.mcreator.astral.client.renderer.AstralAmbusherRenderer;
import net.mcreator.astral.client.renderer.AstralAsteroidRenderer;
import net.mcreator.astral.client.renderer.AstralBeaconPhase1Renderer;
import net.mcreator.astral.client.renderer.AstralBeaconPhase2Renderer;
import net.mcreator.astral.client.renderer.AstralBeaconPhase3Renderer;
import net.mcreator.astral.client.renderer.AstralBiomassRenderer;
import net.mcreator.astral.client.renderer.AstralBipedosusRenderer;
import net.mcreator.astral.client.renderer.AstralBovachimaRenderer;
import net.mcreator.astral.client.renderer.AstralBruteRenderer;
import net.mcreator.astral.client.renderer.AstralChickenRenderer;
import net.mcreator.astral.client.renderer.AstralColossusRenderer;
import net.mcreator.astral.client.renderer.AstralCowRenderer;
import net.mcreator.astral.client.renderer.AstralCreeperRenderer;
import net.mcreator.astral.client.renderer.AstralDevourerRenderer;
import net.mcreator.astral.client.renderer.AstralDicephalRenderer;
import net.mcreator.astral.client.renderer.AstralExcavatorRenderer;
import net.mcreator.astral.client.renderer.AstralEyeRenderer;
import net.mcreator.astral.client.renderer.AstralFleshRenderer;
import net.mcreator.astral.client.renderer.AstralHexadecapodRenderer;
import net.mcreator.astral.client.renderer.AstralHorseRenderer;
import net.mcreator.astral.client.renderer.AstralIrradiatorRenderer;
import net.mcreator.astral.client.renderer.AstralMageRenderer;
import net.mcreator.astral.client.renderer.AstralMaulerRenderer;
import net.mcreator.astral.client.renderer.AstralMedicRenderer;
import net.mcreator.astral.client.renderer.AstralMutantRenderer;
import net.mcreator.astral.client.renderer.AstralOssifierRenderer;
import net.mcreator.astral.client.renderer.AstralPigRenderer;
import net.mcreator.astral.client.renderer.AstralRadarRenderer;
import net.mcreator.astral.client.renderer.AstralSacRenderer;
import net.mcreator.astral.client.renderer.AstralSingularityRenderer;
import net.mcreator.astral.client.renderer.AstralSkeletonRenderer;
import net.mcreator.astral.client.renderer.AstralSlammerRenderer;
import net.mcreator.astral.client.renderer.AstralSpiderRenderer;
import net.mcreator.astral.client.renderer.AstralSporebellRenderer;
import net.mcreator.astral.client.renderer.AstralTetrapterRenderer;
import net.mcreator.astral.client.renderer.AstralTorpedoRenderer;
import net.mcreator.astral.client.renderer.AstralTumorProjectileRenderer;
import net.mcreator.astral.client.renderer.AstralTurretRenderer;
import net.mcreator.astral.client.renderer.AstralVillagerRenderer;
import net.mcreator.astral.client.renderer.AstralZombieRenderer;
import net.mcreator.astral.client.renderer.AwakenedAstralBeaconPhase1Renderer;
import net.mcreator.astral.client.renderer.AwakenedAstralBeaconPhase2Renderer;
import net.mcreator.astral.client.renderer.BrokenAstralSkeletonRenderer;
import net.mcreator.astral.client.renderer.CometaceanRenderer;
import net.mcreator.astral.client.renderer.CometerRenderer;
import net.mcreator.astral.client.renderer.CometianRenderer;
import net.mcreator.astral.client.renderer.LandRecallNodeRenderer;
import net.mcreator.astral.client.renderer.LunarerRenderer;
import net.mcreator.astral.client.renderer.LunatianRenderer;
import net.mcreator.astral.client.renderer.VolatileAstralCreeperRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * value = Dist.CLIENT means Forge only loads and subscribes this class on the physical client,
 * where rendering happens. bus = MOD puts the handler on the mod event bus.
 * EntityRenderersEvent.RegisterRenderers is posted on that bus, so on the game's main Forge bus
 * the handler would never be called.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AstralModEntityRenderers {
	/**
	 * Forge finds this handler through the class-level annotation, which is why the method is
	 * static and needs no instance. The parameter type alone decides which event it receives.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each call pairs an EntityType, taken with get() from its RegistryObject, with a
		// constructor reference. The reference is stored as a factory, and the game builds the
		// renderer later with a rendering context, not at this point. get() works here because
		// this event fires after registration; calling it earlier, for example in a static
		// initializer, would fail because the object is not yet present.
		event.registerEntityRenderer(AstralModEntities.ASTRAL_BEACON_PHASE_1.get(), AstralBeaconPhase1Renderer::new);
		event.registerEntityRenderer(AstralModEntities.COMETIAN.get(), CometianRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_BEACON_PHASE_2.get(), AstralBeaconPhase2Renderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_BEACON_PHASE_3.get(), AstralBeaconPhase3Renderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTEROIDIAN.get(), AsteroidianRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_SKELETON.get(), AstralSkeletonRenderer::new);
		event.registerEntityRenderer(AstralModEntities.BROKEN_ASTRAL_SKELETON.get(), BrokenAstralSkeletonRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_ZOMBIE.get(), AstralZombieRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_RADAR.get(), AstralRadarRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_COW.get(), AstralCowRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_BOVACHIMA.get(), AstralBovachimaRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_VILLAGER.get(), AstralVillagerRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_MAGE.get(), AstralMageRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_PIG.get(), AstralPigRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_BIPEDOSUS.get(), AstralBipedosusRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_TURRET.get(), AstralTurretRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_DEVOURER.get(), AstralDevourerRenderer::new);
		// The awakened beacon phases are entity types of their own, distinct from the three plain
		// beacon phases above. Each one needs its own line, and the second awakened phase is
		// registered further down.
		event.registerEntityRenderer(AstralModEntities.AWAKENED_ASTRAL_BEACON_PHASE_1.get(), AwakenedAstralBeaconPhase1Renderer::new);
		event.registerEntityRenderer(AstralModEntities.COMETER.get(), CometerRenderer::new);
		event.registerEntityRenderer(AstralModEntities.LUNATIAN.get(), LunatianRenderer::new);
		event.registerEntityRenderer(AstralModEntities.LUNARER.get(), LunarerRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_EXCAVATOR.get(), AstralExcavatorRenderer::new);
		event.registerEntityRenderer(AstralModEntities.COMETACEAN.get(), CometaceanRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_IRRADIATOR.get(), AstralIrradiatorRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_BIOMASS.get(), AstralBiomassRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_TUMOR_PROJECTILE.get(), AstralTumorProjectileRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_SAC.get(), AstralSacRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_FLESH.get(), AstralFleshRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_ASTEROID.get(), AstralAsteroidRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_MUTANT.get(), AstralMutantRenderer::new);
		// The entity constant is spelled ASTRAL_OSSIFFER while its renderer is
		// AstralOssifierRenderer, so a text search for one spelling will not find the other.
		event.registerEntityRenderer(AstralModEntities.ASTRAL_OSSIFFER.get(), AstralOssifierRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_SINGULARITY.get(), AstralSingularityRenderer::new);
		// Likewise, the constant ASTRAL_COLLOSUS is paired with AstralColossusRenderer, and the
		// two names are spelled differently.
		event.registerEntityRenderer(AstralModEntities.ASTRAL_COLLOSUS.get(), AstralColossusRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_SPIDER.get(), AstralSpiderRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_HEXADECAPOD.get(), AstralHexadecapodRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_TETRAPTER.get(), AstralTetrapterRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_CHICKEN.get(), AstralChickenRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_CREEPER.get(), AstralCreeperRenderer::new);
		// VOLATILE_ASTRAL_CREEPER is a separate entity type from ASTRAL_CREEPER, so it takes its
		// own renderer line instead of sharing the one above.
		event.registerEntityRenderer(AstralModEntities.VOLATILE_ASTRAL_CREEPER.get(), VolatileAstralCreeperRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_HORSE.get(), AstralHorseRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_DICEPHAL.get(), AstralDicephalRenderer::new);
		event.registerEntityRenderer(AstralModEntities.AWAKENED_ASTRAL_BEACON_PHASE_2.get(), AwakenedAstralBeaconPhase2Renderer::new);
		event.registerEntityRenderer(AstralModEntities.LAND_RECALL_NODE.get(), LandRecallNodeRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_TORPEDO.get(), AstralTorpedoRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_BRUTE.get(), AstralBruteRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_MEDIC.get(), AstralMedicRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_MAULER.get(), AstralMaulerRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_AMBUSHER.get(), AstralAmbusherRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_EYE.get(), AstralEyeRenderer::new);
		event.registerEntityRenderer(AstralModEntities.ASTRAL_SPOREBELL.get(), AstralSporebellRenderer::new);
		// Keep the renderer imports and these calls in step. A renderer class that is imported but
		// never registered here is not used by the game through this class.
		event.registerEntityRenderer(AstralModEntities.ASTRAL_SLAMMER.get(), AstralSlammerRenderer::new);
	}
}
