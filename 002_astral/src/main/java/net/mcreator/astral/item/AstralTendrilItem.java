/*
 * Defines a food item that adds one procedure call after the normal finish-using handling of its
 * parent class.
 */
package net.mcreator.astral.item;

import net.mcreator.astral.procedures.AstralTendrilPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

/**
 * Edible tendril that astral flesh drops. Finishing it runs AstralTendrilPlayerFinishesUsingItemProcedure
 * on the eater, as EnragedAstralTendrilItem does.
 */
public class AstralTendrilItem extends Item {

	public AstralTendrilItem() {
		super(new Item.Properties()
				.m_41487_(64)
				.m_41497_(Rarity.COMMON)
				.m_41489_(new FoodProperties.Builder()
						.m_38760_(1)
						.m_38758_(0.1F)
						.m_38765_()
						.m_38767_()
				)
		);
	}

	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
		// The parent's result is computed before the procedure runs and is returned as it is, so
		// the procedure never replaces the stack handed back to the caller.
		ItemStack retval = super.m_5922_(itemstack, world, entity);
		AstralTendrilPlayerFinishesUsingItemProcedure.execute(entity);
		return retval;
	}
}
