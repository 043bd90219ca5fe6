/*
 * Client-to-server request that adds a player UUID to a SecureChestBlockEntity's trusted list.
 * encode and decode write and read the position first, then the UUID. On the server thread, the
 * handler checks the sender, the block entity's type, ownership, and that the target is not the
 * sender. It then adds the UUID and replies with an OpenChestPermPacket built from the current
 * online players and trusted list, so the owner's permission screen reopens with fresh data.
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

public class AddChestTrustPacket {

    private final BlockPos pos;
    private final UUID targetUUID;

    public AddChestTrustPacket(BlockPos pos, UUID targetUUID) {
        this.pos = pos;
        this.targetUUID = targetUUID;
    }

    public static void encode(AddChestTrustPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.pos);
        buf.m_130077_(packet.targetUUID);
    }

    public static AddChestTrustPacket decode(FriendlyByteBuf buf) {
        return new AddChestTrustPacket(buf.m_130135_(), buf.m_130259_());
    }

    public static void handle(AddChestTrustPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        // The work is queued for the main server thread, while setPacketHandled runs straight away
        // whether or not the checks inside pass.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            BlockEntity blockEntity = sender.m_9236_().m_7702_(packet.pos);
            if (blockEntity instanceof SecureChestBlockEntity chest) {
                // Any failed check drops the request silently, with no reply to the client.
                if (!chest.isOwner(sender)) return;
                if (packet.targetUUID.equals(sender.m_20148_())) return;

                chest.addTrustedPlayer(packet.targetUUID);

                // Re-open the permission screen with updated data
                ModNetwork.sendToPlayer(buildPermPacket(sender, packet.pos, chest), sender);
            }
        });

        context.setPacketHandled(true);
    }

    private static OpenChestPermPacket buildPermPacket(ServerPlayer sender, BlockPos pos, SecureChestBlockEntity chest) {
        List<PermissionScreenData.PlayerEntry> online = new ArrayList<>();
        // The online list holds every connected player except the sender, who cannot trust
        // themself.
        for (ServerPlayer player : sender.f_8924_.m_6846_().m_11314_()) {
            if (!player.m_20148_().equals(sender.m_20148_())) {
                online.add(new PermissionScreenData.PlayerEntry(player.m_20148_(), player.m_36316_().getName()));
            }
        }

        List<PermissionScreenData.PlayerEntry> trusted = new ArrayList<>();
        for (UUID uuid : chest.getTrustedPlayers()) {
            ServerPlayer trustedPlayer = sender.f_8924_.m_6846_().m_11259_(uuid);
            // A trusted UUID that the player-list lookup cannot find is shown by its string form
            // instead of a name.
            String name = trustedPlayer != null ? trustedPlayer.m_36316_().getName() : uuid.toString();
            trusted.add(new PermissionScreenData.PlayerEntry(uuid, name));
        }

        return new OpenChestPermPacket(pos, online, trusted);
    }
}
