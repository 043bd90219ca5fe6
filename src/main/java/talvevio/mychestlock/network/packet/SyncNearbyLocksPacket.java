/*
 * Carries the list of nearby locks, each a position and a colour, from the server to the client,
 * where it is handed to the render cache. On the wire it is a count followed by that many position
 * and colour pairs.
 */
package talvevio.mychestlock.network.packet;

import talvevio.mychestlock.client.NearbyLockRenderCache;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncNearbyLocksPacket {

    private final List<LockView> locks;

    public SyncNearbyLocksPacket(List<LockView> locks) {
        this.locks = locks;
    }

    public static void encode(SyncNearbyLocksPacket msg, FriendlyByteBuf buffer) {
        // decode reads this count first and loops that many times, so each lock must write exactly
        // one position and then one colour.
        buffer.writeInt(msg.locks.size());
        for (LockView lock : msg.locks) {
            buffer.m_130064_(lock.pos());
            buffer.m_130068_(lock.color());
        }
    }

    public static SyncNearbyLocksPacket decode(FriendlyByteBuf buffer) {
        int size = buffer.readInt();
        // The count read from the buffer is also used as the list's starting capacity.
        List<LockView> locks = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            locks.add(new LockView(
                    buffer.m_130135_(),
                    buffer.m_130066_(LockColor.class)
            ));
        }

        return new SyncNearbyLocksPacket(locks);
    }

    public static void handle(SyncNearbyLocksPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        // The whole received list is passed to the cache in one call on the main thread.
        context.enqueueWork(() -> NearbyLockRenderCache.replace(msg.locks));

        context.setPacketHandled(true);
    }

    public record LockView(BlockPos pos, LockColor color) {
    }

    /**
     * Set by the server for each requesting player, checked in order: owner, then trusted, then
     * other.
     */
    public enum LockColor {
        OWNER,
        TRUSTED,
        OTHER
    }
}
