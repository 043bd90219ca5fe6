// Stand-in for Forge: what a packet handler is given about the packet it handles.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        @Nullable
        private final ServerPlayer sender;

        /**
         * sender: the sending player for a packet to the server, null for one to the client.
         */
        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /**
         * Runs the work at once.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
