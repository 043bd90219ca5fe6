/*
 * Registers, during client setup on the mod event bus, the factory that builds a SecureChestScreen
 * whenever a ModMenus.SECURE_CHEST menu is opened.
 */
package talvevio.mychestlock.client;

import talvevio.mychestlock.client.screen.SecureChestScreen;
import talvevio.mychestlock.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Binds the Secure Chest menu to its screen, so opening the menu shows SecureChestScreen.
 */
@Mod.EventBusSubscriber(modid = "mychestlock", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the registration on the main thread, since client setup handlers may be
        // called in parallel.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.SECURE_CHEST.get(), SecureChestScreen::new));
    }
}
