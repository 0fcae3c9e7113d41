// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.ModFileScanner;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Host: loads the mods of the classpath once per JVM, as FML does: finds them (mods.toml), builds
 * each with its own mod bus, registers its event subscribers (side-filtered), then fires the
 * registry events, common setup, client setup (on the client), attribute creation, creative-tab contents and game-test
 * registration. Configs are bound to their files by each server start (ConfigTracker).
 */
public final class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger();
    /** The vanilla constant classes; their class init registers the "minecraft:" entries. */
    private static final String[] VANILLA = { "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType", "net.minecraft.world.effect.MobEffects",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.inventory.MenuType", "net.minecraft.world.item.CreativeModeTabs",
            "net.minecraft.world.item.enchantment.Enchantments" };
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() { }

    /** Loads the mods unless this JVM already did. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            for (String c : VANILLA) Class.forName(c, true, loader);
            EventBus forgeBus = new EventBus();
            ForgeMod.register(forgeBus);
            for (ModFileScanner.ModFile file : ModFileScanner.scan(loader)) {
                for (String modId : file.modIds()) construct(modId, file, loader);
            }
            List<IEventBus> buses = new ArrayList<>(List.of(forgeBus));
            buses.addAll(MOD_BUSES.values());
            RegisterEvent.fireAll(buses.toArray(IEventBus[]::new));
            // Common setup is posted on the calling thread, one mod at a time in load order, and
            // each mod's queued work runs straight after its own event; Forge instead dispatches
            // these setup events to the mods in parallel on worker threads.
            forEachMod((id, bus) -> {
                FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
                bus.post(setup);
                setup.runEnqueuedWork();
            });
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // Client setup uses the same one-mod-at-a-time dispatch on the calling thread, not
                // Forge's parallel dispatch.
                forEachMod((id, bus) -> {
                    FMLClientSetupEvent setup = new FMLClientSetupEvent();
                    bus.post(setup);
                    setup.runEnqueuedWork();
                });
            }
            Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
            forEachMod((id, bus) -> bus.post(new EntityAttributeCreationEvent(attributes)));
            attributes.forEach(DefaultAttributes::put);
            for (Map.Entry<ResourceLocation, CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
                ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(Registries.f_279569_, tab.getKey());
                List<net.minecraft.world.item.ItemStack> contents = new ArrayList<>();
                forEachMod((id, bus) -> {
                    BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab.getValue(), key);
                    bus.post(event);
                    contents.addAll(event.getEntries());
                });
                tab.getValue().setContents(contents);
            }
            forEachMod((id, bus) -> bus.post(new RegisterGameTestsEvent(GameTestRegistry.registeredMethods())));
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        } finally {
            ModLoadingContext.get().setActiveMod("minecraft", null);
        }
    }

    /** Builds the @Mod class of the mod id and registers the file's subscribers of this mod for this side. */
    private static void construct(String modId, ModFileScanner.ModFile file, ClassLoader loader) throws ReflectiveOperationException {
        EventBus bus = new EventBus();
        MOD_BUSES.put(modId, bus);
        ModLoadingContext.get().setActiveMod(modId, bus);
        String modClass = null;
        for (ModFileScanner.ScannedClass c : file.classes()) {
            if (c.mod() != null && modId.equals(c.mod().get("value"))) modClass = c.className();
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class in " + file.location());
        LOGGER.info("Loading mod {} ({})", modId, modClass);
        Class.forName(modClass, true, loader).getConstructor().newInstance();
        for (ModFileScanner.ScannedClass c : file.classes()) {
            Map<String, Object> sub = c.subscriber();
            if (sub == null) continue;
            Object modid = sub.getOrDefault("modid", "");
            if (!modid.equals("") && !modid.equals(modId)) continue;
            Object sides = sub.get("value");
            if (sides instanceof List<?> list && !list.contains(FMLEnvironment.dist.name())) continue;
            boolean modBus = Mod.EventBusSubscriber.Bus.MOD.name().equals(sub.get("bus"));
            (modBus ? bus : MinecraftForge.EVENT_BUS).register(Class.forName(c.className(), true, loader));
        }
    }

    private static void forEachMod(BiConsumer<String, IEventBus> action) {
        for (Map.Entry<String, IEventBus> e : MOD_BUSES.entrySet()) {
            ModLoadingContext.get().setActiveMod(e.getKey(), e.getValue());
            action.accept(e.getKey(), e.getValue());
        }
    }

    /** Host: posts an event on each mod's bus with that mod active (the client's renderer registration). */
    public static void postModEvent(net.minecraftforge.eventbus.api.Event event) {
        try {
            forEachMod((id, bus) -> bus.post(event));
        } finally {
            ModLoadingContext.get().setActiveMod("minecraft", null);
        }
    }

    /** Host: the mod bus of a loaded mod, or null. */
    public static IEventBus getModBus(String modId) { return MOD_BUSES.get(modId); }
}
