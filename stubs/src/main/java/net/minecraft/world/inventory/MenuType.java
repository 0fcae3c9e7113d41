// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** A kind of container menu; the client builds its side of the menu from it. */
public class MenuType<T extends AbstractContainerMenu> {
    /** GENERIC_9x6: a six-row chest menu */
    public static final MenuType<AbstractContainerMenu> f_39962_ = register("generic_9x6", null);

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    private static <T extends AbstractContainerMenu> MenuType<T> register(String id, MenuSupplier<T> constructor) {
        MenuType<T> type = new MenuType<>(constructor);
        BuiltInRegistries.MENU.register(new ResourceLocation(id), type);
        return type;
    }

    /** Makes the client side's menu. */
    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        /** create */
        T m_39994_(int containerId, Inventory inventory);
    }
}
