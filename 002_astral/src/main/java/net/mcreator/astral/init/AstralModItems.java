/*
 * Declares the items of the astral namespace as deferred registry entries: block items for simple
 * blocks, spawn eggs tied to entity registry objects, display items for blocks that have their own
 * item classes, plain ingredient items, and a few items built by their own classes. Each static
 * field is filled during class initialization by a call to REGISTRY.register, made either directly
 * or through block(), which gives the register a name and a supplier. No item object exists until
 * the register runs those suppliers during item registration. The fields hold RegistryObject
 * handles whose get() only works after that point, so other code should read the items through
 * these handles when it needs them, not copy them at class load.
 */
package net.mcreator.astral.init;

import net.mcreator.astral.block.display.AstralGrowthDisplayItem;
import net.mcreator.astral.block.display.AstralHatcheryDisplayItem;
import net.mcreator.astral.block.display.AstralPortalDisplayItem;
import net.mcreator.astral.block.display.AstralTearDisplayItem;
import net.mcreator.astral.block.display.AstralTumorDisplayItem;
import net.mcreator.astral.block.display.AstralVineDisplayItem;
import net.mcreator.astral.block.display.AstralVivariumDisplayItem;
import net.mcreator.astral.block.display.IrradiatedTumorDisplayItem;
import net.mcreator.astral.block.display.RepulsiveTumorDisplayItem;
import net.mcreator.astral.block.display.SingularityTumorDisplayItem;
import net.mcreator.astral.item.AstralStaffItem;
import net.mcreator.astral.item.AstralTendrilItem;
import net.mcreator.astral.item.EnragedAstralTendrilItem;
import net.mcreator.astral.item.TorpedoLauncherItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state. Touching any field initializes the whole class, and that also
 * initializes AstralModBlocks, because block() and the display item lines read block ids right
 * away. AstralModEntities is only referenced inside suppliers, so it is not needed until the items
 * are built.
 */
public class AstralModItems {
	/**
	 * Must stay the first field. Static fields initialize top to bottom, and every later field
	 * calls REGISTRY.register, so moving this line down would leave it null when those calls run
	 * and fail class initialization. The namespace string becomes the namespace of every id
	 * registered here, so the name astral_grass ends up as astral:astral_grass.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "astral");
	/**
	 * Block items go through block(), so each item takes its registry name from its block's id and
	 * only resolves the block object when the item supplier runs.
	 */
	public static final RegistryObject<Item> ASTRAL_GRASS = block(AstralModBlocks.ASTRAL_GRASS);
	public static final RegistryObject<Item> ASTRAL_PURPLE_GRASS = block(AstralModBlocks.ASTRAL_PURPLE_GRASS);
	public static final RegistryObject<Item> ASTRAL_DIRT = block(AstralModBlocks.ASTRAL_DIRT);
	public static final RegistryObject<Item> ASTRAL_STONE = block(AstralModBlocks.ASTRAL_STONE);
	/**
	 * The egg receives the entity's registry object rather than a resolved entity type, so the
	 * type is looked up through that supplier later instead of when the egg is constructed. The
	 * two int arguments are the egg's two tint colors.
	 */
	public static final RegistryObject<Item> ASTRAL_BEACON_PHASE_1_SPAWN_EGG = REGISTRY.register("astral_beacon_phase_1_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_BEACON_PHASE_1, -13434829, -13369345, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_BIOMASS = block(AstralModBlocks.ASTRAL_BIOMASS);
	public static final RegistryObject<Item> ASTRAL_LOG = block(AstralModBlocks.ASTRAL_LOG);
	public static final RegistryObject<Item> ASTRAL_LEAVES = block(AstralModBlocks.ASTRAL_LEAVES);
	public static final RegistryObject<Item> ASTRAL_SAND = block(AstralModBlocks.ASTRAL_SAND);
	public static final RegistryObject<Item> ZERO_G_VENT = block(AstralModBlocks.ZERO_G_VENT);
	public static final RegistryObject<Item> ALIGNED_PUSTULES = block(AstralModBlocks.ALIGNED_PUSTULES);
	public static final RegistryObject<Item> IRRADIATED_SHARD = block(AstralModBlocks.IRRADIATED_SHARD);
	public static final RegistryObject<Item> ASTRAL_ROOTS = block(AstralModBlocks.ASTRAL_ROOTS);
	public static final RegistryObject<Item> STARDUST = block(AstralModBlocks.STARDUST);
	public static final RegistryObject<Item> COMETIAN_SPAWN_EGG = REGISTRY.register("cometian_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.COMETIAN, -13369345, -13434829, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_BEACON_PHASE_2_SPAWN_EGG = REGISTRY.register("astral_beacon_phase_2_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_BEACON_PHASE_2, -13434778, -10027009, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_BEACON_PHASE_3_SPAWN_EGG = REGISTRY.register("astral_beacon_phase_3_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_BEACON_PHASE_3, -13434829, -65536, new Item.Properties()));
	public static final RegistryObject<Item> ASTEROIDIAN_SPAWN_EGG = REGISTRY.register("asteroidian_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTEROIDIAN, -13434829, -6749953, new Item.Properties()));
	/**
	 * Items built with a no-argument constructor set their own properties inside their classes, so
	 * stack size, durability and similar settings for these are changed there, not here.
	 */
	public static final RegistryObject<Item> ASTRAL_TENDRIL = REGISTRY.register("astral_tendril", () -> new AstralTendrilItem());
	public static final RegistryObject<Item> ASTRAL_SKELETON_SPAWN_EGG = REGISTRY.register("astral_skeleton_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_SKELETON, -8226419, -16711715, new Item.Properties()));
	public static final RegistryObject<Item> BROKEN_ASTRAL_SKELETON_SPAWN_EGG = REGISTRY.register("broken_astral_skeleton_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.BROKEN_ASTRAL_SKELETON, -8887666, -6553345, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_ZOMBIE_SPAWN_EGG = REGISTRY.register("astral_zombie_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_ZOMBIE, -16732241, -10092442, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_RADAR_SPAWN_EGG = REGISTRY.register("astral_radar_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_RADAR, -16713985, -13301167, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_COW_SPAWN_EGG = REGISTRY.register("astral_cow_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_COW, -9699205, -5664819, new Item.Properties()));
	/**
	 * Uses the same color pair as ASTRAL_COW_SPAWN_EGG just above. Egg colors are not required to
	 * be unique, and several later eggs share pairs as well.
	 */
	public static final RegistryObject<Item> ASTRAL_BOVACHIMA_SPAWN_EGG = REGISTRY.register("astral_bovachima_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_BOVACHIMA, -9699205, -5664819, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_BIPEDOSUS_SPAWN_EGG = REGISTRY.register("astral_bipedosus_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_BIPEDOSUS, 11442417, 65531, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_PIG_SPAWN_EGG = REGISTRY.register("astral_pig_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_PIG, 11442417, 65531, new Item.Properties()));
	public static final RegistryObject<Item> ENRAGED_ASTRAL_TENDRIL = REGISTRY.register("enraged_astral_tendril", () -> new EnragedAstralTendrilItem());
	public static final RegistryObject<Item> ASTRAL_VILLAGER_SPAWN_EGG = REGISTRY.register("astral_villager_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_VILLAGER, -6585957, -16713985, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_MAGE_SPAWN_EGG = REGISTRY.register("astral_mage_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_MAGE, -6585957, -16713985, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_TURRET_SPAWN_EGG = REGISTRY.register("astral_turret_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_TURRET, -16718337, -12976022, new Item.Properties()));
	/**
	 * Blocks with their own display item class skip block(). The name still comes from m_135815_
	 * on the block's id, which is evaluated now, during class initialization.
	 * AstralModBlocks.ASTRAL_PORTAL.get() stays inside the supplier because the block object only
	 * exists once block registration has run, so calling get() outside the lambda would fail at
	 * class load.
	 */
	public static final RegistryObject<Item> ASTRAL_PORTAL = REGISTRY.register(AstralModBlocks.ASTRAL_PORTAL.getId().m_135815_(), () -> new AstralPortalDisplayItem(AstralModBlocks.ASTRAL_PORTAL.get(), new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_DEVOURER_SPAWN_EGG = REGISTRY.register("astral_devourer_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_DEVOURER, -13434829, -6749953, new Item.Properties()));
	public static final RegistryObject<Item> AWAKENED_ASTRAL_BEACON_PHASE_1_SPAWN_EGG = REGISTRY.register("awakened_astral_beacon_phase_1_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.AWAKENED_ASTRAL_BEACON_PHASE_1, -16724788, -39322, new Item.Properties()));
	public static final RegistryObject<Item> AWAKENED_ASTRAL_BEACON_PHASE_2_SPAWN_EGG = REGISTRY.register("awakened_astral_beacon_phase_2_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.AWAKENED_ASTRAL_BEACON_PHASE_2, -16724788, 16711680, new Item.Properties()));
	/**
	 * Each display item is built with the same block whose id gives it its name, which keeps item
	 * and block paired. If only one of the two references is changed, the item's name and the
	 * block it places no longer match.
	 */
	public static final RegistryObject<Item> ASTRAL_TUMOR = REGISTRY.register(AstralModBlocks.ASTRAL_TUMOR.getId().m_135815_(), () -> new AstralTumorDisplayItem(AstralModBlocks.ASTRAL_TUMOR.get(), new Item.Properties()));
	public static final RegistryObject<Item> SINGULARITY_TUMOR = REGISTRY.register(AstralModBlocks.SINGULARITY_TUMOR.getId().m_135815_(), () -> new SingularityTumorDisplayItem(AstralModBlocks.SINGULARITY_TUMOR.get(), new Item.Properties()));
	public static final RegistryObject<Item> REPULSIVE_TUMOR = REGISTRY.register(AstralModBlocks.REPULSIVE_TUMOR.getId().m_135815_(), () -> new RepulsiveTumorDisplayItem(AstralModBlocks.REPULSIVE_TUMOR.get(), new Item.Properties()));
	public static final RegistryObject<Item> IRRADIATED_TUMOR = REGISTRY.register(AstralModBlocks.IRRADIATED_TUMOR.getId().m_135815_(), () -> new IrradiatedTumorDisplayItem(AstralModBlocks.IRRADIATED_TUMOR.get(), new Item.Properties()));
	public static final RegistryObject<Item> COMETER_SPAWN_EGG = REGISTRY.register("cometer_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.COMETER, -13434829, -16777216, new Item.Properties()));
	public static final RegistryObject<Item> LUNATIAN_SPAWN_EGG = REGISTRY.register("lunatian_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.LUNATIAN, -13369345, -13434829, new Item.Properties()));
	public static final RegistryObject<Item> LUNARER_SPAWN_EGG = REGISTRY.register("lunarer_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.LUNARER, -13434829, -16724788, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_EXCAVATOR_SPAWN_EGG = REGISTRY.register("astral_excavator_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_EXCAVATOR, -13434829, -16711681, new Item.Properties()));
	/**
	 * The hatchery, vivarium, tear, vine and growth lines use the same pattern, so the same rule
	 * applies: the id is read now and the block is resolved only inside the supplier.
	 */
	public static final RegistryObject<Item> ASTRAL_HATCHERY = REGISTRY.register(AstralModBlocks.ASTRAL_HATCHERY.getId().m_135815_(), () -> new AstralHatcheryDisplayItem(AstralModBlocks.ASTRAL_HATCHERY.get(), new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_VIVARIUM = REGISTRY.register(AstralModBlocks.ASTRAL_VIVARIUM.getId().m_135815_(), () -> new AstralVivariumDisplayItem(AstralModBlocks.ASTRAL_VIVARIUM.get(), new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_TEAR = REGISTRY.register(AstralModBlocks.ASTRAL_TEAR.getId().m_135815_(), () -> new AstralTearDisplayItem(AstralModBlocks.ASTRAL_TEAR.get(), new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_VINE = REGISTRY.register(AstralModBlocks.ASTRAL_VINE.getId().m_135815_(), () -> new AstralVineDisplayItem(AstralModBlocks.ASTRAL_VINE.get(), new Item.Properties()));
	public static final RegistryObject<Item> COMETACEAN_SPAWN_EGG = REGISTRY.register("cometacean_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.COMETACEAN, -13434829, -16724788, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_GROWTH = REGISTRY.register(AstralModBlocks.ASTRAL_GROWTH.getId().m_135815_(), () -> new AstralGrowthDisplayItem(AstralModBlocks.ASTRAL_GROWTH.get(), new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_IRRADIATOR_SPAWN_EGG = REGISTRY.register("astral_irradiator_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_IRRADIATOR, -12844997, -16711690, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_SAC_SPAWN_EGG = REGISTRY.register("astral_sac_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_SAC, -13434829, -16724788, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_FLESH_SPAWN_EGG = REGISTRY.register("astral_flesh_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_FLESH, -13434829, -16724788, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_ASTEROID_SPAWN_EGG = REGISTRY.register("astral_asteroid_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_ASTEROID, -13434829, -16724788, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_MUTANT_SPAWN_EGG = REGISTRY.register("astral_mutant_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_MUTANT, -16732241, -10092442, new Item.Properties()));
	/**
	 * The field is spelled OSSIFFER, but the registry name is spelled ossifier. Lookups by id,
	 * data files and language keys follow the string, while Java code follows the field, so
	 * renaming one affects only its own side.
	 */
	public static final RegistryObject<Item> ASTRAL_OSSIFFER_SPAWN_EGG = REGISTRY.register("astral_ossifier_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_OSSIFFER, -8226419, -16711715, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_SINGULARITY_SPAWN_EGG = REGISTRY.register("astral_singularity_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_SINGULARITY, 1703987, 16777215, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_COLLOSUS_SPAWN_EGG = REGISTRY.register("astral_collosus_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_COLLOSUS, 3672593, 14605804, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_SPIDER_SPAWN_EGG = REGISTRY.register("astral_spider_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_SPIDER, 3222588, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_HEXADECAPOD_SPAWN_EGG = REGISTRY.register("astral_hexadecapod_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_HEXADECAPOD, 3222588, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_TETRAPTER_SPAWN_EGG = REGISTRY.register("astral_tetrapter_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_TETRAPTER, -4026750, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_CHICKEN_SPAWN_EGG = REGISTRY.register("astral_chicken_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_CHICKEN, -4026750, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_CREEPER_SPAWN_EGG = REGISTRY.register("astral_creeper_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_CREEPER, 6635393, 65535, new Item.Properties()));
	public static final RegistryObject<Item> VOLATILE_ASTRAL_CREEPER_SPAWN_EGG = REGISTRY.register("volatile_astral_creeper_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.VOLATILE_ASTRAL_CREEPER, 6635393, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_HORSE_SPAWN_EGG = REGISTRY.register("astral_horse_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_HORSE, 5194593, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_DICEPHAL_SPAWN_EGG = REGISTRY.register("astral_dicephal_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_DICEPHAL, 5194593, 65535, new Item.Properties()));
	/**
	 * Like every egg here, this one is an ordinary ForgeSpawnEggItem, so using it spawns whatever
	 * entity type the LAND_RECALL_NODE registry object resolves to.
	 */
	public static final RegistryObject<Item> LAND_RECALL_NODE_SPAWN_EGG = REGISTRY.register("land_recall_node_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.LAND_RECALL_NODE, 5194593, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_TORPEDO_SPAWN_EGG = REGISTRY.register("astral_torpedo_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_TORPEDO, 1640217, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_BRUTE_SPAWN_EGG = REGISTRY.register("astral_brute_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_BRUTE, 6635393, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_MEDIC_SPAWN_EGG = REGISTRY.register("astral_medic_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_MEDIC, 15262936, 65535, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_MAULER_SPAWN_EGG = REGISTRY.register("astral_mauler_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_MAULER, 7023964, 16726843, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_AMBUSHER_SPAWN_EGG = REGISTRY.register("astral_ambusher_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_AMBUSHER, 2757189, 13007103, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_EYE_SPAWN_EGG = REGISTRY.register("astral_eye_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_EYE, 11645361, 8913137, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_SPOREBELL_SPAWN_EGG = REGISTRY.register("astral_sporebell_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_SPOREBELL, 379851, 8913137, new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_SLAMMER_SPAWN_EGG = REGISTRY.register("astral_slammer_spawn_egg", () -> new ForgeSpawnEggItem(AstralModEntities.ASTRAL_SLAMMER, 1639449, 65535, new Item.Properties()));
	/**
	 * Plain ingredient items with default properties, so they stack to 64 and have no behavior of
	 * their own. Giving one a use means replacing new Item with a subclass or changing the
	 * properties passed here.
	 */
	public static final RegistryObject<Item> ASTRAL_OLFACTORY_BULB = REGISTRY.register("astral_olfactory_bulb", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_BEAM_GLAND = REGISTRY.register("astral_beam_gland", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_ZERO_G_GLAND = REGISTRY.register("astral_zero_g_gland", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_TELEPORTATION_MEDULLA = REGISTRY.register("astral_teleportation_medulla", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRALOSIS_VENTRICLE = REGISTRY.register("astralosis_ventricle", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_LIVER = REGISTRY.register("astral_liver", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_HEART = REGISTRY.register("astral_heart", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_BRAIN = REGISTRY.register("astral_brain", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_BILE_DUCT = REGISTRY.register("astral_bile_duct", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_FUSED_MASS = REGISTRY.register("astral_fused_mass", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_ENERGY = REGISTRY.register("astral_energy", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> ASTRAL_ALLOY = REGISTRY.register("astral_alloy", () -> new Item(new Item.Properties()));
	/**
	 * Ids come only from the name strings, so moving a field among its neighbours changes no id.
	 * It only has to stay below REGISTRY.
	 */
	public static final RegistryObject<Item> ASTRAL_STAFF = REGISTRY.register("astral_staff", () -> new AstralStaffItem());
	public static final RegistryObject<Item> TORPEDO_LAUNCHER = REGISTRY.register("torpedo_launcher", () -> new TorpedoLauncherItem());

	/**
	 * Helper for items that are just their block in item form. It calls block.getId() at once,
	 * which works because a registry object from a DeferredRegister knows its id as soon as it is
	 * created, so only the block object itself has to be deferred. A name used twice, for example
	 * ASTRAL_PORTAL passed here as well as registered directly above, makes
	 * DeferredRegister.register throw and stops class initialization.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		// Each call creates a new Item.Properties, so every block item has its own settings. The
		// lambda captures the block's registry object rather than the block, so get() is first
		// called when the registry runs this supplier.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}

}
