/*
 * Client-to-server request that adds a trusted UUID to any lockable block entity through
 * BlockLockUtil, rather than only to a SecureChestBlockEntity. The wire format is the position
 * followed by the UUID. On the server thread, the handler needs a block entity at the position
 * that BlockLockUtil reports as locked and owned by the sender, and it rejects the sender's own
 * UUID. After adding, it replies with an OpenPermissionScreenPacket so the client's permission
 * screen reopens showing the updated list.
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

public class AddTrustedPlayerPacket {

    private final BlockPos pos;
    private final UUID targetUUID;

    public AddTrustedPlayerPacket(BlockPos pos, UUID targetUUID) {
        this.pos = pos;
        this.targetUUID = targetUUID;
    }

    public static void encode(AddTrustedPlayerPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.pos);
        buf.m_130077_(packet.targetUUID);
    }

    public static AddTrustedPlayerPacket decode(FriendlyByteBuf buf) {
        return new AddTrustedPlayerPacket(buf.m_130135_(), buf.m_130259_());
    }

    public static void handle(AddTrustedPlayerPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        // Queued for the main server thread; setPacketHandled below is called regardless of the
        // outcome.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) {
                return;
            }

            BlockEntity blockEntity = sender.m_9236_().m_7702_(packet.pos);
            if (blockEntity == null) {
                return;
            }

            // An unlocked block is refused before ownership is checked, so trust can only be
            // granted on blocks that already have a lock.
            if (!BlockLockUtil.isLocked(blockEntity)) {
                return;
            }

            if (!BlockLockUtil.isOwner(blockEntity, sender)) {
                return;
            }

            if (packet.targetUUID.equals(sender.m_20148_())) {
                return;
            }

            // Every rejection above returns without a reply, so the client only gets a refreshed
            // screen when the add actually ran.
            BlockLockUtil.addTrustedPlayer(blockEntity, packet.targetUUID);

            ModNetwork.sendToPlayer(buildScreenPacket(sender, packet.pos, blockEntity), sender);
        });

        context.setPacketHandled(true);
    }

    /**
     * Online entries exclude the sender. Trusted entries follow BlockLockUtil's list in its
     * iteration order, and each uses the UUID's string form as the name when the player-list
     * lookup returns null.
     */
    private static OpenPermissionScreenPacket buildScreenPacket(ServerPlayer sender, BlockPos pos, BlockEntity blockEntity) {
        List<PermissionScreenData.PlayerEntry> online = new ArrayList<>();
        for (ServerPlayer player : sender.f_8924_.m_6846_().m_11314_()) {
            if (!player.m_20148_().equals(sender.m_20148_())) {
                online.add(new PermissionScreenData.PlayerEntry(
                        player.m_20148_(),
                        player.m_36316_().getName()
                ));
            }
        }

        List<PermissionScreenData.PlayerEntry> trusted = new ArrayList<>();
        for (UUID uuid : BlockLockUtil.getTrustedPlayers(blockEntity)) {
            ServerPlayer trustedPlayer = sender.f_8924_.m_6846_().m_11259_(uuid);
            String name = trustedPlayer != null ? trustedPlayer.m_36316_().getName() : uuid.toString();
            trusted.add(new PermissionScreenData.PlayerEntry(uuid, name));
        }

        return new OpenPermissionScreenPacket(pos, online, trusted);
    }
}
