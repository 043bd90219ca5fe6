/*
 * Registers the lock and wrench key items, plus the item form of the secure chest block, under the
 * mychestlock namespace. Each is built lazily by its supplier once register attaches ITEMS to the
 * mod event bus.
 */
package talvevio.mychestlock.registry;

import talvevio.mychestlock.item.LockItem;
import talvevio.mychestlock.item.SecureChestBlockItem;
import talvevio.mychestlock.item.WrenchKeyItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "mychestlock");

    public static final RegistryObject<Item> LOCK =
            ITEMS.register("lock", () -> new LockItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> WRENCH_KEY =
            ITEMS.register("wrench_key", () -> new WrenchKeyItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> SECURE_CHEST =
            ITEMS.register("secure_chest",
                    () -> new SecureChestBlockItem(ModBlocks.SECURE_CHEST.get(), new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
