/*
 * Adds this mod's spawn eggs, items and blocks to four built-in creative tabs by handling the
 * tab-contents event that is fired once per tab. The handler checks which tab is being built and
 * adds a fixed list of entries for it. Tabs matching none of the four keys get nothing from this
 * handler. The registry field is for tabs of this mod's own, but this class adds no entries to it.
 */
package net.mcreator.astral.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class AstralModTabs {
	/**
	 * Deferred register for creative tabs under the "astral" namespace. Entries only take effect
	 * once it is registered with the mod event bus. Any tab added here would be a new tab,
	 * separate from the built-in ones filled below.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "astral");
	/**
	 * Runs once for each tab being built. Each call sees one tab key, so at most one branch below
	 * runs for it.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			// Each get() resolves a deferred registry entry. That only works after registration
			// has finished, and it has by the time this event fires. Entries are added in the
			// order of these calls, so moving a line moves the egg within the tab.
			tabData.m_246326_(AstralModItems.ASTRAL_BEACON_PHASE_1_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_BEACON_PHASE_2_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTEROIDIAN_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_SKELETON_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.BROKEN_ASTRAL_SKELETON_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_OSSIFFER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_MUTANT_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_ZOMBIE_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_VILLAGER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_MAGE_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_TURRET_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_DEVOURER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.AWAKENED_ASTRAL_BEACON_PHASE_1_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.AWAKENED_ASTRAL_BEACON_PHASE_2_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.COMETER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.LUNATIAN_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.LUNARER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_EXCAVATOR_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.COMETACEAN_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_IRRADIATOR_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.COMETIAN_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_BEACON_PHASE_3_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_RADAR_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_COW_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_BOVACHIMA_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_BIPEDOSUS_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_PIG_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_SAC_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_FLESH_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_ASTEROID_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_SINGULARITY_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_COLLOSUS_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_SPIDER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_HEXADECAPOD_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_TETRAPTER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_CHICKEN_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_CREEPER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.VOLATILE_ASTRAL_CREEPER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_HORSE_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_DICEPHAL_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.LAND_RECALL_NODE_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_TORPEDO_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_BRUTE_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_MEDIC_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_MAULER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_AMBUSHER_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_EYE_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_SPOREBELL_SPAWN_EGG.get());
			tabData.m_246326_(AstralModItems.ASTRAL_SLAMMER_SPAWN_EGG.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256968_) {
			tabData.m_246326_(AstralModItems.ASTRAL_TENDRIL.get());
			tabData.m_246326_(AstralModItems.ENRAGED_ASTRAL_TENDRIL.get());
			tabData.m_246326_(AstralModItems.ASTRAL_OLFACTORY_BULB.get());
			tabData.m_246326_(AstralModItems.ASTRAL_BEAM_GLAND.get());
			tabData.m_246326_(AstralModItems.ASTRAL_ZERO_G_GLAND.get());
			tabData.m_246326_(AstralModItems.ASTRAL_TELEPORTATION_MEDULLA.get());
			tabData.m_246326_(AstralModItems.ASTRALOSIS_VENTRICLE.get());
			tabData.m_246326_(AstralModItems.ASTRAL_LIVER.get());
			tabData.m_246326_(AstralModItems.ASTRAL_HEART.get());
			tabData.m_246326_(AstralModItems.ASTRAL_BRAIN.get());
			tabData.m_246326_(AstralModItems.ASTRAL_BILE_DUCT.get());
			tabData.m_246326_(AstralModItems.ASTRAL_FUSED_MASS.get());
			tabData.m_246326_(AstralModItems.ASTRAL_ENERGY.get());
			tabData.m_246326_(AstralModItems.ASTRAL_ALLOY.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256797_) {
			tabData.m_246326_(AstralModItems.ASTRAL_STAFF.get());
			tabData.m_246326_(AstralModItems.TORPEDO_LAUNCHER.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256776_) {
			// Each block is resolved with get() and then passed through m_5456_ before it is
			// added. A block that has no registered item would have nothing meaningful to add
			// here.
			tabData.m_246326_(AstralModBlocks.ASTRAL_GRASS.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_PURPLE_GRASS.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_DIRT.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_STONE.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_LOG.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_LEAVES.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_SAND.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_PORTAL.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_TUMOR.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.SINGULARITY_TUMOR.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.REPULSIVE_TUMOR.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.IRRADIATED_TUMOR.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_HATCHERY.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_VIVARIUM.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_TEAR.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_GROWTH.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_BIOMASS.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_VINE.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ZERO_G_VENT.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ALIGNED_PUSTULES.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.IRRADIATED_SHARD.get().m_5456_());
			tabData.m_246326_(AstralModBlocks.ASTRAL_ROOTS.get().m_5456_());
			// Stardust is the last entry. A new block goes inside this branch, before the closing
			// brace, to land in the same tab.
			tabData.m_246326_(AstralModBlocks.STARDUST.get().m_5456_());
		}
	}
}
