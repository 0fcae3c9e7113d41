/*
 * Registers every entity type of the astral mod and runs the per-type setup that Forge asks for at
 * startup. Each public field hands an EntityType builder to the private register helper, which
 * queues it on one DeferredRegister so the type is only built when Forge fills the entity
 * registry. Three static handlers on the mod event bus then run in Forge's lifecycle order: common
 * setup calls each listed entity class's static init, attribute creation attaches each living
 * type's attribute set, and a config reload pushes the configured stats onto astral mobs already
 * loaded in a running server. The RegistryObject fields are the shared state read by the later
 * handlers and by the rest of the mod.
 */
package net.mcreator.astral.init;

import net.mcreator.astral.entity.AsteroidianEntity;
import net.mcreator.astral.entity.AstralAmbusherEntity;
import net.mcreator.astral.entity.AstralAsteroidEntity;
import net.mcreator.astral.entity.AstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AstralBeaconPhase2Entity;
import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.mcreator.astral.entity.AstralBiomassEntity;
import net.mcreator.astral.entity.AstralBipedosusEntity;
import net.mcreator.astral.entity.AstralBovachimaEntity;
import net.mcreator.astral.entity.AstralBruteEntity;
import net.mcreator.astral.entity.AstralChickenEntity;
import net.mcreator.astral.entity.AstralColossusEntity;
import net.mcreator.astral.entity.AstralCowEntity;
import net.mcreator.astral.entity.AstralCreeperEntity;
import net.mcreator.astral.entity.AstralDevourerEntity;
import net.mcreator.astral.entity.AstralDicephalEntity;
import net.mcreator.astral.entity.AstralExcavatorEntity;
import net.mcreator.astral.entity.AstralEyeEntity;
import net.mcreator.astral.entity.AstralFleshEntity;
import net.mcreator.astral.entity.AstralHexadecapodEntity;
import net.mcreator.astral.entity.AstralHorseEntity;
import net.mcreator.astral.entity.AstralIrradiatorEntity;
import net.mcreator.astral.entity.AstralMageEntity;
import net.mcreator.astral.entity.AstralMaulerEntity;
import net.mcreator.astral.entity.AstralMedicEntity;
import net.mcreator.astral.entity.AstralMutantEntity;
import net.mcreator.astral.entity.AstralOssifierEntity;
import net.mcreator.astral.entity.AstralPigEntity;
import net.mcreator.astral.entity.AstralRadarEntity;
import net.mcreator.astral.entity.AstralSacEntity;
import net.mcreator.astral.entity.AstralSingularityEntity;
import net.mcreator.astral.entity.AstralSkeletonEntity;
import net.mcreator.astral.entity.AstralSlammerEntity;
import net.mcreator.astral.entity.AstralSpiderEntity;
import net.mcreator.astral.entity.AstralSporebellEntity;
import net.mcreator.astral.entity.AstralTetrapterEntity;
import net.mcreator.astral.entity.AstralTorpedoEntity;
import net.mcreator.astral.entity.AstralTumorProjectileEntity;
import net.mcreator.astral.entity.AstralTurretEntity;
import net.mcreator.astral.entity.AstralVillagerEntity;
import net.mcreator.astral.entity.AstralZombieEntity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity;
import net.mcreator.astral.entity.BrokenAstralSkeletonEntity;
import net.mcreator.astral.entity.CometaceanEntity;
import net.mcreator.astral.entity.CometerEntity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.entity.LandRecallNodeEntity;
import net.mcreator.astral.entity.LunarerEntity;
import net.mcreator.astral.entity.LunatianEntity;
import net.mcreator.astral.entity.VolatileAstralCreeperEntity;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class AstralModEntities {
	/**
	 * All entity types share this deferred register under the "astral" namespace. Nothing in it
	 * exists until REGISTRY has been registered on the mod event bus; before the registry event
	 * fires, calling get() on any field below throws instead of returning a type.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "astral");
	/**
	 * Every entry follows the same builder chain: MobCategory, velocity updates sent to clients, a
	 * tracking range, an update interval, a client factory, an optional m_20719_ call, then two
	 * float arguments to m_20699_. The same constructor reference is passed to both m_20704_ and
	 * setCustomClientFactory, so by Java's method-reference rules each entity class needs one
	 * constructor matching the normal factory and one matching Forge's client-factory signature,
	 * or this line will not compile.
	 */
	public static final RegistryObject<EntityType<AstralBeaconPhase1Entity>> ASTRAL_BEACON_PHASE_1 = register("astral_beacon_phase_1",
			EntityType.Builder.<AstralBeaconPhase1Entity>m_20704_(AstralBeaconPhase1Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralBeaconPhase1Entity::new).m_20719_().m_20699_(0.8f, 0.6f));
	/**
	 * Unlike the beacon entries around it, this chain has no m_20719_ call. That call is the only
	 * difference in builder settings between several otherwise identical entries, so adding or
	 * removing it changes just that one property of the type.
	 */
	public static final RegistryObject<EntityType<CometianEntity>> COMETIAN = register("cometian",
			EntityType.Builder.<CometianEntity>m_20704_(CometianEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(CometianEntity::new).m_20699_(0.6f, 1.8f));
	/**
	 * The three beacon phase entries share identical builder settings, including the m_20719_ call
	 * and the float pair 0.8f, 0.6f. They differ only in the registry string and the entity class.
	 */
	public static final RegistryObject<EntityType<AstralBeaconPhase2Entity>> ASTRAL_BEACON_PHASE_2 = register("astral_beacon_phase_2",
			EntityType.Builder.<AstralBeaconPhase2Entity>m_20704_(AstralBeaconPhase2Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralBeaconPhase2Entity::new).m_20719_().m_20699_(0.8f, 0.6f));
	public static final RegistryObject<EntityType<AstralBeaconPhase3Entity>> ASTRAL_BEACON_PHASE_3 = register("astral_beacon_phase_3",
			EntityType.Builder.<AstralBeaconPhase3Entity>m_20704_(AstralBeaconPhase3Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralBeaconPhase3Entity::new).m_20719_().m_20699_(0.8f, 0.6f));
	/**
	 * With a tracking range of 128, twice the common 64, clients keep getting updates for this
	 * entity from farther away than for most entries in this file.
	 */
	public static final RegistryObject<EntityType<AsteroidianEntity>> ASTEROIDIAN = register("asteroidian",
			EntityType.Builder.<AsteroidianEntity>m_20704_(AsteroidianEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(128).setUpdateInterval(3)
					.setCustomClientFactory(AsteroidianEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<AstralSkeletonEntity>> ASTRAL_SKELETON = register("astral_skeleton",
			EntityType.Builder.<AstralSkeletonEntity>m_20704_(AstralSkeletonEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralSkeletonEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	/**
	 * The registry string is the id saved with each entity of this type. Changing it means
	 * entities already saved under the old id no longer match any registered type when a world is
	 * loaded.
	 */
	public static final RegistryObject<EntityType<BrokenAstralSkeletonEntity>> BROKEN_ASTRAL_SKELETON = register("broken_astral_skeleton",
			EntityType.Builder.<BrokenAstralSkeletonEntity>m_20704_(BrokenAstralSkeletonEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(BrokenAstralSkeletonEntity::new).m_20699_(0.6f, 1.4f));
	public static final RegistryObject<EntityType<AstralZombieEntity>> ASTRAL_ZOMBIE = register("astral_zombie",
			EntityType.Builder.<AstralZombieEntity>m_20704_(AstralZombieEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralZombieEntity::new).m_20699_(0.6f, 1.8f));
	/**
	 * At 32, this is one of the two smallest tracking ranges in the file; only the chicken's 26 is
	 * smaller. Clients stop tracking this entity at a shorter distance than most others.
	 */
	public static final RegistryObject<EntityType<AstralRadarEntity>> ASTRAL_RADAR = register("astral_radar",
			EntityType.Builder.<AstralRadarEntity>m_20704_(AstralRadarEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(32).setUpdateInterval(3)
					.setCustomClientFactory(AstralRadarEntity::new).m_20699_(0.6f, 0.6f));
	public static final RegistryObject<EntityType<AstralCowEntity>> ASTRAL_COW = register("astral_cow",
			EntityType.Builder.<AstralCowEntity>m_20704_(AstralCowEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralCowEntity::new).m_20699_(0.9f, 1.4f));
	public static final RegistryObject<EntityType<AstralBovachimaEntity>> ASTRAL_BOVACHIMA = register("astral_bovachima",
			EntityType.Builder.<AstralBovachimaEntity>m_20704_(AstralBovachimaEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralBovachimaEntity::new).m_20699_(1.6f, 1.8f));
	public static final RegistryObject<EntityType<AstralBipedosusEntity>> ASTRAL_BIPEDOSUS = register("astral_bipedosus",
			EntityType.Builder.<AstralBipedosusEntity>m_20704_(AstralBipedosusEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralBipedosusEntity::new).m_20699_(0.8f, 2.3f));
	public static final RegistryObject<EntityType<AstralPigEntity>> ASTRAL_PIG = register("astral_pig",
			EntityType.Builder.<AstralPigEntity>m_20704_(AstralPigEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralPigEntity::new).m_20699_(0.9f, 0.9f));
	public static final RegistryObject<EntityType<AstralVillagerEntity>> ASTRAL_VILLAGER = register("astral_villager",
			EntityType.Builder.<AstralVillagerEntity>m_20704_(AstralVillagerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralVillagerEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<AstralMageEntity>> ASTRAL_MAGE = register("astral_mage",
			EntityType.Builder.<AstralMageEntity>m_20704_(AstralMageEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralMageEntity::new).m_20699_(0.6f, 2.52f));
	/**
	 * The second float given to m_20699_ here, 11.6f, is much larger than in any other entry. That
	 * pair also appears nowhere in the attribute or init code, so changing it only touches this
	 * builder.
	 */
	public static final RegistryObject<EntityType<AstralTurretEntity>> ASTRAL_TURRET = register("astral_turret",
			EntityType.Builder.<AstralTurretEntity>m_20704_(AstralTurretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralTurretEntity::new).m_20699_(0.5f, 11.6f));
	public static final RegistryObject<EntityType<AstralDevourerEntity>> ASTRAL_DEVOURER = register("astral_devourer",
			EntityType.Builder.<AstralDevourerEntity>m_20704_(AstralDevourerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralDevourerEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<AwakenedAstralBeaconPhase1Entity>> AWAKENED_ASTRAL_BEACON_PHASE_1 = register("awakened_astral_beacon_phase_1",
			EntityType.Builder.<AwakenedAstralBeaconPhase1Entity>m_20704_(AwakenedAstralBeaconPhase1Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(AwakenedAstralBeaconPhase1Entity::new).m_20719_().m_20699_(0.7f, 1.8f));
	public static final RegistryObject<EntityType<AwakenedAstralBeaconPhase2Entity>> AWAKENED_ASTRAL_BEACON_PHASE_2 = register("awakened_astral_beacon_phase_2",
			EntityType.Builder.<AwakenedAstralBeaconPhase2Entity>m_20704_(AwakenedAstralBeaconPhase2Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(AwakenedAstralBeaconPhase2Entity::new).m_20719_().m_20699_(0.7f, 1.8f));
	public static final RegistryObject<EntityType<CometerEntity>> COMETER = register("cometer",
			EntityType.Builder.<CometerEntity>m_20704_(CometerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(CometerEntity::new).m_20699_(0.6f, 1.8f));
	/**
	 * At 192, this tracking range is higher than every entry except the asteroid's 256.
	 */
	public static final RegistryObject<EntityType<LunatianEntity>> LUNATIAN = register("lunatian",
			EntityType.Builder.<LunatianEntity>m_20704_(LunatianEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(192).setUpdateInterval(3)
					.setCustomClientFactory(LunatianEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<LunarerEntity>> LUNARER = register("lunarer",
			EntityType.Builder.<LunarerEntity>m_20704_(LunarerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(LunarerEntity::new).m_20699_(0.6f, 1.8f));
	/**
	 * The float pair 0.1f, 0.3f is the smallest passed to m_20699_ anywhere in the file.
	 */
	public static final RegistryObject<EntityType<AstralExcavatorEntity>> ASTRAL_EXCAVATOR = register("astral_excavator",
			EntityType.Builder.<AstralExcavatorEntity>m_20704_(AstralExcavatorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralExcavatorEntity::new).m_20699_(0.1f, 0.3f));
	public static final RegistryObject<EntityType<CometaceanEntity>> COMETACEAN = register("cometacean",
			EntityType.Builder.<CometaceanEntity>m_20704_(CometaceanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(CometaceanEntity::new).m_20699_(0.33f, 1.8f));
	public static final RegistryObject<EntityType<AstralIrradiatorEntity>> ASTRAL_IRRADIATOR = register("astral_irradiator",
			EntityType.Builder.<AstralIrradiatorEntity>m_20704_(AstralIrradiatorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralIrradiatorEntity::new).m_20699_(0.3f, 2.4f));
	/**
	 * This is one of only three types put in MobCategory.MISC rather than MONSTER, and one of the
	 * same three using an update interval of 1 instead of 3. Its state is therefore sent to
	 * tracking clients more often than that of the monster types. It is also one of the two
	 * registered types that registerAttributes gives no attribute entry.
	 */
	public static final RegistryObject<EntityType<AstralBiomassEntity>> ASTRAL_BIOMASS = register("astral_biomass",
			EntityType.Builder.<AstralBiomassEntity>m_20704_(AstralBiomassEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.setCustomClientFactory(AstralBiomassEntity::new).m_20699_(0.5f, 0.5f));
	/**
	 * Like biomass, this MISC type uses an update interval of 1 and has no attribute entry in
	 * registerAttributes. It is also absent from the init list run during common setup.
	 */
	public static final RegistryObject<EntityType<AstralTumorProjectileEntity>> ASTRAL_TUMOR_PROJECTILE = register("astral_tumor_projectile",
			EntityType.Builder.<AstralTumorProjectileEntity>m_20704_(AstralTumorProjectileEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(1).setCustomClientFactory(AstralTumorProjectileEntity::new).m_20699_(0.25f, 0.25f));
	public static final RegistryObject<EntityType<AstralSacEntity>> ASTRAL_SAC = register("astral_sac",
			EntityType.Builder.<AstralSacEntity>m_20704_(AstralSacEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralSacEntity::new).m_20719_().m_20699_(3.0f, 4.0f));
	/**
	 * The tracking range of 256 is the largest in the file, so this entity stays tracked for
	 * clients at the greatest distance of any registered type.
	 */
	public static final RegistryObject<EntityType<AstralAsteroidEntity>> ASTRAL_ASTEROID = register("astral_asteroid",
			EntityType.Builder.<AstralAsteroidEntity>m_20704_(AstralAsteroidEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(256).setUpdateInterval(3)
					.setCustomClientFactory(AstralAsteroidEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<AstralFleshEntity>> ASTRAL_FLESH = register("astral_flesh",
			EntityType.Builder.<AstralFleshEntity>m_20704_(AstralFleshEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralFleshEntity::new).m_20699_(0.6f, 0.6f));
	public static final RegistryObject<EntityType<AstralMutantEntity>> ASTRAL_MUTANT = register("astral_mutant",
			EntityType.Builder.<AstralMutantEntity>m_20704_(AstralMutantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralMutantEntity::new).m_20699_(1.4f, 1.4f));
	public static final RegistryObject<EntityType<AstralSingularityEntity>> ASTRAL_SINGULARITY = register("astral_singularity",
			EntityType.Builder.<AstralSingularityEntity>m_20704_(AstralSingularityEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralSingularityEntity::new).m_20719_().m_20699_(0.8f, 0.8f));
	/**
	 * The field name and registry string both read "collosus" while the class is
	 * AstralColossusEntity. The string is the saved id and must stay as written for existing
	 * worlds to keep loading these entities.
	 */
	public static final RegistryObject<EntityType<AstralColossusEntity>> ASTRAL_COLLOSUS = register("astral_collosus",
			EntityType.Builder.<AstralColossusEntity>m_20704_(AstralColossusEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(128).setUpdateInterval(3)
					.setCustomClientFactory(AstralColossusEntity::new).m_20719_().m_20699_(1.5F, 4.375F));
	public static final RegistryObject<EntityType<AstralSpiderEntity>> ASTRAL_SPIDER = register("astral_spider",
			EntityType.Builder.<AstralSpiderEntity>m_20704_(AstralSpiderEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralSpiderEntity::new).m_20699_(1.2F, 0.8F));
	public static final RegistryObject<EntityType<AstralHexadecapodEntity>> ASTRAL_HEXADECAPOD = register("astral_hexadecapod",
			EntityType.Builder.<AstralHexadecapodEntity>m_20704_(AstralHexadecapodEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralHexadecapodEntity::new).m_20699_(1.5F, 1.0F));
	/**
	 * The field is named ASTRAL_OSSIFFER but registers "astral_ossifier". Code elsewhere refers to
	 * the field name, while saves and commands use the string, so the two must not be confused
	 * when searching.
	 */
	public static final RegistryObject<EntityType<AstralOssifierEntity>> ASTRAL_OSSIFFER = register("astral_ossifier",
			EntityType.Builder.<AstralOssifierEntity>m_20704_(AstralOssifierEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralOssifierEntity::new).m_20699_(1.3F, 2.4F));
	public static final RegistryObject<EntityType<AstralTetrapterEntity>> ASTRAL_TETRAPTER = register("astral_tetrapter",
			EntityType.Builder.<AstralTetrapterEntity>m_20704_(AstralTetrapterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralTetrapterEntity::new).m_20699_(0.8F, 1.0F));
	/**
	 * A tracking range of 26 is the smallest value used by any entry here.
	 */
	public static final RegistryObject<EntityType<AstralChickenEntity>> ASTRAL_CHICKEN = register("astral_chicken",
			EntityType.Builder.<AstralChickenEntity>m_20704_(AstralChickenEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(26).setUpdateInterval(3)
					.setCustomClientFactory(AstralChickenEntity::new).m_20699_(0.4f, 0.7f));
	public static final RegistryObject<EntityType<AstralHorseEntity>> ASTRAL_HORSE = register("astral_horse",
			EntityType.Builder.<AstralHorseEntity>m_20704_(AstralHorseEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralHorseEntity::new).m_20699_(1.4F, 1.6F));
	public static final RegistryObject<EntityType<AstralDicephalEntity>> ASTRAL_DICEPHAL = register("astral_dicephal",
			EntityType.Builder.<AstralDicephalEntity>m_20704_(AstralDicephalEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralDicephalEntity::new).m_20699_(2.0f, 3.0f));
	public static final RegistryObject<EntityType<AstralCreeperEntity>> ASTRAL_CREEPER = register("astral_creeper",
			EntityType.Builder.<AstralCreeperEntity>m_20704_(AstralCreeperEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralCreeperEntity::new).m_20699_(0.6f, 1.7f));

	/**
	 * This entry is written across several lines but has the same settings as the astral creeper
	 * above it: MONSTER, tracking range 64, interval 3, no m_20719_, and the same float pair 0.6f,
	 * 1.7f.
	 */
	public static final RegistryObject<EntityType<VolatileAstralCreeperEntity>> VOLATILE_ASTRAL_CREEPER = register(
		"volatile_astral_creeper", EntityType.Builder.<VolatileAstralCreeperEntity>m_20704_(VolatileAstralCreeperEntity::new, MobCategory.MONSTER)
		.setShouldReceiveVelocityUpdates(true)
		.setTrackingRange(64)
		.setUpdateInterval(3)
		.setCustomClientFactory(VolatileAstralCreeperEntity::new)
		.m_20699_(0.6f, 1.7f)
	);

	/**
	 * This is a MONSTER-category type with m_20719_. It is registered like the others and appears
	 * in both the init list and registerAttributes.
	 */
	public static final RegistryObject<EntityType<LandRecallNodeEntity>> LAND_RECALL_NODE = register(
		"land_recall_node", EntityType.Builder.<LandRecallNodeEntity>m_20704_(LandRecallNodeEntity::new, MobCategory.MONSTER)
		.setShouldReceiveVelocityUpdates(true)
		.setTrackingRange(64)
		.setUpdateInterval(3)
		.setCustomClientFactory(LandRecallNodeEntity::new)
		.m_20719_()
		.m_20699_(0.5F, 2.0F)
	);
	/**
	 * This is the only MISC-category type that also gets an attribute entry in registerAttributes,
	 * and the only one of the three MISC types that calls m_20719_. Its interval of 1 matches the
	 * other two MISC types.
	 */
	public static final RegistryObject<EntityType<AstralTorpedoEntity>> ASTRAL_TORPEDO = register(
		"astral_torpedo", EntityType.Builder.<AstralTorpedoEntity>m_20704_(AstralTorpedoEntity::new, MobCategory.MISC)
		.setShouldReceiveVelocityUpdates(true)
		.setTrackingRange(64)
		.setUpdateInterval(1)
		.setCustomClientFactory(AstralTorpedoEntity::new)
		.m_20719_()
		.m_20699_(0.5F, 0.5F)
	);
	/**
	 * The entries from here to the end of the list each call m_20719_, and each has a
	 * registerAttributes entry. None of them is in the common-setup init list.
	 */
	public static final RegistryObject<EntityType<AstralBruteEntity>> ASTRAL_BRUTE = register("astral_brute",
			EntityType.Builder.<AstralBruteEntity>m_20704_(AstralBruteEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralBruteEntity::new).m_20719_().m_20699_(1.4f, 2.4f));
	/**
	 * Apart from line wrapping, this chain has the same shape as its neighbours. Only the entity
	 * class, registry string and float pair 1.25f, 2.375f differ.
	 */
	public static final RegistryObject<EntityType<AstralMedicEntity>> ASTRAL_MEDIC = register("astral_medic",
		EntityType.Builder.<AstralMedicEntity>m_20704_(AstralMedicEntity::new, MobCategory.MONSTER)
			.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
			.setCustomClientFactory(AstralMedicEntity::new).m_20719_().m_20699_(1.25f, 2.375f));
	public static final RegistryObject<EntityType<AstralMaulerEntity>> ASTRAL_MAULER = register("astral_mauler",
			EntityType.Builder.<AstralMaulerEntity>m_20704_(AstralMaulerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralMaulerEntity::new).m_20719_().m_20699_(1.0f, 1.1875f));
	public static final RegistryObject<EntityType<AstralAmbusherEntity>> ASTRAL_AMBUSHER = register("astral_ambusher",
			EntityType.Builder.<AstralAmbusherEntity>m_20704_(AstralAmbusherEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralAmbusherEntity::new).m_20719_().m_20699_(1.0f, 1.9f));
	public static final RegistryObject<EntityType<AstralEyeEntity>> ASTRAL_EYE = register("astral_eye",
			EntityType.Builder.<AstralEyeEntity>m_20704_(AstralEyeEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralEyeEntity::new).m_20719_().m_20699_(0.5625f, 1.5625f));
	public static final RegistryObject<EntityType<AstralSporebellEntity>> ASTRAL_SPOREBELL = register("astral_sporebell",
			EntityType.Builder.<AstralSporebellEntity>m_20704_(AstralSporebellEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralSporebellEntity::new).m_20719_().m_20699_(1.0f, 2.375f));
	/**
	 * The slammer is the last type declared. When adding a type, it needs a field here, a put in
	 * registerAttributes if it has attributes, and a call in init if its class defines a static
	 * init.
	 */
	public static final RegistryObject<EntityType<AstralSlammerEntity>> ASTRAL_SLAMMER = register("astral_slammer",
			EntityType.Builder.<AstralSlammerEntity>m_20704_(AstralSlammerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AstralSlammerEntity::new).m_20719_().m_20699_(2.0f, 2.75f));

	/**
	 * The generic T ties the builder's entity class to the returned RegistryObject type, so each
	 * field gets a precisely typed EntityType. The builder is captured now but finished only
	 * later, when the registry calls the supplier.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The same registryname string serves both as the registry key and as the argument to
		// m_20712_, so the two always match. Because the lambda runs during the registry event,
		// registering twice under one name fails inside DeferredRegister rather than here.
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	/**
	 * Forge fires common setup after registries are filled, so every RegistryObject above already
	 * resolves by the time this handler runs.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Common setup runs in parallel across mods, off the main thread. enqueueWork defers these
		// calls until the parallel phase is over and runs them on the main thread, one after
		// another in the listed order, before loading continues. Any init that writes to shared
		// game registries or maps therefore does so without racing other mods.
		event.enqueueWork(() -> {
			// Each line calls a static init defined on that entity class. This list is separate
			// from the field list, so it has to be kept up to date by hand when an entity class
			// gains or loses its init.
			AstralBeaconPhase1Entity.init();
			CometianEntity.init();
			AstralBeaconPhase2Entity.init();
			AstralBeaconPhase3Entity.init();
			AsteroidianEntity.init();
			AstralSkeletonEntity.init();
			BrokenAstralSkeletonEntity.init();
			AstralZombieEntity.init();
			AstralRadarEntity.init();
			AstralCowEntity.init();
			AstralBovachimaEntity.init();
			AstralVillagerEntity.init();
			AstralMageEntity.init();
			AstralTurretEntity.init();
			AstralDevourerEntity.init();
			AwakenedAstralBeaconPhase1Entity.init();
			CometerEntity.init();
			AstralExcavatorEntity.init();
			CometaceanEntity.init();
			LunatianEntity.init();
			AstralIrradiatorEntity.init();
			AstralSacEntity.init();
			AstralAsteroidEntity.init();
			AstralFleshEntity.init();
			AstralMutantEntity.init();
			AstralSingularityEntity.init();
			AstralColossusEntity.init();
			AstralSpiderEntity.init();
			AstralHexadecapodEntity.init();
			AstralOssifierEntity.init();
			AstralChickenEntity.init();
			AstralCreeperEntity.init();
			VolatileAstralCreeperEntity.init();
			AstralHorseEntity.init();
			AstralDicephalEntity.init();
			AstralBipedosusEntity.init();
			AstralTetrapterEntity.init();
			LandRecallNodeEntity.init();
			AstralTorpedoEntity.init();
		});
	}

	/**
	 * Forge fires this mod-bus event once so each living entity type can receive its default
	 * attribute map. Calling get() on each field is valid here because entity types are registered
	 * before this event fires.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each line builds the attribute supplier from the entity class's createAttributes builder
		// via m_22265_ and keys it by the registered type. The pairing is manual, so each put must
		// pair a field with the class that field was built from.
		event.put(ASTRAL_BEACON_PHASE_1.get(), AstralBeaconPhase1Entity.createAttributes().m_22265_());
		event.put(COMETIAN.get(), CometianEntity.createAttributes().m_22265_());
		event.put(ASTRAL_BEACON_PHASE_2.get(), AstralBeaconPhase2Entity.createAttributes().m_22265_());
		event.put(ASTRAL_BEACON_PHASE_3.get(), AstralBeaconPhase3Entity.createAttributes().m_22265_());
		event.put(ASTEROIDIAN.get(), AsteroidianEntity.createAttributes().m_22265_());
		event.put(ASTRAL_SKELETON.get(), AstralSkeletonEntity.createAttributes().m_22265_());
		event.put(BROKEN_ASTRAL_SKELETON.get(), BrokenAstralSkeletonEntity.createAttributes().m_22265_());
		event.put(ASTRAL_ZOMBIE.get(), AstralZombieEntity.createAttributes().m_22265_());
		event.put(ASTRAL_RADAR.get(), AstralRadarEntity.createAttributes().m_22265_());
		event.put(ASTRAL_COW.get(), AstralCowEntity.createAttributes().m_22265_());
		// The order of puts differs from the field order; for example, the pig, bipedosus and
		// tetrapter are grouped here next to the cow. Each put is independent, so order has no
		// effect on the result.
		event.put(ASTRAL_PIG.get(), AstralPigEntity.createAttributes().m_22265_());
		event.put(ASTRAL_BOVACHIMA.get(), AstralBovachimaEntity.createAttributes().m_22265_());
		event.put(ASTRAL_BIPEDOSUS.get(), AstralBipedosusEntity.createAttributes().m_22265_());
		event.put(ASTRAL_TETRAPTER.get(), AstralTetrapterEntity.createAttributes().m_22265_());
		event.put(ASTRAL_VILLAGER.get(), AstralVillagerEntity.createAttributes().m_22265_());
		event.put(ASTRAL_MAGE.get(), AstralMageEntity.createAttributes().m_22265_());
		event.put(ASTRAL_TURRET.get(), AstralTurretEntity.createAttributes().m_22265_());
		event.put(ASTRAL_DEVOURER.get(), AstralDevourerEntity.createAttributes().m_22265_());
		event.put(AWAKENED_ASTRAL_BEACON_PHASE_1.get(), AwakenedAstralBeaconPhase1Entity.createAttributes().m_22265_());
		event.put(AWAKENED_ASTRAL_BEACON_PHASE_2.get(), AwakenedAstralBeaconPhase2Entity.createAttributes().m_22265_());
		event.put(COMETER.get(), CometerEntity.createAttributes().m_22265_());
		event.put(LUNATIAN.get(), LunatianEntity.createAttributes().m_22265_());
		event.put(LUNARER.get(), LunarerEntity.createAttributes().m_22265_());
		event.put(ASTRAL_EXCAVATOR.get(), AstralExcavatorEntity.createAttributes().m_22265_());
		event.put(COMETACEAN.get(), CometaceanEntity.createAttributes().m_22265_());
		event.put(ASTRAL_IRRADIATOR.get(), AstralIrradiatorEntity.createAttributes().m_22265_());
		event.put(ASTRAL_SAC.get(), AstralSacEntity.createAttributes().m_22265_());
		event.put(ASTRAL_FLESH.get(), AstralFleshEntity.createAttributes().m_22265_());
		event.put(ASTRAL_ASTEROID.get(), AstralAsteroidEntity.createAttributes().m_22265_());
		event.put(ASTRAL_MUTANT.get(), AstralMutantEntity.createAttributes().m_22265_());
		event.put(ASTRAL_SINGULARITY.get(), AstralSingularityEntity.createAttributes().m_22265_());
		event.put(ASTRAL_OSSIFFER.get(), AstralOssifierEntity.createAttributes().m_22265_());
		event.put(ASTRAL_SPIDER.get(), AstralSpiderEntity.createAttributes().m_22265_());
		event.put(ASTRAL_HEXADECAPOD.get(), AstralHexadecapodEntity.createAttributes().m_22265_());
		event.put(ASTRAL_CHICKEN.get(), AstralChickenEntity.createAttributes().m_22265_());
		event.put(ASTRAL_CREEPER.get(), AstralCreeperEntity.createAttributes().m_22265_());
		event.put(VOLATILE_ASTRAL_CREEPER.get(), VolatileAstralCreeperEntity.createAttributes().m_22265_());
		event.put(ASTRAL_HORSE.get(), AstralHorseEntity.createAttributes().m_22265_());
		event.put(ASTRAL_DICEPHAL.get(), AstralDicephalEntity.createAttributes().m_22265_());
		// The colossus entry comes late in this list but pairs the correctly spelled class with
		// the ASTRAL_COLLOSUS field, matching its registration.
		event.put(ASTRAL_COLLOSUS.get(), AstralColossusEntity.createAttributes().m_22265_());
		event.put(LAND_RECALL_NODE.get(), LandRecallNodeEntity.createAttributes().m_22265_());
		// The torpedo is the only MISC-category type given attributes. The other two MISC types,
		// biomass and tumor projectile, have no put in this method.
		event.put(ASTRAL_TORPEDO.get(), AstralTorpedoEntity.createAttributes().m_22265_());
		event.put(ASTRAL_BRUTE.get(), AstralBruteEntity.createAttributes().m_22265_());
		event.put(ASTRAL_MEDIC.get(), AstralMedicEntity.createAttributes().m_22265_());
		event.put(ASTRAL_MAULER.get(), AstralMaulerEntity.createAttributes().m_22265_());
		event.put(ASTRAL_AMBUSHER.get(), AstralAmbusherEntity.createAttributes().m_22265_());
		event.put(ASTRAL_EYE.get(), AstralEyeEntity.createAttributes().m_22265_());
		event.put(ASTRAL_SPOREBELL.get(), AstralSporebellEntity.createAttributes().m_22265_());
		event.put(ASTRAL_SLAMMER.get(), AstralSlammerEntity.createAttributes().m_22265_());
	}

	/**
	 * Forge fires Reloading whenever a loaded mod config file changes on disk, for any mod, and
	 * not necessarily on the server thread. This handler reacts only to the astral config and
	 * moves its work onto the server thread before touching entities.
	 */
	@SubscribeEvent
	public static void onConfigReload(ModConfigEvent.Reloading event) {
		// Reload events for every mod arrive here, so the mod id check keeps this handler from
		// walking all loaded entities on every unrelated config change.
		if (!event.getConfig().getModId().equals("astral"))
			return;

		// ServerLifecycleHooks gives the running server, if any. On a client sitting in the main
		// menu there is no server yet, and stats are applied when mobs are created later, not by
		// this handler.
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

		// Without a server there are no loaded levels, so there is nothing to update and the
		// handler returns.
		if (server == null)
			return;

		// execute queues the lambda on the server thread. This keeps the entity iteration and the
		// stat writes off the config watcher thread, where changing live entities could race with
		// the server tick.
		server.execute(() -> {
		// The loop covers every ServerLevel the server returns from m_129785_, so mobs in all
		// loaded dimensions are updated, not just the one a player is in.
		for (ServerLevel level : server.m_129785_()) {
			// Reapply configured stats to every loaded astral mob in this level
			for (Entity e : level.m_142646_().m_142273_()) {
				// The pattern match keeps only Mob instances, skipping non-mob entities such as
				// items. AstralInfectionUtils.isAstral then decides which of those mobs get
				// AstralConfig.applyMobStats, so mobs that test false keep their current stats
				// after a reload.
				if (e instanceof Mob mob && AstralInfectionUtils.isAstral(mob))
					AstralConfig.applyMobStats(mob);
			}
		}
		});
	}
}
