/*
 * Raises a secure chest's stack upgrade level when its owner pays the item cost. The server
 * confirms ownership and that another upgrade is allowed, then takes the cost from the player's
 * inventory and applies the upgrade. It replies with an OpenUpgPacket so the upgrade screen shows
 * the new slot count and level.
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

public class UpgStackPacket {

    private final BlockPos pos;

    public UpgStackPacket(BlockPos pos) {
        this.pos = pos;
    }

    public static void encode(UpgStackPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130064_(msg.pos);
    }

    public static UpgStackPacket decode(FriendlyByteBuf buffer) {
        return new UpgStackPacket(buffer.m_130135_());
    }

    public static void handle(UpgStackPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;

            BlockEntity be = sender.m_9236_().m_7702_(msg.pos);
            if (be instanceof SecureChestBlockEntity chest) {
                if (!chest.isOwner(sender)) return;
                if (!chest.canUpgradeStack()) return;

                ItemStack cost = chest.getNextStackUpgradeCost();
                // An empty cost stack ends the request with no upgrade and no reply.
                if (cost.m_41619_()) return;

                // Payment comes before the upgrade, so a player who lacks the items gets neither
                // an upgrade nor a reply.
                if (!removeRequiredItem(sender, cost)) return;

                chest.upgradeStackLevel();

                ModNetwork.sendToPlayer(new OpenUpgPacket(msg.pos,
                        chest.getUnlockedSlots(), chest.getStackUpgradeLevel()), sender);
            }
        });

        context.setPacketHandled(true);
    }

    /**
     * Works in two passes. The first totals every slot holding the cost's item. The second takes
     * from those slots in inventory order until the cost is met. For a cost of 10 with slots
     * holding 6 and 8, the first pass finds 14, then the second takes 6 and then 4, leaving 4 in
     * the second slot.
     */
    private static boolean removeRequiredItem(ServerPlayer player, ItemStack cost) {
        int needed = cost.m_41613_();

        // Take nothing unless the inventory holds the full cost
        int available = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(cost.m_41720_())) available += stack.m_41613_();
        }
        if (available < needed) return false;

        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_150930_(cost.m_41720_())) continue;

            // taken is capped by both the remaining need and the slot's count, so no slot is
            // reduced below zero and no more than the cost is removed.
            int taken = Math.min(needed, stack.m_41613_());
            stack.m_41774_(taken);
            needed -= taken;

            if (needed <= 0) return true;
        }

        return false;
    }
}
