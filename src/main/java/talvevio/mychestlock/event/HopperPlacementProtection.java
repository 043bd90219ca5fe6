/*
 * Refuses to place a HopperBlock when any of its six neighbours holds a locked block entity. The
 * placement event is cancelled at the first locked neighbour found. A ServerPlayer placer also
 * gets a fixed literal message rather than a translation key; any other placer is refused without
 * a message.
 */
package talvevio.mychestlock.event;

import talvevio.mychestlock.capability.BlockLockUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mychestlock")
public class HopperPlacementProtection {

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().m_5776_()) return;

        if (!(event.getPlacedBlock().m_60734_() instanceof HopperBlock)) {
            return;
        }

        BlockPos hopperPos = event.getPos();

        // Direction.values() includes up and down, so a locked block above or below the hopper
        // also blocks placement.
        for (Direction direction : Direction.values()) {
            BlockPos nearbyPos = hopperPos.m_121945_(direction);
            BlockEntity blockEntity = event.getLevel().m_7702_(nearbyPos);

            if (blockEntity == null) continue;
            if (!BlockLockUtil.isLocked(blockEntity)) continue;

            event.setCanceled(true);

            if (event.getEntity() instanceof ServerPlayer player) {
                player.m_5661_(
                        Component.m_237113_("No puedes colocar un hopper junto a un cofre protegido."),
                        true
                );
            }

            // One locked neighbour is enough, so the loop stops here without checking the rest.
            return;
        }
    }
}
