/*
 * Block item for the secure chest that can carry the chest's saved data in its stack tag under the
 * "SecureChestData" key. saveBlockEntityToStack writes the block entity's saveToItemTag result
 * there. hasStoredBlockEntityData and getStoredBlockEntityTag read it back, and the getter returns
 * null when the key is absent. The tooltip uses that stored tag to show the unlocked slots, the
 * stack upgrade multiplier and the owner.
 */
package talvevio.mychestlock.item;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class SecureChestBlockItem extends BlockItem {
    /**
     * The write path and both read paths use this same key, so changing it hides data already
     * saved on existing stacks.
     */
    public static final String BLOCK_ENTITY_TAG = "SecureChestData";

    public SecureChestBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    public static void saveBlockEntityToStack(ItemStack stack, SecureChestBlockEntity blockEntity) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_(BLOCK_ENTITY_TAG, blockEntity.saveToItemTag());
    }

    /**
     * The first check guards the m_41783_ call, so a stack that has no tag gives false instead of
     * being read.
     */
    public static boolean hasStoredBlockEntityData(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128441_(BLOCK_ENTITY_TAG);
    }

    @Nullable
    public static CompoundTag getStoredBlockEntityTag(ItemStack stack) {
        // Callers must handle null here; the tooltip below returns early and adds no lines.
        if (!hasStoredBlockEntityData(stack)) {
            return null;
        }

        return stack.m_41783_().m_128469_(BLOCK_ENTITY_TAG);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        CompoundTag stored = getStoredBlockEntityTag(stack);
        if (stored == null) {
            return;
        }

        int unlockedSlots = stored.m_128451_("UnlockedSlots");
        int stackUpgradeLevel = stored.m_128451_("StackUpgradeLevel");
        String ownerName = stored.m_128461_("OwnerName");

        // The slot count is shown against all 132 slots, e.g. "Slots: 40/132".
        tooltip.add(Component.m_237113_("Slots: " + unlockedSlots + "/" + SecureChestBlockEntity.TOTAL_SLOTS));
        // The stored level is shown plus one, so level 0 reads "x1" and level 2 reads "x3".
        tooltip.add(Component.m_237113_("Stack Upgrade: x" + (stackUpgradeLevel + 1)));
        // A blank stored owner name leaves the owner line out, so the tooltip then has only the
        // two count lines.
        if (!ownerName.isBlank()) {
            tooltip.add(Component.m_237113_("Owner: " + ownerName));
        }
    }
}
