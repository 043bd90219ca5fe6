/*
 * Client request to unlock the next slot of a SecureChestBlockEntity; the packet carries only the
 * chest's position. On the server thread, the handler requires that the sender owns the chest,
 * that another slot can be unlocked, that the cost is not empty, and that removeRequiredItem
 * manages to take the cost from the sender's inventory. Only then does it unlock the slot. It
 * answers with an OpenUpgPacket holding the new unlocked count and the stack upgrade level.
 */
package talvevio.mychestlock.network.packet;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;
import talvevio.mychestlock.network.ModNetwork;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class BuySlotPacket {
    private final BlockPos pos;

    public BuySlotPacket(BlockPos pos) {
        this.pos = pos;
    }

    public static void encode(BuySlotPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.pos);
    }

    public static BuySlotPacket decode(FriendlyByteBuf buf) {
        return new BuySlotPacket(buf.m_130135_());
    }

    public static void handle(BuySlotPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            BlockEntity blockEntity = sender.m_9236_().m_7702_(packet.pos);
            if (!(blockEntity instanceof SecureChestBlockEntity chest)) return;

            if (!chest.isOwner(sender)) return;
            if (!chest.canUnlockNextSlot()) return;

            ItemStack cost = chest.getNextSlotCost();
            // An empty cost aborts the purchase rather than unlocking the slot for free.
            if (cost.m_41619_()) return;
            if (!removeRequiredItem(sender, cost)) return;
            // Unlocking only after payment succeeds means a failed payment leaves the chest
            // unchanged.
            chest.unlockNextSlot();

            ModNetwork.sendToPlayer(
                    new OpenUpgPacket(packet.pos, chest.getUnlockedSlots(), chest.getStackUpgradeLevel()),
                    sender
            );
        });

        context.setPacketHandled(true);
    }

    /**
     * Works in two passes over the player's inventory, matching stacks by the cost's item. The
     * first pass adds up the matching counts and returns false without taking anything if the
     * total is short. The second pass shrinks matching stacks in slot order until the cost is
     * covered. For example, with a cost of 5 and matching stacks of 3 and 4, it takes 3 and then
     * 2, leaving 2.
     */
    private static boolean removeRequiredItem(ServerPlayer player, ItemStack cost) {
        int needed = cost.m_41613_();

        // Make sure the full cost is available before taking anything
        int available = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(cost.m_41720_())) {
                available += stack.m_41613_();
            }
        }
        if (available < needed) {
            return false;
        }

        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(cost.m_41720_())) {
                int taken = Math.min(needed, stack.m_41613_());
                stack.m_41774_(taken);
                needed -= taken;

                if (needed <= 0)
                    return true;
            }
        }

        return false;
    }
}
