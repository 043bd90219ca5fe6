// Stand-in for Forge: opens a menu on the server and, for the client's player, its screen.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import standin.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int nextContainerId;

    /**
     * Forge closes the player's open menu first, counts ids per player and posts
     * PlayerContainerEvent.Open; this stub does none of these.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int containerId = ++nextContainerId;
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.m_150109_(), player);
        player.containerMenu = menu;
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        data.m_130064_(pos);
        if (GameHost.isClientPlayer(player)) {
            openOnClient(menu.getType(), containerId, data, provider.m_5446_());
        }
    }

    private static <T extends AbstractContainerMenu> void openOnClient(MenuType<T> type, int containerId,
                                                                       FriendlyByteBuf data, Component title) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        T menu = type.create(containerId, player.m_150109_(), data);
        player.containerMenu = menu;
        MenuScreens.open(type, menu, player.m_150109_(), title);
    }
}
