/*
 * Carries a chest position with its unlocked slot count and stack level to the client so the
 * upgrade screen can show them. encode and decode must keep the same field order: position, then
 * unlockedSlots, then stackLevel. handle hands the work to the client-only handler, so the server
 * never loads client screen classes.
 */
package talvevio.mychestlock.network.packet;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenUpgPacket {

    private final BlockPos pos;
    private final int unlockedSlots;
    private final int stackLevel;

    public OpenUpgPacket(BlockPos pos, int unlockedSlots, int stackLevel) {
        this.pos = pos;
        this.unlockedSlots = unlockedSlots;
        this.stackLevel = stackLevel;
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getUnlockedSlots() {
        return unlockedSlots;
    }

    public int getStackLevel() {
        return stackLevel;
    }

    /**
     * Field order here is the wire format. decode reads the two ints back in this same order, so
     * swapping them would swap slots and level on the client.
     */
    public static void encode(OpenUpgPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.pos);
        buf.writeInt(packet.unlockedSlots);
        buf.writeInt(packet.stackLevel);
    }

    public static OpenUpgPacket decode(FriendlyByteBuf buf) {
        return new OpenUpgPacket(buf.m_130135_(), buf.readInt(), buf.readInt());
    }

    public static void handle(OpenUpgPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        // The nested supplier means the client handler class is only touched when running on the
        // client. On a dedicated server this work does nothing.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> OpenUpgPacketClientHandler.handle(packet)));

        context.setPacketHandled(true);
    }
}
