/*
 * Attaches a LockDataProvider under the mychestlock:lock_data key to block entities, through
 * Forge's AttachCapabilitiesEvent, when their block passes a filter built from four
 * MyChestLockConfig lists. Blacklisted ids and tags are checked before lockable ids and tags, so a
 * blacklist match outweighs any lockable entry.
 */
package talvevio.mychestlock.capability.lock;

import talvevio.mychestlock.config.MyChestLockConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mychestlock")
public class LockCapabilityEvents {
    private static final ResourceLocation ID = new ResourceLocation("mychestlock", "lock_data");

    @SubscribeEvent
    public static void onAttachBlockEntityCapabilities(AttachCapabilitiesEvent<BlockEntity> event) {
        BlockEntity blockEntity = event.getObject();
        if (isSupportedLockable(blockEntity)) {
            event.addCapability(ID, new LockDataProvider());
        }
    }

    /**
     * The checks run in this order: blacklisted id, blacklisted tag, lockable id, lockable tag. A
     * block that is in a lockable tag and also on the blacklisted id list gets false. A block that
     * appears in none of the lists also gets false, so nothing is lockable unless the config names
     * it.
     */
    private static boolean isSupportedLockable(BlockEntity blockEntity) {
        if (blockEntity == null) {
            return false;
        }
        Block block = blockEntity.m_58900_().m_60734_();
        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(block);
        // A block with no registry id is never lockable, and no config list is consulted for it.
        if (blockId == null) {
            return false;
        }
        if (MyChestLockConfig.getBlacklistedBlockIds().contains(blockId)) {
            return false;
        }
        for (ResourceLocation tagId : MyChestLockConfig.getBlacklistedBlockTags()) {
            if (blockEntity.m_58900_().m_204336_(BlockTags.create(tagId))) {
                return false;
            }
        }
        if (MyChestLockConfig.getLockableBlockIds().contains(blockId)) {
            return true;
        }
        for (ResourceLocation tagId : MyChestLockConfig.getLockableBlockTags()) {
            if (blockEntity.m_58900_().m_204336_(BlockTags.create(tagId))) {
                return true;
            }
        }

        return false;
    }
}
