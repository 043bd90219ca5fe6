// Stand-in for Minecraft: the vanilla items the mod prices with (the host registers them).
package net.minecraft.world.item;

public class Items {
    public static final Item f_151052_ = new Item(new Item.Properties());
    public static final Item f_42416_ = new Item(new Item.Properties());
    public static final Item f_42417_ = new Item(new Item.Properties());
    public static final Item f_42415_ = new Item(new Item.Properties());
    public static final Item f_42419_ = new Item(new Item.Properties());
}
