/*
 * Builds the container menu for a SecureChestBlockEntity by adding the chest's ItemStackHandler
 * slots first, then the 27 main player-inventory slots, then the 9 hotbar slots. The quick-move
 * handler depends on that fixed order to tell which region a slot index belongs to. Chest slots
 * ask the block entity for the unlocked count and stack limit on every check, so unlocking a slot
 * or changing the limit takes effect in an already open menu without rebuilding it. The
 * buffer-based constructor finds the block entity from a position written into the buffer and then
 * hands off to the direct constructor.
 */
package talvevio.mychestlock.menu;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;
import talvevio.mychestlock.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class SecureChestMenu extends AbstractContainerMenu {

    /**
     * Pixel origin of the chest grid; each column and each row moves SLOT_SIZE pixels further.
     */
    public static final int CHEST_START_X = 8;
    public static final int CHEST_START_Y = 18;
    public static final int SLOT_SIZE = 18;

    /**
     * Player grid origin: the three main rows sit at y = 230, 248 and 266, and the hotbar sits
     * below them at HOTBAR_START_Y.
     */
    public static final int PLAYER_INV_START_X = 34;
    public static final int PLAYER_INV_START_Y = 230;
    public static final int HOTBAR_START_Y = 288;

    private final SecureChestBlockEntity blockEntity;
    private final ItemStackHandler chestInventory;

    public SecureChestMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, getBlockEntity(playerInventory, extraData));
    }

    public SecureChestMenu(int containerId, Inventory playerInventory, SecureChestBlockEntity blockEntity) {
        super(ModMenus.SECURE_CHEST.get(), containerId);
        this.blockEntity = blockEntity;
        this.chestInventory = blockEntity.getInventory();

        // The order of these calls fixes the slot indices: chest slots come first, so m_7648_ can
        // treat any index below TOTAL_SLOTS as a chest slot.
        addSecureChestSlots();
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    /**
     * Reads a block position from the buffer and looks it up in the player's level. A null buffer,
     * or a block entity of any other type, throws IllegalStateException instead of opening a menu
     * with no chest behind it.
     */
    private static SecureChestBlockEntity getBlockEntity(Inventory playerInventory, FriendlyByteBuf extraData) {
        if (extraData == null) {
            throw new IllegalStateException("Missing FriendlyByteBuf for SecureChestMenu");
        }

        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_());

        if (blockEntity instanceof SecureChestBlockEntity secureChestBlockEntity) {
            return secureChestBlockEntity;
        }

        throw new IllegalStateException("Block entity is not a SecureChestBlockEntity");
    }

    private void addSecureChestSlots() {
        for (int row = 0; row < SecureChestBlockEntity.ROWS; row++) {
            for (int col = 0; col < SecureChestBlockEntity.COLUMNS; col++) {
                // Row-major index. For example, if COLUMNS were 9, row 2 col 3 would map to 3 +
                // 2*9 = 21 and be drawn at x = 8 + 3*18 = 62, y = 18 + 2*18 = 54.
                int slotIndex = col + row * SecureChestBlockEntity.COLUMNS;
                int x = CHEST_START_X + col * SLOT_SIZE;
                int y = CHEST_START_Y + row * SLOT_SIZE;

                // Slots beyond the chest's unlocked count are inactive and reject items
                m_38897_(new SlotItemHandler(chestInventory, slotIndex, x, y) {
                    @Override
                    public boolean m_6659_() {
                        // Compared against the live unlocked count, so a slot bought while the
                        // menu is open becomes usable at once.
                        return slotIndex < blockEntity.getUnlockedSlots();
                    }

                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        // Both checks must pass: the unlocked-slot rule first, then the handler's
                        // own acceptance check from super.
                        return slotIndex < blockEntity.getUnlockedSlots() && super.m_5857_(stack);
                    }

                    @Override
                    public int m_6641_() {
                        // The limit is read from the block entity on each call rather than cached
                        // in the slot.
                        return blockEntity.getMaxStackSizeForChest();
                    }
                });
            }
        }
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory uses player indices 9 to 35, after the hotbar's 0 to 8. For
                // example, row 1 col 2 gives 2 + 9 + 9 = 20, drawn at x = 70, y = 248.
                int slot = col + row * 9 + 9;
                int x = PLAYER_INV_START_X + col * SLOT_SIZE;
                int y = PLAYER_INV_START_Y + row * SLOT_SIZE;
                this.m_38897_(new Slot(playerInventory, slot, x, y));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 share the main grid's x positions on a single row.
            this.m_38897_(new Slot(playerInventory, col, PLAYER_INV_START_X + col * SLOT_SIZE, HOTBAR_START_Y));
        }
    }

    public SecureChestBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public int getUnlockedSlots() {
        return blockEntity.getUnlockedSlots();
    }

    public int getStackUpgradeLevel() {
        return blockEntity.getStackUpgradeLevel();
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while the block entity still has a level and is still the one
        // registered at its position, so a broken or replaced chest invalidates it.
        if (blockEntity.m_58904_() == null) return false;
        if (blockEntity.m_58904_().m_7702_(blockEntity.m_58899_()) != blockEntity) return false;

        // Measured from the block's centre, offset 0.5 on each axis, and compared against 64.0.
        return player.m_20275_(
                blockEntity.m_58899_().m_123341_() + 0.5D,
                blockEntity.m_58899_().m_123342_() + 0.5D,
                blockEntity.m_58899_().m_123343_() + 0.5D
        ) <= 64.0D;
    }

    /**
     * Shift-click transfer between the chest and the player. It returns a copy of the source stack
     * taken before the move, or ItemStack.f_41583_ when the slot is missing or empty, or when the
     * merge fails.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemStackCopy = ItemStack.f_41583_;
        Slot sourceSlot = this.f_38839_.get(index);

        if (sourceSlot != null && sourceSlot.m_6657_()) {
            ItemStack sourceStack = sourceSlot.m_7993_();
            itemStackCopy = sourceStack.m_41777_();

            // For example, with TOTAL_SLOTS at 54, the main player slots span 54 to 80, the hotbar
            // spans 81 to 89, and playerEnd is 90, an exclusive bound.
            int chestSlotCount = SecureChestBlockEntity.TOTAL_SLOTS;
            int unlockedChestSlots = blockEntity.getUnlockedSlots();
            int playerInventoryStart = chestSlotCount;
            int hotbarStart = playerInventoryStart + 27;
            int playerEnd = hotbarStart + 9;

            if (index < chestSlotCount) {
                // Chest to player: any player or hotbar slot is a target.
                if (!this.m_38903_(sourceStack, playerInventoryStart, playerEnd, true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // Player to chest: only indices below the unlocked count are targets, so locked
                // slots receive nothing even though they are in the slot list.
                if (!this.m_38903_(sourceStack, 0, unlockedChestSlots, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // The merge changes sourceStack in place. An emptied stack clears the slot; otherwise
            // the slot is marked changed.
            if (sourceStack.m_41619_()) {
                sourceSlot.m_5852_(ItemStack.f_41583_);
            } else {
                sourceSlot.m_6654_();
            }

            sourceSlot.m_142406_(player, sourceStack);
            return itemStackCopy;
        }

        return ItemStack.f_41583_;
    }
}
