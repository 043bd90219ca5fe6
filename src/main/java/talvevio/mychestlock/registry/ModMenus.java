/*
 * Registers the secure_chest menu type under the mychestlock namespace and exposes register for
 * attaching MENUS to the mod event bus.
 */
package talvevio.mychestlock.registry;

import talvevio.mychestlock.menu.SecureChestMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "mychestlock");

    public static final RegistryObject<MenuType<SecureChestMenu>> SECURE_CHEST =
            MENUS.register("secure_chest",
                    () -> IForgeMenuType.create(SecureChestMenu::new));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
