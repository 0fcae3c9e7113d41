/*
 * Builds a menu with 54 storage slots over a container, laid out as six rows of nine, above the
 * player's 27 main inventory slots and 9 hotbar slots. Storage slots accept an item only where the
 * container's own placement rule allows it. Shift-click moves stacks between the storage range and
 * the player range. Closing the menu is passed on to the container. The menu stays open only while
 * the container is a block entity still present at its position.
 */
package net.mcreator.astral.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class AstralVivariumMenu extends AbstractContainerMenu {
    private final Container container;

    public AstralVivariumMenu(int id, Inventory playerInventory, Container container) {
        super(MenuType.f_39962_, id);
        this.container = container;
        
        // 6 rows of storage (54 slots)
        m_38869_(container, 54);
        container.m_5856_(playerInventory.f_35978_);

        // Storage slots
        for (int row = 0; row < 6; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Slot indices run row by row at 18 pixels per cell, e.g. row 1, col 2 is index
                // 11, drawn at (44, 36).
                this.m_38897_(new OrganSlot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        // Player Inventory
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Main inventory rows use player indices 9 to 35, because indices 0 to 8 are the
                // hotbar added below.
                this.m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 140 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.m_38897_(new Slot(playerInventory, i, 8 + i * 18, 198));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        if (this.container instanceof BlockEntity be) {
            if (be.m_58904_() != null) {
                // Valid only while the level still maps this position to this same block entity
                // and the player is within 8 blocks (squared distance 64); any other container
                // type is never valid.
                return be.m_58904_().m_7702_(be.m_58899_()) == be &&
                       player.m_20238_(Vec3.m_82512_(be.m_58899_())) <= 64;
            }
        }
        return false;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack itemstack1 = slot.m_7993_();
            itemstack = itemstack1.m_41777_();
            // Menu indices 0 to 53 are storage. A storage stack is moved into the player slots,
            // filling from the last slot backwards; a player stack is moved into storage from the
            // first slot. If nothing moves, an empty stack is returned so the shift-click loop
            // ends.
            if (index < 54) {
                if (!this.m_38903_(itemstack1, 54, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(itemstack1, 0, 54, false)) {
                return ItemStack.f_41583_;
            }
            if (itemstack1.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return itemstack;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.container.m_5785_(player);
    }

    public static class OrganSlot extends Slot {
        public OrganSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }
        @Override
        public boolean m_5857_(ItemStack stack) {
            // Defer to the container's own placement rule
            return this.f_40218_.m_7013_(this.getSlotIndex(), stack);
        }
    }
}
