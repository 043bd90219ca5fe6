/*
 * Collects locked block entities within 24 blocks of the requesting player and reports them back
 * in one SyncNearbyLocksPacket. The server walks a 5 by 5 square of chunks around the player's
 * chunk. It filters each chunk's block entities by squared distance and lock state, then picks a
 * colour for each lock. The reply is sent even when the list is empty.
 */
package talvevio.mychestlock.network.packet;

import talvevio.mychestlock.capability.BlockLockUtil;
import talvevio.mychestlock.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client asks for locked blocks around its player. The server scans around the sender's own position,
 * not the one sent, and replies with a SyncNearbyLocksPacket that colours each lock by the sender's
 * relation to it.
 */
public class RequestNearbyLocksPacket {

    private final BlockPos center;

    public RequestNearbyLocksPacket(BlockPos center) {
        this.center = center;
    }

    public static void encode(RequestNearbyLocksPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130064_(msg.center);
    }

    public static RequestNearbyLocksPacket decode(FriendlyByteBuf buffer) {
        return new RequestNearbyLocksPacket(buffer.m_130135_());
    }

    public static void handle(RequestNearbyLocksPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            BlockPos center = player.m_20183_();
            List<SyncNearbyLocksPacket.LockView> views = new ArrayList<>();

            int chunkRadius = 2;
            // Shifting by 4 turns a block coordinate into its chunk coordinate, rounding down for
            // negatives. Block x 37 gives chunk 2, and block x -5 gives chunk -1.
            int centerChunkX = center.m_123341_() >> 4;
            int centerChunkZ = center.m_123343_() >> 4;
            // This is compared against a squared distance, so no square root is needed: 24 * 24 =
            // 576. A chunk radius of 2 reaches at least 32 blocks past the edge of the player's
            // chunk horizontally, which covers the 24-block limit.
            int maxDistanceSq = 24 * 24;

            for (int chunkX = centerChunkX - chunkRadius; chunkX <= centerChunkX + chunkRadius; chunkX++) {
                for (int chunkZ = centerChunkZ - chunkRadius; chunkZ <= centerChunkZ + chunkRadius; chunkZ++) {
                    // Chunks that fail this check are skipped, so locks inside them are left out
                    // of the reply.
                    if (!level.m_7232_(chunkX, chunkZ)) continue;
                    LevelChunk chunk = level.m_6325_(chunkX, chunkZ);

                    for (Map.Entry<BlockPos, BlockEntity> entry : chunk.m_62954_().entrySet()) {
                        BlockPos pos = entry.getKey();
                        BlockEntity blockEntity = entry.getValue();

                        if (pos.m_123331_(center) > maxDistanceSq) continue;
                        if (!BlockLockUtil.isLocked(blockEntity)) continue;

                        SyncNearbyLocksPacket.LockColor color;
                        // Owner is tested before access, so an owner who would also pass the
                        // access check is coloured OWNER rather than TRUSTED.
                        if (BlockLockUtil.isOwner(blockEntity, player)) {
                            color = SyncNearbyLocksPacket.LockColor.OWNER;
                        } else if (BlockLockUtil.canAccess(blockEntity, player)) {
                            color = SyncNearbyLocksPacket.LockColor.TRUSTED;
                        } else {
                            color = SyncNearbyLocksPacket.LockColor.OTHER;
                        }

                        views.add(new SyncNearbyLocksPacket.LockView(pos, color));
                    }
                }
            }

            ModNetwork.sendToPlayer(new SyncNearbyLocksPacket(views), player);
        });

        context.setPacketHandled(true);
    }
}
