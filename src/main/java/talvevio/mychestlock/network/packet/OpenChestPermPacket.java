/*
 * Server-to-client packet carrying a chest position, the online players that can be trusted, and
 * the current trusted players, each player as a UUID and a name. The wire format is the position,
 * then an int count followed by that many UUID/name pairs for the online list, then the same for
 * the trusted list. decode reads in exactly this order, so any change to encode must be mirrored
 * there. handle passes the decoded packet to OpenChestPermPacketClientHandler, but only on the
 * client.
 */
package talvevio.mychestlock.network.packet;

import talvevio.mychestlock.client.screen.PermissionScreenData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenChestPermPacket {

    private final BlockPos blockPos;
    private final List<PermissionScreenData.PlayerEntry> onlinePlayers;
    private final List<PermissionScreenData.PlayerEntry> trustedPlayers;

    public OpenChestPermPacket(BlockPos blockPos, List<PermissionScreenData.PlayerEntry> onlinePlayers, List<PermissionScreenData.PlayerEntry> trustedPlayers) {
        this.blockPos = blockPos;
        this.onlinePlayers = onlinePlayers;
        this.trustedPlayers = trustedPlayers;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public List<PermissionScreenData.PlayerEntry> getOnlinePlayers() {
        return onlinePlayers;
    }

    public List<PermissionScreenData.PlayerEntry> getTrustedPlayers() {
        return trustedPlayers;
    }

    public static void encode(OpenChestPermPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.blockPos);
        // The count is written before the entries so that decode knows how many pairs to read.
        buf.writeInt(packet.onlinePlayers.size());
        for (PermissionScreenData.PlayerEntry entry : packet.onlinePlayers) {
            buf.m_130077_(entry.uuid());
            buf.m_130070_(entry.name());
        }
        buf.writeInt(packet.trustedPlayers.size());
        for (PermissionScreenData.PlayerEntry entry : packet.trustedPlayers) {
            buf.m_130077_(entry.uuid());
            buf.m_130070_(entry.name());
        }
    }

    public static OpenChestPermPacket decode(FriendlyByteBuf buf) {
        BlockPos blockPos = buf.m_130135_();
        int onlineSize = buf.readInt();
        // The list is presized with the decoded count; entries are read back in the order they
        // were written.
        List<PermissionScreenData.PlayerEntry> onlinePlayers = new ArrayList<>(onlineSize);
        for (int i = 0; i < onlineSize; i++) {
            UUID uuid = buf.m_130259_();
            String name = buf.m_130277_();
            onlinePlayers.add(new PermissionScreenData.PlayerEntry(uuid, name));
        }
        // The trusted section starts right after the last online pair, so the two lists must be
        // read in the same order they were written.
        int trustedSize = buf.readInt();
        List<PermissionScreenData.PlayerEntry> trustedPlayers = new ArrayList<>(trustedSize);
        for (int i = 0; i < trustedSize; i++) {
            UUID uuid = buf.m_130259_();
            String name = buf.m_130277_();
            trustedPlayers.add(new PermissionScreenData.PlayerEntry(uuid, name));
        }
        return new OpenChestPermPacket(blockPos, onlinePlayers, trustedPlayers);
    }

    public static void handle(OpenChestPermPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The nested supplier keeps OpenChestPermPacketClientHandler, a client-only class, from
        // being loaded unless the code runs on the client.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> OpenChestPermPacketClientHandler.handle(packet)));
        context.setPacketHandled(true);
    }
}
