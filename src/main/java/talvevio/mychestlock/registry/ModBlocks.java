/*
 * Registers the secure_chest block under the mychestlock namespace as a SecureChestBlock built
 * from a chained block-properties builder. The supplier runs only after register attaches BLOCKS
 * to the mod event bus. ModItems and ModBlockEntities read SECURE_CHEST from here.
 */
package talvevio.mychestlock.registry;

import talvevio.mychestlock.block.SecureChestBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "mychestlock");

    public static final RegistryObject<Block> SECURE_CHEST =
            BLOCKS.register("secure_chest",
                    () -> new SecureChestBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60913_(5f, 6f)
                            .m_60918_(SoundType.f_56725_)
                            .m_60999_()));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
