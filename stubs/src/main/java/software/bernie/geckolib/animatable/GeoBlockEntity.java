// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.animatable;

import net.minecraft.world.level.block.entity.BlockEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** An animated block entity: one animation instance per block entity. */
public interface GeoBlockEntity extends GeoAnimatable {

    /** The game time of the block entity's level. */
    @Override
    default double getTick(Object blockEntity) {
        return ((BlockEntity) blockEntity).m_58904_().m_46467_();
    }
}
