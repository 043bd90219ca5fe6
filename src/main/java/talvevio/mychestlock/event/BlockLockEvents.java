/*
 * Guards locked block entities against players whom BlockLockUtil.canAccess rejects. Both handlers
 * run the same checks in the same order: the m_5776_ check, then a block entity must exist, it
 * must be locked, and access must be denied. Only after all four does a handler cancel the event
 * and send the player a red translated message that names the owner. Right-clicks are refused
 * through every result the event offers, while breaks are stopped by cancelling alone.
 */
package talvevio.mychestlock.event;

import talvevio.mychestlock.capability.BlockLockUtil;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mychestlock")
public class BlockLockEvents {
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) {
            return;
        }

        // Lock state is read from the block entity, so a block without one is never guarded here.
        BlockEntity blockEntity = event.getLevel().m_7702_(event.getPos());
        if (blockEntity == null) {
            return;
        }

        if (!BlockLockUtil.isLocked(blockEntity)) {
            return;
        }

        if (BlockLockUtil.canAccess(blockEntity, event.getEntity())) {
            return;
        }

        // When no owner name is stored or it is blank, the translated "other player" text is
        // turned into a plain string so it can fill the message argument.
        String ownerName = BlockLockUtil.getOwnerName(blockEntity);
        if (ownerName == null || ownerName.isBlank()) {
            ownerName = Component.m_237115_("message.mychestlock.common.other_player").getString();
        }

        // Cancelling, returning FAIL and denying both block use and item use together keep neither
        // the block's interaction nor the held item's use from running.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);
        event.getEntity().m_5661_(
                Component.m_237110_("message.mychestlock.lock.block_owned_by", ownerName)
                        .m_130940_(ChatFormatting.RED),
                true
        );
    }

    /**
     * Same checks as the right-click handler; cancelling the break event is enough to keep the
     * block, and the message key differs.
     */
    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }

        BlockEntity blockEntity = event.getLevel().m_7702_(event.getPos());
        if (blockEntity == null) {
            return;
        }

        if (!BlockLockUtil.isLocked(blockEntity)) {
            return;
        }

        if (BlockLockUtil.canAccess(blockEntity, event.getPlayer())) {
            return;
        }

        String ownerName = BlockLockUtil.getOwnerName(blockEntity);
        if (ownerName == null || ownerName.isBlank()) {
            ownerName = Component.m_237115_("message.mychestlock.common.other_player").getString();
        }

        event.setCanceled(true);
        event.getPlayer().m_5661_(
                Component.m_237110_("message.mychestlock.lock.cannot_break_owned", ownerName)
                        .m_130940_(ChatFormatting.RED),
                true
        );
    }
}
