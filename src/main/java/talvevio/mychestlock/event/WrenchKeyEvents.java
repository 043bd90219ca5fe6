/*
 * Opens the permission screen for the owner of a locked block. The right-click handler passes on
 * the event unless every gate holds: it runs on a ServerPlayer with m_5776_ false, for the main
 * hand, with WRENCH_KEY held and m_6144_ true. Once those pass, a missing block entity, an
 * unlocked block or a non-owner each get a red message and a cancelled FAIL result. On success the
 * interaction is cancelled with SUCCESS, two player lists are built, and an
 * OpenPermissionScreenPacket carrying the position and both lists is sent only to the requesting
 * player.
 */
package talvevio.mychestlock.event;

import talvevio.mychestlock.capability.BlockLockUtil;
import talvevio.mychestlock.client.screen.PermissionScreenData;
import talvevio.mychestlock.network.ModNetwork;
import talvevio.mychestlock.network.packet.OpenPermissionScreenPacket;
import talvevio.mychestlock.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mychestlock")
public class WrenchKeyEvents {
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // RightClickBlock is posted once per hand, so restricting to the main hand keeps the
        // screen from being handled twice for one click.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        ItemStack heldItem = player.m_21205_();
        if (!heldItem.m_150930_(ModItems.WRENCH_KEY.get())) {
            return;
        }

        // Without the m_6144_ check passing, the event continues untouched, so a plain right-click
        // with the wrench still interacts with the block normally.
        if (!player.m_6144_()) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockEntity blockEntity = event.getLevel().m_7702_(pos);

        // From here on every outcome cancels the event and denies block and item use, so a wrench
        // click that reaches this point never also triggers the block.
        if (blockEntity == null) {
            player.m_5661_(
                    Component.m_237115_("message.mychestlock.wrench.invalid_block")
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            event.setUseBlock(Event.Result.DENY);
            event.setUseItem(Event.Result.DENY);
            return;
        }

        if (!BlockLockUtil.isLocked(blockEntity)) {
            player.m_5661_(
                    Component.m_237115_("message.mychestlock.wrench.not_locked")
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            event.setUseBlock(Event.Result.DENY);
            event.setUseItem(Event.Result.DENY);
            return;
        }

        if (!BlockLockUtil.isOwner(blockEntity, player)) {
            player.m_5661_(
                    Component.m_237115_("message.mychestlock.wrench.not_owner")
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            event.setUseBlock(Event.Result.DENY);
            event.setUseItem(Event.Result.DENY);
            return;
        }

        // The success path still denies block use, so the block's own interaction does not run
        // alongside the screen.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);

        // Candidates are every online player except the requester, who is matched by UUID; an
        // empty server leaves this list empty.
        List<PermissionScreenData.PlayerEntry> onlinePlayers = new ArrayList<>();
        for (ServerPlayer online : player.f_8924_.m_6846_().m_11314_()) {
            if (online.m_20148_().equals(player.m_20148_())) {
                continue;
            }

            onlinePlayers.add(new PermissionScreenData.PlayerEntry(
                    online.m_20148_(),
                    online.m_36316_().getName()
            ));
        }

        // A trusted UUID for which m_11259_ finds no player has no profile name, so its UUID
        // string is shown instead; the list keeps the order returned by getTrustedPlayers.
        List<PermissionScreenData.PlayerEntry> trustedPlayers = new ArrayList<>();
        for (UUID trustedUuid : BlockLockUtil.getTrustedPlayers(blockEntity)) {
            ServerPlayer trustedOnline = player.f_8924_.m_6846_().m_11259_(trustedUuid);
            String name = trustedOnline != null
                    ? trustedOnline.m_36316_().getName()
                    : trustedUuid.toString();

            trustedPlayers.add(new PermissionScreenData.PlayerEntry(
                    trustedUuid,
                    name
            ));
        }

        ModNetwork.sendToPlayer(
                new OpenPermissionScreenPacket(pos, onlinePlayers, trustedPlayers),
                player
        );
    }
}
