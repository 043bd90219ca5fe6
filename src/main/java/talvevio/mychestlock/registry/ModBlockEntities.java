/*
 * Registers one block entity type, secure_chest, under the mychestlock namespace, built from
 * SecureChestBlockEntity's constructor and the block from ModBlocks. Nothing is created until
 * register attaches the deferred register to the mod event bus.
 */
package talvevio.mychestlock.registry;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "mychestlock");

    public static final RegistryObject<BlockEntityType<SecureChestBlockEntity>> SECURE_CHEST =
            BLOCK_ENTITIES.register("secure_chest",
                    () -> BlockEntityType.Builder.m_155273_(SecureChestBlockEntity::new, ModBlocks.SECURE_CHEST.get()).m_58966_(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
