/*
 * Registers a block entity renderer factory for each of nine block entity types on the mod event
 * bus, pairing each type from AstralModBlockEntities with its matching tile renderer. Each factory
 * ignores the context it receives and builds a new renderer object on every call.
 */
package net.mcreator.astral.block.listener;

import net.mcreator.astral.block.renderer.AstralGrowthTileRenderer;
import net.mcreator.astral.block.renderer.AstralHatcheryTileRenderer;
import net.mcreator.astral.block.renderer.AstralPortalTileRenderer;
import net.mcreator.astral.block.renderer.AstralTearTileRenderer;
import net.mcreator.astral.block.renderer.AstralTumorTileRenderer;
import net.mcreator.astral.block.renderer.AstralVineTileRenderer;
import net.mcreator.astral.block.renderer.IrradiatedTumorTileRenderer;
import net.mcreator.astral.block.renderer.RepulsiveTumorTileRenderer;
import net.mcreator.astral.block.renderer.SingularityTumorTileRenderer;
import net.mcreator.astral.init.AstralModBlockEntities;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "astral", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientListener {

    /**
     * Marked client-only, so this method is present only in the client distribution, where
     * renderers are used.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // A block entity type left out of this list gets no renderer from this method, so a new
        // tile renderer needs its own line here.
        event.registerBlockEntityRenderer(AstralModBlockEntities.ASTRAL_PORTAL.get(), (context) -> new AstralPortalTileRenderer());
        event.registerBlockEntityRenderer(AstralModBlockEntities.ASTRAL_TUMOR.get(), (context) -> new AstralTumorTileRenderer());
        event.registerBlockEntityRenderer(AstralModBlockEntities.SINGULARITY_TUMOR.get(), (context) -> new SingularityTumorTileRenderer());
        event.registerBlockEntityRenderer(AstralModBlockEntities.REPULSIVE_TUMOR.get(), (context) -> new RepulsiveTumorTileRenderer());
        event.registerBlockEntityRenderer(AstralModBlockEntities.IRRADIATED_TUMOR.get(), (context) -> new IrradiatedTumorTileRenderer());
        event.registerBlockEntityRenderer(AstralModBlockEntities.ASTRAL_HATCHERY.get(), (context) -> new AstralHatcheryTileRenderer());
        event.registerBlockEntityRenderer(AstralModBlockEntities.ASTRAL_TEAR.get(), (context) -> new AstralTearTileRenderer());
        event.registerBlockEntityRenderer(AstralModBlockEntities.ASTRAL_VINE.get(), (context) -> new AstralVineTileRenderer());
        event.registerBlockEntityRenderer(AstralModBlockEntities.ASTRAL_GROWTH.get(), (context) -> new AstralGrowthTileRenderer());
    }
}
