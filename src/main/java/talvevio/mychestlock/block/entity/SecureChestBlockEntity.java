/*
 * A block entity for a chest with a 12 by 11 grid of 132 slots, of which only a prefix is usable,
 * plus an owner, a set of trusted players and a stack-size upgrade level. The anonymous
 * ItemStackHandler reads unlockedSlots and stackUpgradeLevel on every call, so unlocking or
 * upgrading changes its slot rules at once. saveToItemTag and loadFromItemTag do the full round
 * trip, both for world saving through m_183515_ and m_142466_ and for callers that store the chest
 * in an item tag. Every mutator ends in m_6596_, whose override also pushes a block update when a
 * level is present. The inventory is exposed as the ITEM_HANDLER capability from onLoad until
 * invalidateCaps.
 */
package talvevio.mychestlock.block.entity;

import talvevio.mychestlock.menu.SecureChestMenu;
import talvevio.mychestlock.registry.ModBlockEntities;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class SecureChestBlockEntity extends BlockEntity implements MenuProvider {

    public static final int COLUMNS = 12;
    public static final int ROWS = 11;
    /**
     * 12 × 11 = 132 slots; slot s is in row s / 12, so slot 36 is the first slot of row 3.
     */
    public static final int TOTAL_SLOTS = COLUMNS * ROWS;

    /**
     * The first three full rows (slots 0 to 35) are always open; setUnlockedSlots and
     * loadFromItemTag never clamp below this.
     */
    public static final int DEFAULT_UNLOCKED_SLOTS = 36;

    /**
     * Levels 0 to 3 give per-slot limits of 64, 128, 192 and 256 in getMaxStackSizeForChest.
     */
    public static final int MAX_STACK_UPGRADE_LEVEL = 3;

    /**
     * null means unowned, and canAccess then admits any non-null player.
     */
    private UUID ownerUUID;

    private String ownerName = "";

    private final Set<UUID> trustedPlayers = new HashSet<>();

    private int unlockedSlots = DEFAULT_UNLOCKED_SLOTS;

    private int stackUpgradeLevel = 0;

    /**
     * Both slot rules read the enclosing fields live: a slot at or past unlockedSlots rejects
     * every stack and reports a limit of 0.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(TOTAL_SLOTS) {

        @Override
        protected void onContentsChanged(int slot) {
            // Each slot change marks and syncs the whole chest.
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot < unlockedSlots;
        }

        @Override
        public int getSlotLimit(int slot) {

            // Locked slots hold nothing
            if (slot >= unlockedSlots) {
                return 0;
            }

            // For example, at upgrade level 2 an unlocked slot reports 192.
            return getMaxStackSizeForChest();

        }

    };

    /**
     * Empty until onLoad runs, so a capability query made before then finds no handler.
     */
    private LazyOptional<ItemStackHandler> itemHandler = LazyOptional.empty();

    public SecureChestBlockEntity(BlockPos pos, BlockState state) {

        super(ModBlockEntities.SECURE_CHEST.get(), pos, state);

    }

    @Override
    public void onLoad() {

        super.onLoad();

        itemHandler = LazyOptional.of(() -> inventory);

    }

    public void setOwner(UUID ownerUUID, String ownerName) {

        this.ownerUUID = ownerUUID;
        // A null name is stored as "", so the string write in saveToItemTag always gets a value.
        this.ownerName = ownerName == null ? "" : ownerName;

        m_6596_();

    }

    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Set<UUID> getTrustedPlayers() {
        // Returns a copy, so edits to it do not reach the chest; use addTrustedPlayer or
        // removeTrustedPlayer instead.
        return new HashSet<>(trustedPlayers);
    }

    public boolean addTrustedPlayer(UUID uuid) {

        // Set.add returns false for a duplicate, so re-adding a player triggers no sync.
        boolean added = trustedPlayers.add(uuid);

        if (added) {
            m_6596_();
        }

        return added;

    }

    public boolean removeTrustedPlayer(UUID uuid) {

        boolean removed = trustedPlayers.remove(uuid);

        if (removed) {
            m_6596_();
        }

        return removed;

    }

    public void setTrustedPlayers(Set<UUID> players) {

        trustedPlayers.clear();
        trustedPlayers.addAll(players);

        m_6596_();

    }

    public int getUnlockedSlots() {
        return unlockedSlots;
    }

    public void setUnlockedSlots(int unlockedSlots) {

        // Clamped to 36..132; for example 10 becomes 36 and 500 becomes 132.
        this.unlockedSlots = Math.max(DEFAULT_UNLOCKED_SLOTS, Math.min(TOTAL_SLOTS, unlockedSlots));

        m_6596_();

    }

    public int getLockedSlots() {
        return TOTAL_SLOTS - unlockedSlots;
    }

    public int getStackUpgradeLevel() {
        return stackUpgradeLevel;
    }

    public void setStackUpgradeLevel(int stackUpgradeLevel) {

        // Clamped to 0..3; for example -1 becomes 0 and 7 becomes 3.
        this.stackUpgradeLevel = Math.max(0, Math.min(MAX_STACK_UPGRADE_LEVEL, stackUpgradeLevel));

        m_6596_();

    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public int getMaxStackSizeForChest() {

        return switch (stackUpgradeLevel) {

            case 1 -> 128;
            case 2 -> 192;
            case 3 -> 256;

            default -> 64;

        };

    }

    public boolean canUnlockNextSlot() {
        return unlockedSlots < TOTAL_SLOTS;
    }

    public void unlockNextSlot() {

        if (!canUnlockNextSlot()) {
            return;
        }

        // Slots open one at a time in index order, so the unlocked slots are always
        // 0..unlockedSlots-1.
        unlockedSlots++;

        m_6596_();

    }

    public boolean canUpgradeStack() {
        return stackUpgradeLevel < MAX_STACK_UPGRADE_LEVEL;
    }

    public void upgradeStackLevel() {

        if (!canUpgradeStack()) {
            return;
        }

        stackUpgradeLevel++;

        m_6596_();

    }

    public boolean isSlotUnlocked(int slot) {
        return slot >= 0 && slot < unlockedSlots;
    }

    public int getRowForSlot(int slot) {
        return slot / COLUMNS;
    }

    // Unlock cost depends on the row the slot sits in
    public ItemStack getSlotCost(int slot) {

        // Slots below 36 start open, and indexes past 131 do not exist, so both get
        // ItemStack.f_41583_.
        if (slot < DEFAULT_UNLOCKED_SLOTS || slot >= TOTAL_SLOTS) {
            return ItemStack.f_41583_;
        }

        int row = getRowForSlot(slot);

        // Rows 3, 4 and 5 each cost a different item; rows 6 and 7 (slots 72 to 95) share one;
        // rows 8 to 10 (slots 96 to 131) fall to the default. For example, slot 50 is in row 4.
        return switch (row) {

            case 3 -> new ItemStack(Items.f_151052_, 1);
            case 4 -> new ItemStack(Items.f_42416_, 1);
            case 5 -> new ItemStack(Items.f_42417_, 1);
            case 6, 7 -> new ItemStack(Items.f_42415_, 1);

            default -> new ItemStack(Items.f_42419_, 1);

        };

    }

    public ItemStack getNextSlotCost() {

        if (!canUnlockNextSlot()) {
            return ItemStack.f_41583_;
        }

        // Because unlocked slots form a prefix, the next slot to open is index unlockedSlots; with
        // 48 unlocked, that is slot 48 in row 4.
        return getSlotCost(unlockedSlots);

    }

    public ItemStack getNextStackUpgradeCost() {

        // The result is the price of moving from the current level to the next one; level 3
        // returns ItemStack.f_41583_, matching canUpgradeStack being false.
        return switch (stackUpgradeLevel) {

            case 0 -> new ItemStack(Items.f_42416_, 8);
            case 1 -> new ItemStack(Items.f_42417_, 8);
            case 2 -> new ItemStack(Items.f_42415_, 8);

            default -> ItemStack.f_41583_;

        };

    }

    public boolean isOwner(Player player) {

        return ownerUUID != null
                && player != null
                && ownerUUID.equals(player.m_20148_());

    }

    public boolean canAccess(Player player) {

        if (player == null) {
            return false;
        }

        // A chest with no owner is open to everyone.
        if (ownerUUID == null) {
            return true;
        }

        return ownerUUID.equals(player.m_20148_())
                || trustedPlayers.contains(player.m_20148_());

    }

    /**
     * Writes the keys "OwnerUUID" (only when an owner is set), "OwnerName", "UnlockedSlots",
     * "StackUpgradeLevel", "Inventory" and "TrustedPlayers"; trusted players are stored as UUID
     * strings.
     */
    public CompoundTag saveToItemTag() {

        CompoundTag tag = new CompoundTag();

        if (ownerUUID != null) {
            tag.m_128362_("OwnerUUID", ownerUUID);
        }

        tag.m_128359_("OwnerName", ownerName);

        tag.m_128405_("UnlockedSlots", unlockedSlots);

        tag.m_128405_("StackUpgradeLevel", stackUpgradeLevel);

        tag.m_128365_("Inventory", inventory.serializeNBT());

        ListTag trustedList = new ListTag();

        for (UUID uuid : trustedPlayers) {
            trustedList.add(StringTag.m_129297_(uuid.toString()));
        }

        tag.m_128365_("TrustedPlayers", trustedList);

        return tag;

    }

    public void loadFromItemTag(CompoundTag tag) {

        if (tag.m_128403_("OwnerUUID")) {
            ownerUUID = tag.m_128342_("OwnerUUID");
        } else {
            ownerUUID = null;
        }

        ownerName = tag.m_128461_("OwnerName");

        // Whatever m_128451_ returns is clamped to 36..132, the same range setUnlockedSlots
        // enforces.
        unlockedSlots = Math.max(
                DEFAULT_UNLOCKED_SLOTS,
                Math.min(TOTAL_SLOTS, tag.m_128451_("UnlockedSlots"))
        );

        stackUpgradeLevel = Math.max(
                0,
                Math.min(MAX_STACK_UPGRADE_LEVEL, tag.m_128451_("StackUpgradeLevel"))
        );

        // 10 = compound tag type
        if (tag.m_128425_("Inventory", 10)) {
            // The inventory is replaced only when a compound "Inventory" entry exists; otherwise
            // the current contents stay.
            inventory.deserializeNBT(tag.m_128469_("Inventory"));
        }

        trustedPlayers.clear();

        // 8 = string tag type
        ListTag trustedList = tag.m_128437_("TrustedPlayers", 8);

        for (int i = 0; i < trustedList.size(); i++) {
            // A malformed entry makes UUID.fromString throw IllegalArgumentException, and it is
            // not caught here.
            trustedPlayers.add(UUID.fromString(trustedList.m_128778_(i)));
        }

        m_6596_();

    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.mychestlock.secure_chest");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // Each opening builds a new SecureChestMenu bound to this entity.
        return new SecureChestMenu(containerId, playerInventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {

        super.m_183515_(tag);

        // All keys from saveToItemTag are merged into the save tag after the superclass has
        // written its data.
        tag.m_128391_(saveToItemTag());

    }

    @Override
    public void m_142466_(CompoundTag tag) {

        super.m_142466_(tag);

        loadFromItemTag(tag);

    }

    /**
     * Clients read the chest from their own copy, so every change on the server is sent to them.
     */
    @Override
    public void m_6596_() {

        super.m_6596_();

        // The update is skipped while the entity has no level, and also whenever m_5776_() is
        // true.
        if (m_58904_() != null && !m_58904_().m_5776_()) {
            m_58904_().m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }

    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public ClientboundBlockEntityDataPacket m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void invalidateCaps() {

        super.invalidateCaps();

        // Handlers already handed out through getCapability become invalid here.
        itemHandler.invalidate();

    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {

        // The same handler is returned for every side, including a null side.
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandler.cast();
        }

        return super.getCapability(capability, side);

    }

}
