/*
 * Starts the shared test host and checks that the mod registered its lock, wrench key, secure
 * chest item and secure chest block with the expected classes. It also checks that the lock is
 * found in the item registry as mychestlock:lock, and that the config file holds the default
 * lockable entries and blacklist.
 */
package talvevio.mychestlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import talvevio.mychestlock.item.LockItem;
import talvevio.mychestlock.item.SecureChestBlockItem;
import talvevio.mychestlock.item.WrenchKeyItem;
import talvevio.mychestlock.block.SecureChestBlock;
import talvevio.mychestlock.registry.ModBlocks;
import talvevio.mychestlock.registry.ModItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

class StartTest {
    @Test
    void startsRegisteredWithDefaultConfig() throws Exception {
        // TestHost.host() deletes the config only before its first start; the file checks below
        // expect the default lists, which TestHost.config with non-null lists would replace.
        TestHost.host();

        assertTrue(ModItems.LOCK.get() instanceof LockItem);
        assertTrue(ModItems.WRENCH_KEY.get() instanceof WrenchKeyItem);
        assertTrue(ModItems.SECURE_CHEST.get() instanceof SecureChestBlockItem);
        assertTrue(ModBlocks.SECURE_CHEST.get() instanceof SecureChestBlock);
        assertEquals(ModItems.LOCK.get(), BuiltInRegistries.ITEM.get(new ResourceLocation("mychestlock", "lock")));

        String config = Files.readString(TestHost.CONFIG);
        assertTrue(config.contains("entries = [\"minecraft:chest\", \"minecraft:barrel\", \"minecraft:shulker_box\"]"), config);
        assertTrue(config.contains("blacklist = [\"minecraft:ender_chest\"]"), config);
    }
}
