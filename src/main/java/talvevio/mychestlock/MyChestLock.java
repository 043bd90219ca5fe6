/*
 * Sets up the mod when it is loaded: it registers blocks, items, block entities and menus on the
 * mod event bus, registers the network channel, and registers a COMMON config under the file name
 * "mychestlock-common.toml". It then logs a startup message.
 */
package talvevio.mychestlock;

import talvevio.mychestlock.config.MyChestLockConfig;
import talvevio.mychestlock.network.ModNetwork;
import talvevio.mychestlock.registry.ModBlockEntities;
import talvevio.mychestlock.registry.ModBlocks;
import talvevio.mychestlock.registry.ModItems;
import talvevio.mychestlock.registry.ModMenus;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(MyChestLock.MODID)
public class MyChestLock {

    /**
     * BlockLockAttacher repeats the literal "mychestlock" in its subscriber modid and capability
     * key, so changing this id means changing those strings too.
     */
    public static final String MODID = "mychestlock";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public MyChestLock() {

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModNetwork.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MyChestLockConfig.COMMON_SPEC, "mychestlock-common.toml");

        LOGGER.info("MyChestLock started successfully.");

    }

}
