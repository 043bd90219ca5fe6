// Stand-in for Minecraft: a menu of slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final MenuType<?> type;

    /**
     * The container id is dropped here, while Minecraft keeps it in the menu.
     */
    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
    }

    public MenuType<?> getType() {
        return type;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * moveItemStackTo: merges into stacks of the same item first, then fills empty slots, in
     * [start, end), backwards when reverse; true when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                if (!slot.m_5857_(stack)) {
                    continue;
                }
                int limit = slot.getMaxStackSize(stack);
                if (pass == 0 && !there.m_41619_() && ItemStack.isSameItemSameTags(there, stack)
                        && there.m_41613_() < limit) {
                    int amount = Math.min(limit - there.m_41613_(), stack.m_41613_());
                    there.grow(amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && there.m_41619_() && limit > 0) {
                    int amount = Math.min(limit, stack.m_41613_());
                    slot.m_5852_(stack.copyWithCount(amount));
                    stack.m_41774_(amount);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
