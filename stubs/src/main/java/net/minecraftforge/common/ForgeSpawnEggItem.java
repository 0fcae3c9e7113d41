// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/** A spawn egg whose entity type is looked up lazily, so it may be built before the type is registered. */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.typeSupplier = type;
    }

    /**
     * useOn: spawns the egg's mob on the clicked block (in the clicked cell when that has no
     * collision, else in front of the clicked face), finalized as SPAWN_EGG; one egg is used.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        ItemStack stack = context.m_43722_();
        BlockPos clicked = context.m_8083_();
        BlockPos at = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(context.m_43719_());
        Entity entity = m_43228_(stack.m_41783_()).m_20615_(level);
        if (entity != null) {
            entity.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, Mth.m_14177_(level.f_46441_.m_188501_() * 360.0F), 0.0F);
            if (entity instanceof Mob mob) {
                mob.m_5616_(mob.m_146908_());
                mob.m_5618_(mob.m_146908_());
                mob.m_6518_(level, level.m_6436_(at), MobSpawnType.SPAWN_EGG, null, null);
            }
            if (level.m_7967_(entity)) stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    /** getType: the entity type this egg spawns (the tag's EntityTag id is not consulted). */
    public EntityType<?> m_43228_(CompoundTag tag) { return typeSupplier.get(); }
}
