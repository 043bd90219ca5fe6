// Stand-in for Forge: a player's interaction with the world.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
    }

    public Player getEntity() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    /**
     * The player's level.
     */
    public Level getLevel() {
        return player.m_9236_();
    }

    /**
     * A right click on a block, fired once per hand. The host skips the block's and the item's
     * use when canceled or when that use is DENY.
     */
    public static class RightClickBlock extends PlayerInteractEvent {
        private Event.Result useBlock = Event.Result.DEFAULT;
        private Event.Result useItem = Event.Result.DEFAULT;
        private InteractionResult cancellationResult = InteractionResult.PASS;

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) {
            super(player, hand, pos);
        }

        public Event.Result getUseBlock() {
            return useBlock;
        }

        public void setUseBlock(Event.Result useBlock) {
            this.useBlock = useBlock;
        }

        public Event.Result getUseItem() {
            return useItem;
        }

        public void setUseItem(Event.Result useItem) {
            this.useItem = useItem;
        }

        /**
         * What the click returns when the event is canceled.
         */
        public InteractionResult getCancellationResult() {
            return cancellationResult;
        }

        public void setCancellationResult(InteractionResult result) {
            this.cancellationResult = result;
        }
    }
}
