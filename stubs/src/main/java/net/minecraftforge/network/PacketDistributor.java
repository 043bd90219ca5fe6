// Stand-in for Forge: says where a packet from the server goes (here: to one player).
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor {
    public static final PacketDistributor PLAYER = new PacketDistributor();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<ServerPlayer> player) {
        return new PacketTarget(player);
    }

    public static class PacketTarget {
        private final Supplier<ServerPlayer> player;

        private PacketTarget(Supplier<ServerPlayer> player) {
            this.player = player;
        }

        /**
         * The player the packet goes to.
         */
        public ServerPlayer player() {
            return player.get();
        }
    }
}
