/*
 * Item that locks a block entity to the player who uses it on a block. On the branch where m_5776_
 * is false, it checks in order for a player, a block entity, BlockLockUtil.supportsLocking and an
 * existing lock. Each refusal sends a colored translated message and returns FAIL. If every check
 * passes, BlockLockUtil.lock records the player's UUID and profile name as owner, a green success
 * message is sent, and CONSUME is returned. The tooltip adds a gray description line ahead of the
 * inherited lines.
 */
package talvevio.mychestlock.item;

import talvevio.mychestlock.capability.BlockLockUtil;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LockItem extends Item {
    public LockItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // When m_5776_ is true the method returns SUCCESS without reading or changing any lock
        // state; all checks and locking happen on the other branch.
        if (context.m_43725_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // Locking needs an owner UUID and name, so use without a player fails before any block is
        // read.
        if (context.m_43723_() == null) {
            return InteractionResult.FAIL;
        }

        BlockPos pos = context.m_8083_();
        BlockEntity blockEntity = context.m_43725_().m_7702_(pos);

        if (blockEntity == null) {
            context.m_43723_().m_5661_(
                    Component.m_237115_("message.mychestlock.lock.invalid_block")
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            return InteractionResult.FAIL;
        }

        if (!BlockLockUtil.supportsLocking(blockEntity)) {
            context.m_43723_().m_5661_(
                    Component.m_237115_("message.mychestlock.lock.unsupported_block")
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            return InteractionResult.FAIL;
        }

        // An existing lock is reported in yellow rather than red and is left as it is, so a second
        // use never replaces the owner.
        if (BlockLockUtil.isLocked(blockEntity)) {
            context.m_43723_().m_5661_(
                    Component.m_237115_("message.mychestlock.lock.already_locked")
                            .m_130940_(ChatFormatting.YELLOW),
                    true
            );
            return InteractionResult.FAIL;
        }

        BlockLockUtil.lock(
                blockEntity,
                context.m_43723_().m_20148_(),
                context.m_43723_().m_36316_().getName()
        );

        context.m_43723_().m_5661_(
                Component.m_237115_("message.mychestlock.lock.success")
                        .m_130940_(ChatFormatting.GREEN),
                true
        );

        // The stack is not shrunk in this method, and CONSUME is returned only after the lock has
        // been written.
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // The description key is the item's m_5524_ value with ".desc" appended, and it is added
        // before the inherited tooltip lines.
        tooltipComponents.add(
                Component.m_237115_(this.m_5524_() + ".desc")
                        .m_130940_(ChatFormatting.GRAY)
        );
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
    }
}
