// Stand-in for Minecraft: a player's use of the held item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    public Level m_43725_() {
        return player.m_9236_();
    }

    public Player m_43723_() {
        return player;
    }

    public BlockPos m_8083_() {
        return hit.getBlockPos();
    }

    public Direction getClickedFace() {
        return hit.getDirection();
    }

    /**
     * The held stack is read anew on each call here, while Minecraft captures it when the context
     * is built.
     */
    public ItemStack getItemInHand() {
        return player.getItemInHand(hand);
    }
}
