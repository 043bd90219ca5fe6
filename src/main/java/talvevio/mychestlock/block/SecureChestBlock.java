/*
 * Places, opens and breaks the Secure Chest, keeping all of its state in the
 * SecureChestBlockEntity created for each position. On placement the entity either reloads a tag
 * stored on the item or takes the placing player as owner. On use it opens the chest menu for
 * players that canAccess admits, and sends others a red message naming the owner. On break it
 * copies the entity into a new Secure Chest item and drops that. The placement, use and break
 * handlers act only when level.m_5776_() is false and a SecureChestBlockEntity is found at the
 * position.
 */
package talvevio.mychestlock.block;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;
import talvevio.mychestlock.item.SecureChestBlockItem;
import talvevio.mychestlock.registry.ModItems;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The block of the Secure Chest; its block entity holds contents, upgrades, owner and trusted
 * players, and they travel with the item when the chest is broken.
 */
public class SecureChestBlock extends Block implements EntityBlock {

    public SecureChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SecureChestBlockEntity(pos, state);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);

        if (level.m_5776_() || !(level.m_7702_(pos) instanceof SecureChestBlockEntity chest)) {
            return;
        }

        // An item carrying a saved chest restores it whole; otherwise the placer becomes the owner.
        CompoundTag stored = SecureChestBlockItem.getStoredBlockEntityTag(stack);
        // The stored tag wins even when a player placed the item, so a carried chest keeps its
        // first owner instead of passing to whoever set it down; a placer that is not a Player,
        // null included, leaves the chest without an owner.
        if (stored != null) {
            chest.loadFromItemTag(stored);
        } else if (placer instanceof Player player) {
            chest.setOwner(player.m_20148_(), player.m_36316_().getName());
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // This branch answers SUCCESS without any access check and without opening a menu.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (!(level.m_7702_(pos) instanceof SecureChestBlockEntity chest)) {
            return InteractionResult.PASS;
        }

        if (!chest.canAccess(player)) {
            player.m_5661_(
                    Component.m_237110_("message.mychestlock.lock.block_owned_by", chest.getOwnerName())
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            return InteractionResult.FAIL;
        }

        // The cast holds because this point is reached only when m_5776_ is false; pos is sent
        // along with the menu, which lets the client menu find the block entity at that position.
        NetworkHooks.openScreen((ServerPlayer) player, chest, pos);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // The chest leaves as one item carrying all of it; there is no loot table, so nothing else
        // drops.
        if (!level.m_5776_() && level.m_7702_(pos) instanceof SecureChestBlockEntity chest) {
            ItemStack drop = new ItemStack(ModItems.SECURE_CHEST.get());
            SecureChestBlockItem.saveBlockEntityToStack(drop, chest);
            Block.m_49840_(level, pos, drop);
        }

        // The drop is built before the base handler runs, while the block entity is still there to
        // be read.
        super.m_5707_(level, pos, state, player);
    }
}
