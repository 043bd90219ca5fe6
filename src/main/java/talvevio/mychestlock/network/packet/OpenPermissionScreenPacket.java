/*
 * Server-to-client packet that carries a block position, the online players that can be trusted,
 * and the current trusted players, each player as a UUID and a name. AddTrustedPlayerPacket sends
 * it after a successful add. Its wire format matches OpenChestPermPacket's: the position, then a
 * count followed by UUID/name pairs for the online list, then the same for the trusted list.
 * encode and decode must stay in the same order. handle opens the screen through
 * OpenPermissionScreenPacketClientHandler, on the client only.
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

public class OpenPermissionScreenPacket {

    private final BlockPos blockPos;
    private final List<PermissionScreenData.PlayerEntry> onlinePlayers;
    private final List<PermissionScreenData.PlayerEntry> trustedPlayers;

    public OpenPermissionScreenPacket(BlockPos blockPos,
                                      List<PermissionScreenData.PlayerEntry> onlinePlayers,
                                      List<PermissionScreenData.PlayerEntry> trustedPlayers) {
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

    public static void encode(OpenPermissionScreenPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.blockPos);

        // Each list is written as an int count followed by its entries, each entry a UUID and then
        // a name.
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

    /**
     * Reads the position first, then each count-prefixed list, mirroring encode step for step.
     */
    public static OpenPermissionScreenPacket decode(FriendlyByteBuf buf) {
        BlockPos blockPos = buf.m_130135_();

        int onlineSize = buf.readInt();
        List<PermissionScreenData.PlayerEntry> onlinePlayers = new ArrayList<>(onlineSize);
        for (int i = 0; i < onlineSize; i++) {
            UUID uuid = buf.m_130259_();
            String name = buf.m_130277_();
            onlinePlayers.add(new PermissionScreenData.PlayerEntry(uuid, name));
        }

        // The trusted section starts right after the last online pair, so a miscount in either
        // list misreads everything that follows.
        int trustedSize = buf.readInt();
        List<PermissionScreenData.PlayerEntry> trustedPlayers = new ArrayList<>(trustedSize);
        for (int i = 0; i < trustedSize; i++) {
            UUID uuid = buf.m_130259_();
            String name = buf.m_130277_();
            trustedPlayers.add(new PermissionScreenData.PlayerEntry(uuid, name));
        }

        return new OpenPermissionScreenPacket(blockPos, onlinePlayers, trustedPlayers);
    }

    public static void handle(OpenPermissionScreenPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        // The double supplier keeps OpenPermissionScreenPacketClientHandler, which is marked
        // client-only, from being loaded on a server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> OpenPermissionScreenPacketClientHandler.handle(packet)));

        context.setPacketHandled(true);
    }
}
