/*
 * Lets a chest owner remove a player from a SecureChestBlockEntity's trusted list, then refreshes
 * the owner's permission screen. The client sends a position and a target UUID. The server checks
 * that the sender owns the chest, removes the target, and replies with an OpenChestPermPacket
 * built from the online players and the updated trusted list. Other block entities, and requests
 * from non-owners, are ignored with no reply.
 */
package talvevio.mychestlock.network.packet;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;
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

public class RemoveChestTrustPacket {

    private final BlockPos pos;
    private final UUID targetUUID;

    public RemoveChestTrustPacket(BlockPos pos, UUID targetUUID) {
        this.pos = pos;
        this.targetUUID = targetUUID;
    }

    public static void encode(RemoveChestTrustPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130064_(msg.pos);
        buffer.m_130077_(msg.targetUUID);
    }

    public static RemoveChestTrustPacket decode(FriendlyByteBuf buffer) {
        return new RemoveChestTrustPacket(buffer.m_130135_(), buffer.m_130259_());
    }

    public static void handle(RemoveChestTrustPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        // The world read and the trust change run inside enqueueWork, so they happen on the
        // server's main thread and not the network thread.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            BlockEntity blockEntity = sender.m_9236_().m_7702_(msg.pos);
            if (blockEntity instanceof SecureChestBlockEntity chest) {
                if (!chest.isOwner(sender)) return;
                // A request that names the sender itself is ignored, so the owner cannot target
                // their own UUID.
                if (msg.targetUUID.equals(sender.m_20148_())) return;

                chest.removeTrustedPlayer(msg.targetUUID);

                // The reply goes only to the sender, so their screen shows the list after the
                // removal.
                ModNetwork.sendToPlayer(buildPermPacket(sender, msg.pos, chest), sender);
            }
        });

        context.setPacketHandled(true);
    }

    /**
     * online holds every connected player except the sender. trusted holds each stored UUID,
     * paired with the player's name if that player is found on the server, or with the UUID text
     * if not. So an offline trusted player still appears, shown as its raw UUID string.
     */
    private static OpenChestPermPacket buildPermPacket(ServerPlayer sender, BlockPos pos,
                                                        SecureChestBlockEntity chest) {
        List<PermissionScreenData.PlayerEntry> online = new ArrayList<>();
        for (ServerPlayer player : sender.f_8924_.m_6846_().m_11314_()) {
            if (player.m_20148_().equals(sender.m_20148_())) continue;
            online.add(new PermissionScreenData.PlayerEntry(
                    player.m_20148_(), player.m_36316_().getName()));
        }

        List<PermissionScreenData.PlayerEntry> trusted = new ArrayList<>();
        for (UUID uuid : chest.getTrustedPlayers()) {
            ServerPlayer player = sender.f_8924_.m_6846_().m_11259_(uuid);
            String name = player != null ? player.m_36316_().getName() : uuid.toString();
            trusted.add(new PermissionScreenData.PlayerEntry(uuid, name));
        }

        return new OpenChestPermPacket(pos, online, trusted);
    }
}
