// Stand-in for Minecraft: the screens registered for each menu type.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import java.util.HashMap;
import java.util.Map;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        // A second registration for the same type replaces the first here; Minecraft throws
        // instead.
        SCREENS.put(type, constructor);
    }

    // Builds the screen registered for the type and shows it; without one, nothing opens.
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> void open(MenuType<M> type, M menu, Inventory inv, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        // A type with no screen throws here; Minecraft logs a warning and opens nothing.
        if (constructor == null) {
            throw new IllegalStateException("No screen registered for menu type " + type);
        }
        Minecraft.m_91087_().m_91152_(constructor.create(menu, inv, title));
    }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inv, Component title);
    }
}
