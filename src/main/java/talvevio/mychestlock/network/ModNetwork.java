/*
 * Creates the channel mychestlock:main and registers eleven packet types on it, each with its own
 * encode, decode and handle methods. register must run before any packet goes out. Its ids come
 * from one counter in call order, so adding a packet anywhere but the end shifts the id of every
 * packet after it. sendToServer and sendToPlayer are thin wrappers over the same channel, the
 * first for client code and the second for one target player.
 */
package talvevio.mychestlock.network;

import talvevio.mychestlock.network.packet.AddChestTrustPacket;
import talvevio.mychestlock.network.packet.AddTrustedPlayerPacket;
import talvevio.mychestlock.network.packet.BuySlotPacket;
import talvevio.mychestlock.network.packet.OpenChestPermPacket;
import talvevio.mychestlock.network.packet.OpenPermissionScreenPacket;
import talvevio.mychestlock.network.packet.OpenUpgPacket;
import talvevio.mychestlock.network.packet.RemoveChestTrustPacket;
import talvevio.mychestlock.network.packet.RemoveTrustedPlayerPacket;
import talvevio.mychestlock.network.packet.RequestNearbyLocksPacket;
import talvevio.mychestlock.network.packet.SyncNearbyLocksPacket;
import talvevio.mychestlock.network.packet.UpgStackPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * One channel carries every packet of the mod; both sides must register them in the same order,
 * since the index is what goes on the wire.
 */
public class ModNetwork {

    /**
     * The channel accepts a peer only when that peer's version string equals this one, checked the
     * same way on client and server.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("mychestlock", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids start at 0: AddChestTrustPacket gets 0 and SyncNearbyLocksPacket, the eleventh, gets
        // 10.
        int id = 0;

        CHANNEL.registerMessage(id++, AddChestTrustPacket.class, AddChestTrustPacket::encode, AddChestTrustPacket::decode, AddChestTrustPacket::handle);
        CHANNEL.registerMessage(id++, RemoveChestTrustPacket.class, RemoveChestTrustPacket::encode, RemoveChestTrustPacket::decode, RemoveChestTrustPacket::handle);
        CHANNEL.registerMessage(id++, OpenChestPermPacket.class, OpenChestPermPacket::encode, OpenChestPermPacket::decode, OpenChestPermPacket::handle);
        CHANNEL.registerMessage(id++, AddTrustedPlayerPacket.class, AddTrustedPlayerPacket::encode, AddTrustedPlayerPacket::decode, AddTrustedPlayerPacket::handle);
        CHANNEL.registerMessage(id++, RemoveTrustedPlayerPacket.class, RemoveTrustedPlayerPacket::encode, RemoveTrustedPlayerPacket::decode, RemoveTrustedPlayerPacket::handle);
        CHANNEL.registerMessage(id++, OpenPermissionScreenPacket.class, OpenPermissionScreenPacket::encode, OpenPermissionScreenPacket::decode, OpenPermissionScreenPacket::handle);
        CHANNEL.registerMessage(id++, BuySlotPacket.class, BuySlotPacket::encode, BuySlotPacket::decode, BuySlotPacket::handle);
        CHANNEL.registerMessage(id++, UpgStackPacket.class, UpgStackPacket::encode, UpgStackPacket::decode, UpgStackPacket::handle);
        CHANNEL.registerMessage(id++, OpenUpgPacket.class, OpenUpgPacket::encode, OpenUpgPacket::decode, OpenUpgPacket::handle);
        CHANNEL.registerMessage(id++, RequestNearbyLocksPacket.class, RequestNearbyLocksPacket::encode, RequestNearbyLocksPacket::decode, RequestNearbyLocksPacket::handle);
        CHANNEL.registerMessage(id++, SyncNearbyLocksPacket.class, SyncNearbyLocksPacket::encode, SyncNearbyLocksPacket::decode, SyncNearbyLocksPacket::handle);
    }

    public static void sendToServer(Object message) {
        // Only meaningful where there is a connection to a server, that is, in client code.
        CHANNEL.sendToServer(message);
    }

    public static void sendToPlayer(Object message, ServerPlayer player) {
        // The PLAYER target sends the message over that one player's connection only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
