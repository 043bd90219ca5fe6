/*
 * For each AttachCapabilitiesEvent fired for a block entity on the Forge event bus, this attaches
 * a new BlockLockProvider under the key mychestlock:block_lock.
 */
package talvevio.mychestlock.capability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mychestlock")
public class BlockLockAttacher {

    public static final ResourceLocation ID =
            new ResourceLocation("mychestlock", "block_lock");

    @SubscribeEvent
    public static void attachBlockEntityCapabilities(AttachCapabilitiesEvent<BlockEntity> event) {
        event.addCapability(ID, new BlockLockProvider());
    }

}
