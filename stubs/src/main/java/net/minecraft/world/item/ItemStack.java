// Stand-in for Minecraft: a stack of items with an optional tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return !m_41619_() && item == other;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void m_41774_(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return item == null ? 64 : item.getMaxStackSize();
    }

    public ItemStack m_41777_() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    /**
     * Writes the item id, count and tag.
     */
    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", String.valueOf(BuiltInRegistries.ITEM.m_7981_(item)));
        // The count is written as an int here, while Minecraft writes it as a byte.
        out.m_128405_("Count", count);
        if (tag != null) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        ResourceLocation id = ResourceLocation.m_135820_(in.m_128461_("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128425_("tag", 10)) {
            stack.tag = in.m_128469_("tag").copy();
        }
        return stack;
    }
}
