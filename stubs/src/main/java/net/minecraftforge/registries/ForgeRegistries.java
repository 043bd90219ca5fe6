// Stand-in for Forge: the registries a mod registers into.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = of(BuiltInRegistries.f_256975_);
    public static final IForgeRegistry<Item> ITEMS = of(BuiltInRegistries.ITEM);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = of(BuiltInRegistries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = of(BuiltInRegistries.MENU);

    /**
     * In the order their RegisterEvents are posted.
     */
    public static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, ITEMS, BLOCK_ENTITY_TYPES, MENU_TYPES);

    private ForgeRegistries() {
    }

    /**
     * Forge builds its own registry object for each; this stub only wraps the game's registry in a
     * lambda.
     */
    private static <T> IForgeRegistry<T> of(Registry<T> registry) {
        return () -> registry;
    }
}
