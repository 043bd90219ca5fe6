// Stand-in for Minecraft: an item that places its block on the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_().m_121945_(context.getClickedFace());
        // Only air counts as free here, while Minecraft also places into replaceable blocks and
        // checks the placement context.
        if (!level.m_8055_(pos).isAir()) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.m_49966_();
        ItemStack stack = context.getItemInHand();
        level.m_7731_(pos, state, 3);
        block.m_6402_(level, pos, state, context.m_43723_(), stack);
        stack.m_41774_(1);
        return level.m_5776_() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }
}
