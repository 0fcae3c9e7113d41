/*
 * Client-side registration for the astral mod: it binds a renderer to each of the mod's block
 * entity types and, at client setup, sets the stardust block's render layer and registers the
 * provider for the dust trail particle. Both handlers are static and are found through the class
 * annotation on the mod event bus. The loader calls registerRenderers when renderers are being
 * registered and onClientSetup during client setup. The two handlers share no state and neither
 * depends on the other having run.
 */
package net.mcreator.astral.block.listener;

import net.mcreator.astral.block.renderer.AstralGrowthTileRenderer;
import net.mcreator.astral.block.renderer.AstralHatcheryTileRenderer;
import net.mcreator.astral.block.renderer.AstralPortalTileRenderer;
import net.mcreator.astral.block.renderer.AstralTearTileRenderer;
import net.mcreator.astral.block.renderer.AstralTumorTileRenderer;
import net.mcreator.astral.block.renderer.AstralVineTileRenderer;
import net.mcreator.astral.block.renderer.AstralVivariumTileRenderer;
import net.mcreator.astral.block.renderer.IrradiatedTumorTileRenderer;
import net.mcreator.astral.block.renderer.RepulsiveTumorTileRenderer;
import net.mcreator.astral.block.renderer.SingularityTumorTileRenderer;
import net.mcreator.astral.client.particle.AstralDustTrailParticle;
import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, modid = "astral")
public class ClientListener {

    /**
     * Ten block entity types each get a renderer factory; every factory ignores its context
     * argument and builds a new renderer object whenever it is called.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Block entity renderers
        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.ASTRAL_PORTAL.get(),
                context -> new AstralPortalTileRenderer()
        );

        // Each tumor variant maps to its own renderer class, here and in the next three calls.
        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.ASTRAL_TUMOR.get(),
                context -> new AstralTumorTileRenderer()
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.SINGULARITY_TUMOR.get(),
                context -> new SingularityTumorTileRenderer()
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.REPULSIVE_TUMOR.get(),
                context -> new RepulsiveTumorTileRenderer()
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.IRRADIATED_TUMOR.get(),
                context -> new IrradiatedTumorTileRenderer()
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.ASTRAL_HATCHERY.get(),
                context -> new AstralHatcheryTileRenderer()
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.ASTRAL_TEAR.get(),
                context -> new AstralTearTileRenderer()
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.ASTRAL_VINE.get(),
                context -> new AstralVineTileRenderer()
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.ASTRAL_GROWTH.get(),
                context -> new AstralGrowthTileRenderer()
        );


        // AstralVivariumTileRenderer wraps AstralVivariumBlockModel, so this binding is what gives
        // placed vivariums their animated model.
        event.registerBlockEntityRenderer(
                (BlockEntityType) AstralModBlockEntities.ASTRAL_VIVARIUM.get(),
                context -> new AstralVivariumTileRenderer()
        );
    }

    /**
     * Runs on the client during setup; the real work is queued rather than done inline.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the lambda to the main thread instead of the parallel setup worker,
        // so the render-layer map and the particle engine are both written from that one thread,
        // in the order shown.
        event.enqueueWork(() -> {
            // Set the stardust render layer to CUTOUT
            ItemBlockRenderTypes.setRenderLayer(AstralModBlocks.STARDUST.get(), RenderType.m_110463_());

            // Register the particle provider for astral dust trail particles
            Minecraft.m_91087_().f_91061_.m_107378_(
                    AstralModParticles.ASTRAL_DUST_TRAIL.get(),
                    AstralDustTrailParticle.Provider::new
            );
        });
    }
}
