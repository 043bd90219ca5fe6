// Stand-in for Minecraft: a player's 36 slots (0-8 hotbar, the first selected) and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    final List<ItemStack> items;
    final List<ItemStack> offhand;

    /**
     * A client player's inventory shares the slots of its server player's, standing in for the
     * game's inventory sync.
     */
    public Inventory(Player player, Inventory sharedWith) {
        this.f_35978_ = player;
        this.items = sharedWith != null ? sharedWith.items : new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
        this.offhand = sharedWith != null ? sharedWith.offhand : new ArrayList<>(List.of(ItemStack.f_41583_));
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    /**
     * Puts the stack into the first empty slot; false when there is none.
     */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).m_41619_()) {
                items.set(slot, stack);
                return true;
            }
        }
        return false;
    }
}
