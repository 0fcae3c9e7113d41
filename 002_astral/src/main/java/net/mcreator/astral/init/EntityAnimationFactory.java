/*
 * Hands animation names from an entity's synced slot to its local animationprocedure field, once
 * per living-entity tick. Forge calls onEntityTick for every living entity. When the entity's
 * m_9236_().m_5776_() check passes, the handler tests the entity against each listed entity type
 * in turn. For every match it reads getSyncedAnimation, and if the value is not the sentinel
 * "undefined" it copies it into animationprocedure and writes "undefined" back through
 * setAnimation. That sentinel write makes each synced name a one-shot hand-off, and the class
 * itself keeps no state between ticks.
 */
package net.mcreator.astral.init;

import net.mcreator.astral.entity.AsteroidianEntity;
import net.mcreator.astral.entity.AstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AstralBeaconPhase2Entity;
import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.mcreator.astral.entity.AstralBipedosusEntity;
import net.mcreator.astral.entity.AstralBovachimaEntity;
import net.mcreator.astral.entity.AstralChickenEntity;
import net.mcreator.astral.entity.AstralColossusEntity;
import net.mcreator.astral.entity.AstralCowEntity;
import net.mcreator.astral.entity.AstralCreeperEntity;
import net.mcreator.astral.entity.AstralDevourerEntity;
import net.mcreator.astral.entity.AstralDicephalEntity;
import net.mcreator.astral.entity.AstralExcavatorEntity;
import net.mcreator.astral.entity.AstralFleshEntity;
import net.mcreator.astral.entity.AstralHexadecapodEntity;
import net.mcreator.astral.entity.AstralHorseEntity;
import net.mcreator.astral.entity.AstralIrradiatorEntity;
import net.mcreator.astral.entity.AstralMageEntity;
import net.mcreator.astral.entity.AstralMutantEntity;
import net.mcreator.astral.entity.AstralOssifierEntity;
import net.mcreator.astral.entity.AstralPigEntity;
import net.mcreator.astral.entity.AstralRadarEntity;
import net.mcreator.astral.entity.AstralSacEntity;
import net.mcreator.astral.entity.AstralSingularityEntity;
import net.mcreator.astral.entity.AstralSkeletonEntity;
import net.mcreator.astral.entity.AstralSpiderEntity;
import net.mcreator.astral.entity.AstralTetrapterEntity;
import net.mcreator.astral.entity.AstralTorpedoEntity;
import net.mcreator.astral.entity.AstralTurretEntity;
import net.mcreator.astral.entity.AstralVillagerEntity;
import net.mcreator.astral.entity.AstralZombieEntity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity;
import net.mcreator.astral.entity.BrokenAstralSkeletonEntity;
import net.mcreator.astral.entity.CometaceanEntity;
import net.mcreator.astral.entity.CometerEntity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.entity.LunarerEntity;
import net.mcreator.astral.entity.LunatianEntity;
import net.mcreator.astral.entity.VolatileAstralCreeperEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EntityAnimationFactory {
	/**
	 * Runs once per tick for each living entity that LivingTickEvent is posted for, and the body
	 * decides whether any work is done. Nothing is returned or cancelled, so the event reaches
	 * other listeners unchanged.
	 */
	@SubscribeEvent
	public static void onEntityTick(LivingEvent.LivingTickEvent event) {
		// Guards against a null event or entity before anything is dereferenced; in either case
		// the tick is ignored. The nested ifs have no braces, so this if owns only the single if
		// statement below it.
		if (event != null && event.getEntity() != null)
			if (event.getEntity().m_9236_().m_5776_()) {
				// Each block uses a pattern variable of its own concrete type, because
				// getSyncedAnimation, setAnimation and animationprocedure are reached through that
				// type here. Example: a synced value "idle" sets animationprocedure to "idle" and
				// sets the synced slot to "undefined". On a later tick that reads "undefined" the
				// block is skipped, so "idle" stays in place.
				if (event.getEntity() instanceof AstralBeaconPhase1Entity animatable) {
					// The value is read once into a local, so the check and the assignment below
					// both use what was read here, not anything read after setAnimation overwrites
					// the slot.
					String syncedAnimation = animatable.getSyncedAnimation();
					// Precondition: getSyncedAnimation must return a non-null string, because
					// equals is called on it. "undefined" is the sentinel meaning no pending
					// animation.
					if (!syncedAnimation.equals("undefined")) {
						// Writing the sentinel back is what makes the hand-off one-shot. Without
						// it, as long as the synced slot kept the name, the same name would be
						// copied into animationprocedure again on every later tick.
						animatable.setAnimation("undefined");
						// The field is assigned directly. Apart from the setAnimation call above,
						// this is the only change this block makes to the entity.
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// The blocks are independent ifs, not an else-if chain, so every block below is
				// still tested after a match. An entity that is an instance of more than one
				// listed type goes through each matching block in list order.
				if (event.getEntity() instanceof CometianEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// Block order matters only for an entity matched by several blocks. The first
				// matching block consumes the synced value, and later blocks see whatever
				// getSyncedAnimation returns after that setAnimation call.
				if (event.getEntity() instanceof AstralBeaconPhase2Entity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// Entity types without a block in this list are never read or changed here. A new
				// animated entity needs its own copy of this block, with its type in the
				// instanceof pattern and a matching import.
				if (event.getEntity() instanceof AstralBeaconPhase3Entity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// Each pattern variable named animatable is scoped to its own if, so reusing the
				// name in every block causes no clash.
				if (event.getEntity() instanceof AsteroidianEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralSkeletonEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof BrokenAstralSkeletonEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralZombieEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralRadarEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralCowEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// A synced value exactly equal to "undefined" cannot be told apart from no
				// request, so that exact name can never be delivered to animationprocedure through
				// this path.
				if (event.getEntity() instanceof AstralVillagerEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// Only non-sentinel values reach animationprocedure, so this handler never sets
				// the field back to "undefined". Any reset of the field has to come from code that
				// writes it elsewhere.
				if (event.getEntity() instanceof AstralTurretEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralDevourerEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AwakenedAstralBeaconPhase1Entity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof CometerEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof LunarerEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// Repeated requests are not filtered. If the same name is synced again after being
				// consumed, it is copied again and the slot is reset again, exactly as the first
				// time.
				if (event.getEntity() instanceof AstralExcavatorEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof CometaceanEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralIrradiatorEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralOssifierEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralSingularityEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralChickenEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralBipedosusEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralColossusEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralCreeperEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralDicephalEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralFleshEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralHorseEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// Each tick costs one instanceof test per listed type for every living entity that
				// passes the level check, whether or not that entity is one of these types.
				if (event.getEntity() instanceof AstralHexadecapodEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralMageEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralPigEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralSacEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralTetrapterEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralSpiderEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralTorpedoEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// The handed-over value is not checked against any list of animations here.
				// Whatever non-sentinel string was synced lands in animationprocedure unchanged.
				if (event.getEntity() instanceof AwakenedAstralBeaconPhase2Entity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof LunatianEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof VolatileAstralCreeperEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				if (event.getEntity() instanceof AstralBovachimaEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
				// This is the last block in the list. Like the others, it does nothing when the
				// entity is not this type, and after it the handler returns without keeping
				// anything for the next tick.
				if (event.getEntity() instanceof AstralMutantEntity animatable) {
					String syncedAnimation = animatable.getSyncedAnimation();
					if (!syncedAnimation.equals("undefined")) {
						animatable.setAnimation("undefined");
						animatable.animationprocedure = syncedAnimation;
					}
				}
			}
	}
}
