// Stand-in for Minecraft: a chest's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {
    public static final BlockEntityType<ChestBlockEntity> TYPE = new BlockEntityType<>();

    /**
     * This holds no item slots, unlike Minecraft's 27-slot chest.
     */
    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }
}
