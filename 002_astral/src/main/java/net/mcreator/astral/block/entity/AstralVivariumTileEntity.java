/*
 * Holds the vivarium's item stacks in one list. The container methods read and write that list,
 * and m_183515_ and m_142466_ write it to and read it from the tag. m_7208_ wraps this same object
 * in the menu, so the menu's slots edit the same list. GeckoLib animation runs beside this through
 * the cache.
 */
package net.mcreator.astral.block.entity;

import java.util.Set;

import net.mcreator.astral.init.AstralModBlockEntities;
import net.mcreator.astral.init.AstralModItems;
import net.mcreator.astral.menu.AstralVivariumMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The vivarium's 54-slot organ store. AstralVivariumMenu shows it and lets only organs in; its
 * items are saved under "Items", which is also what the dropped block item carries in its
 * BlockEntityTag.
 */
public class AstralVivariumTileEntity extends BlockEntity implements Container, MenuProvider, GeoBlockEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Starts with 54 empty stacks; m_142466_ rebuilds it at the size m_6643_ reports, so it stays
	 * at 54.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(54, ItemStack.f_41583_);

	public AstralVivariumTileEntity(BlockPos pos, BlockState state) {
		super(AstralModBlockEntities.ASTRAL_VIVARIUM.get(), pos, state);
	}

	/**
	 * Returns the live list, not a copy, so changes made through it skip the m_6596_ call that the
	 * slot setters make.
	 */
	public NonNullList<ItemStack> getStoredItems() {
		return this.stacks;
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// The list is rebuilt before reading, so slots the tag does not mention come back empty
		// instead of keeping earlier stacks.
		this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(compound, this.stacks);
	}

	@Override
	protected void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		ContainerHelper.m_18973_(compound, this.stacks);
	}

	@Override
	public int m_6643_() {
		return this.stacks.size();
	}

	@Override
	public boolean m_7983_() {
		// Stops at the first non-empty slot; the result is true only when all 54 are empty.
		for (ItemStack stack : this.stacks)
			if (!stack.m_41619_())
				return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return this.stacks.get(slot);
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		// Splits up to amount items off the slot. The block entity is marked changed only when
		// something was actually taken.
		ItemStack removed = ContainerHelper.m_18969_(this.stacks, slot, amount);
		if (!removed.m_41619_())
			this.m_6596_();
		return removed;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		// Takes the whole stack out without calling m_6596_, unlike m_7407_ and m_6836_.
		return ContainerHelper.m_18966_(this.stacks, slot);
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		// Stores the stack as given; m_7013_ is not checked here.
		this.stacks.set(slot, stack);
		this.m_6596_();
	}

	@Override
	public boolean m_6542_(Player player) {
		// All three must hold: there is a level, the block entity at this position is still this
		// object, and the player is within squared distance 64, that is 8 blocks, of the block's
		// centre.
		return this.m_58904_() != null && this.m_58904_().m_7702_(this.m_58899_()) == this
				&& player.m_20238_(Vec3.m_82512_(this.m_58899_())) <= 64;
	}

	@Override
	public void m_6211_() {
		// Empties the slots without calling m_6596_.
		this.stacks.clear();
	}

	/**
	 * The organ filter behind AstralVivariumMenu's slots: only the mod's organ items go in.
	 */
	@Override
	public boolean m_7013_(int slot, ItemStack stack) {
		Item item = stack.m_41720_();
		// The slot argument is unused, so every slot takes the same nine items. An empty stack's
		// item is not among them, so it is refused.
		return Set.of(AstralModItems.ASTRAL_OLFACTORY_BULB.get(), AstralModItems.ASTRAL_BEAM_GLAND.get(), AstralModItems.ASTRAL_ZERO_G_GLAND.get(),
				AstralModItems.ASTRAL_TELEPORTATION_MEDULLA.get(), AstralModItems.ASTRALOSIS_VENTRICLE.get(), AstralModItems.ASTRAL_LIVER.get(),
				AstralModItems.ASTRAL_HEART.get(), AstralModItems.ASTRAL_BRAIN.get(), AstralModItems.ASTRAL_BILE_DUCT.get()).contains(item);
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Astral Vivarium");
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		// Each call builds a new menu bound to this block entity, so every open menu works on the
		// same stacks.
		return new AstralVivariumMenu(id, inventory, this);
	}

	private PlayState predicate(AnimationState event) {
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
