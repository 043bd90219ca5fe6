// Stand-in for Minecraft: an item.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxStackSize;

    /**
     * Only the stack size is kept from the properties here, while Minecraft also keeps rarity,
     * durability and others.
     */
    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /**
     * getDescriptionId: "item.<namespace>.<path>" from the item registry.
     */
    public String m_5524_() {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
