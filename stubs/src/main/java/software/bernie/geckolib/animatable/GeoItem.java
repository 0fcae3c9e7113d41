// Stand-in for GeckoLib 4: a plain replacement written from the mod's calls, not the real class.
package software.bernie.geckolib.animatable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * An animated item. The item is one object, so each stack that is animated gets an id of its own
 * (kept in the stack's tag) and the item's cache holds one animation instance per id.
 */
public interface GeoItem extends GeoAnimatable {
    String ID_NBT_KEY = "GeckoLibID";

    /** The stack's animation id, or Long.MAX_VALUE when it has none yet. */
    static long getId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null || !tag.m_128441_(ID_NBT_KEY) ? Long.MAX_VALUE : tag.m_128454_(ID_NBT_KEY);
    }

    /** The stack's animation id; a stack without one gets the level's next free id. */
    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_(ID_NBT_KEY)) return tag.m_128454_(ID_NBT_KEY);
        IdTracker tracker = level.m_8895_().m_164861_(IdTracker::load, IdTracker::new, "geckolib_id_cache");
        long id = tracker.next();
        tag.m_128356_(ID_NBT_KEY, id);
        return id;
    }

    /** The client's level time. */
    @Override
    default double getTick(Object itemStack) {
        return Minecraft.m_91087_().f_91073_.m_46467_();
    }

    /**
     * Plays a triggerable animation on the stack's animation instance. Client and server share the item
     * object in one JVM, so the trigger is handed to the instance directly rather than sent in a packet.
     */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }

    /** The last animation id handed out, saved with the level. */
    final class IdTracker extends SavedData {
        private long lastId;

        static IdTracker load(CompoundTag tag) {
            IdTracker tracker = new IdTracker();
            tracker.lastId = tag.m_128454_("LastId");
            return tracker;
        }

        long next() {
            m_77762_();
            return ++lastId;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128356_("LastId", lastId);
            return tag;
        }
    }
}
