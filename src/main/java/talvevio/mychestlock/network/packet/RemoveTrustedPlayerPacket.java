/*
 * Does the same remove-trust flow for any lockable block entity through BlockLockUtil, not only
 * chests. The server checks that a block entity exists at the position, is locked and is owned by
 * the sender. It then removes the target UUID and sends back an OpenPermissionScreenPacket listing
 * online and trusted players. Any failed check ends the work silently.
 */
package talvevio.mychestlock.network.packet;

import talvevio.mychestlock.capability.BlockLockUtil;
import talvevio.mychestlock.client.screen.PermissionScreenData;
import talvevio.mychestlock.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class RemoveTrustedPlayerPacket {

    private final BlockPos pos;
    private final UUID targetUUID;

    public RemoveTrustedPlayerPacket(BlockPos pos, UUID targetUUID) {
        this.pos = pos;
        this.targetUUID = targetUUID;
    }

    public static void encode(RemoveTrustedPlayerPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130064_(msg.pos);
        buffer.m_130077_(msg.targetUUID);
    }

    public static RemoveTrustedPlayerPacket decode(FriendlyByteBuf buffer) {
        return new RemoveTrustedPlayerPacket(buffer.m_130135_(), buffer.m_130259_());
    }

    public static void handle(RemoveTrustedPlayerPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            BlockEntity blockEntity = sender.m_9236_().m_7702_(msg.pos);
            // Each guard returns with no change and no reply: no block entity, block not locked,
            // sender not owner, or target is the sender.
            if (blockEntity == null) return;
            if (!BlockLockUtil.isLocked(blockEntity)) return;
            if (!BlockLockUtil.isOwner(blockEntity, sender)) return;
            if (msg.targetUUID.equals(sender.m_20148_())) return;

            BlockLockUtil.removeTrustedPlayer(blockEntity, msg.targetUUID);

            // Rebuilding the full screen data after the removal keeps the client's two lists in
            // step with the server.
            ModNetwork.sendToPlayer(buildScreenPacket(sender, msg.pos, blockEntity), sender);
        });

        context.setPacketHandled(true);
    }

    /**
     * The sender is left out of online, so they are never offered as a trust target. A trusted
     * name falls back to the UUID string when that player is not found, so an offline player shows
     * as its UUID text.
     */
    private static OpenPermissionScreenPacket buildScreenPacket(ServerPlayer sender, BlockPos pos,
                                                                 BlockEntity blockEntity) {
        List<PermissionScreenData.PlayerEntry> online = new ArrayList<>();
        for (ServerPlayer player : sender.f_8924_.m_6846_().m_11314_()) {
            if (player.m_20148_().equals(sender.m_20148_())) continue;
            online.add(new PermissionScreenData.PlayerEntry(
                    player.m_20148_(),
                    player.m_36316_().getName()
            ));
        }

        List<PermissionScreenData.PlayerEntry> trusted = new ArrayList<>();
        for (UUID uuid : BlockLockUtil.getTrustedPlayers(blockEntity)) {
            ServerPlayer player = sender.f_8924_.m_6846_().m_11259_(uuid);
            String name = player != null ? player.m_36316_().getName() : uuid.toString();
            trusted.add(new PermissionScreenData.PlayerEntry(uuid, name));
        }

        return new OpenPermissionScreenPacket(pos, online, trusted);
    }
}
