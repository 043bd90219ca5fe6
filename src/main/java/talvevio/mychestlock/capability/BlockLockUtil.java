/*
 * Static helpers that treat a double chest as one lockable unit. Each call expands the given block
 * entity into itself plus the other half of the chest, found from the chest type and facing, and
 * reads or writes the LOCK_DATA capability on each half. Reads combine the halves: the unit counts
 * as locked if either half is locked, and the trusted set is the union over the locked halves.
 * Writes copy the same state to every half that has data and call m_6596_ on each.
 * getLinkedPositions repeats the pairing lookup for callers that have only a level and a position.
 */
package talvevio.mychestlock.capability;

import talvevio.mychestlock.capability.lock.ILockData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

public class BlockLockUtil {

    private BlockLockUtil() {}

    /**
     * Returns true if either half carries the capability, so a half without it does not block
     * locking the other.
     */
    public static boolean supportsLocking(BlockEntity blockEntity) {

        if (blockEntity == null) {
            return false;
        }

        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {
            if (linked.getCapability(talvevio.mychestlock.capability.lock.ModCapabilities.LOCK_DATA).isPresent()) {
                return true;
            }
        }

        return false;

    }

    public static boolean isLocked(BlockEntity blockEntity) {

        if (blockEntity == null) {
            return false;
        }

        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {

            ILockData data = getLockData(linked);

            if (data != null && data.isLocked()) {
                return true;
            }

        }

        return false;

    }

    public static boolean isOwner(BlockEntity blockEntity, Player player) {

        if (blockEntity == null || player == null) {
            return false;
        }

        UUID playerUUID = player.m_20148_();

        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {

            ILockData data = getLockData(linked);

            // Only locked halves count; an owner left on an unlocked half is ignored.
            if (data == null || !data.isLocked()) {
                continue;
            }

            if (playerUUID.equals(data.getOwnerUUID())) {
                return true;
            }

        }

        return false;

    }

    public static boolean canAccess(BlockEntity blockEntity, Player player) {

        if (blockEntity == null || player == null) {
            return false;
        }

        UUID playerUUID = player.m_20148_();

        // The first locked half in list order decides, and the given entity comes first. If that
        // half neither names the player as owner nor trusts them, the answer is false even when
        // the other half would admit them.
        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {

            ILockData data = getLockData(linked);

            if (data == null || !data.isLocked()) {
                continue;
            }

            if (playerUUID.equals(data.getOwnerUUID())) {
                return true;
            }

            if (data.getTrustedPlayers().contains(playerUUID)) {
                return true;
            }

            return false;

        }

        // If no half is locked, everyone has access.
        return true;

    }

    public static void lock(BlockEntity blockEntity, UUID ownerUUID, String ownerName) {

        if (blockEntity == null || ownerUUID == null) {
            return;
        }

        if (!supportsLocking(blockEntity)) {
            return;
        }

        // Trust gathered from the currently locked halves is collected before any writes, so both
        // halves get the same union and locking again keeps it.
        Set<UUID> trustedPlayers = getTrustedPlayers(blockEntity);

        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {

            ILockData data = getLockData(linked);

            if (data == null) {
                continue;
            }

            data.setLocked(true);
            data.setOwnerUUID(ownerUUID);
            data.setOwnerName(ownerName);
            data.setTrustedPlayers(trustedPlayers);

            linked.m_6596_();

        }

    }

    public static void unlock(BlockEntity blockEntity) {

        if (blockEntity == null) {
            return;
        }

        if (!supportsLocking(blockEntity)) {
            return;
        }

        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {

            ILockData data = getLockData(linked);

            if (data == null) {
                continue;
            }

            // Every half with data is reset through clear(), whether or not it was locked.
            data.clear();

            linked.m_6596_();

        }

    }

    public static String getOwnerName(BlockEntity blockEntity) {

        if (blockEntity == null) {
            return null;
        }

        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {

            ILockData data = getLockData(linked);

            if (data == null || !data.isLocked()) {
                continue;
            }

            // The first locked half with a non-blank name wins; the method returns null when there
            // is none, so callers must handle null.
            if (data.getOwnerName() != null && !data.getOwnerName().isBlank()) {
                return data.getOwnerName();
            }

        }

        return null;

    }

    public static Set<UUID> getTrustedPlayers(BlockEntity blockEntity) {

        // Always a fresh set, which is empty for a null entity or when no half is locked.
        Set<UUID> trusted = new HashSet<>();

        if (blockEntity == null) {
            return trusted;
        }

        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {

            ILockData data = getLockData(linked);

            if (data == null || !data.isLocked()) {
                continue;
            }

            trusted.addAll(data.getTrustedPlayers());

        }

        return trusted;

    }

    public static void addTrustedPlayer(BlockEntity blockEntity, UUID targetUUID) {

        if (blockEntity == null || targetUUID == null) {
            return;
        }

        if (!supportsLocking(blockEntity)) {
            return;
        }

        // The union is rebuilt, then the player is added, and the result is written only to locked
        // halves; on an unlocked chest nothing changes.
        Set<UUID> trusted = getTrustedPlayers(blockEntity);

        trusted.add(targetUUID);

        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {

            ILockData data = getLockData(linked);

            if (data == null || !data.isLocked()) {
                continue;
            }

            data.setTrustedPlayers(trusted);

            linked.m_6596_();

        }

    }

    public static void removeTrustedPlayer(BlockEntity blockEntity, UUID targetUUID) {

        if (blockEntity == null || targetUUID == null) {
            return;
        }

        if (!supportsLocking(blockEntity)) {
            return;
        }

        // This mirrors addTrustedPlayer: the union is rebuilt without the target, and the result
        // is written only to locked halves.
        Set<UUID> trusted = getTrustedPlayers(blockEntity);

        trusted.remove(targetUUID);

        for (BlockEntity linked : getLinkedBlockEntities(blockEntity)) {

            ILockData data = getLockData(linked);

            if (data == null || !data.isLocked()) {
                continue;
            }

            data.setTrustedPlayers(trusted);

            linked.m_6596_();

        }

    }

    /**
     * Returns pos first, then the partner position only if the neighbour holds a ChestBlockEntity
     * and its state is a non-single ChestBlock; the list holds one or two positions.
     */
    public static List<BlockPos> getLinkedPositions(Level level, BlockPos pos) {

        List<BlockPos> result = new ArrayList<>(2);
        result.add(pos);

        BlockState state = level.m_8055_(pos);

        if (!(state.m_60734_() instanceof ChestBlock)) {
            return result;
        }

        ChestType chestType = state.m_61143_(ChestBlock.f_51479_);

        if (chestType == ChestType.SINGLE) {
            return result;
        }

        Direction facing = state.m_61143_(ChestBlock.f_51478_);
        Direction connectedDirection = getConnectedDirection(facing, chestType);

        BlockPos otherPos = pos.m_121945_(connectedDirection);

        BlockEntity other = level.m_7702_(otherPos);

        if (!(other instanceof ChestBlockEntity)) {
            return result;
        }

        BlockState otherState = level.m_8055_(otherPos);

        if (!(otherState.m_60734_() instanceof ChestBlock)) {
            return result;
        }

        if (otherState.m_61143_(ChestBlock.f_51479_) == ChestType.SINGLE) {
            return result;
        }

        result.add(otherPos);

        return result;

    }

    /**
     * The given entity always comes first; canAccess and getOwnerName depend on this order.
     */
    private static List<BlockEntity> getLinkedBlockEntities(BlockEntity blockEntity) {

        List<BlockEntity> result = new ArrayList<>(2);
        result.add(blockEntity);

        BlockEntity otherHalf = getConnectedChest(blockEntity);

        if (otherHalf != null && otherHalf != blockEntity) {
            result.add(otherHalf);
        }

        return result;

    }

    // Other half of a double chest, or null
    private static BlockEntity getConnectedChest(BlockEntity blockEntity) {

        // Only ChestBlockEntity instances, including subclasses, are paired; any other block
        // entity is treated as standing alone.
        if (!(blockEntity instanceof ChestBlockEntity chestBlockEntity)) {
            return null;
        }

        Level level = chestBlockEntity.m_58904_();

        if (level == null) {
            return null;
        }

        BlockPos pos = chestBlockEntity.m_58899_();
        BlockState state = level.m_8055_(pos);

        if (!(state.m_60734_() instanceof ChestBlock)) {
            return null;
        }

        ChestType chestType = state.m_61143_(ChestBlock.f_51479_);

        if (chestType == ChestType.SINGLE) {
            return null;
        }

        Direction facing = state.m_61143_(ChestBlock.f_51478_);
        Direction connectedDirection = getConnectedDirection(facing, chestType);

        BlockPos otherPos = pos.m_121945_(connectedDirection);

        BlockEntity other = level.m_7702_(otherPos);

        if (!(other instanceof ChestBlockEntity)) {
            return null;
        }

        BlockState otherState = level.m_8055_(otherPos);

        if (!(otherState.m_60734_() instanceof ChestBlock)) {
            return null;
        }

        if (otherState.m_61143_(ChestBlock.f_51479_) == ChestType.SINGLE) {
            return null;
        }

        return other;

    }

    private static ILockData getLockData(BlockEntity blockEntity) {
        // Returns null when the capability is absent; every caller checks for it.
        return blockEntity.getCapability(talvevio.mychestlock.capability.lock.ModCapabilities.LOCK_DATA).orElse(null);
    }

    // Side on which the other half of a double chest lies
    private static Direction getConnectedDirection(Direction facing, ChestType chestType) {

        // A LEFT half finds its partner on the clockwise side of its facing, and a RIGHT half on
        // the other side; for example, facing NORTH with LEFT gives EAST. UP and DOWN fall to
        // NORTH.
        return switch (facing) {

            case NORTH -> chestType == ChestType.LEFT ? Direction.EAST : Direction.WEST;

            case SOUTH -> chestType == ChestType.LEFT ? Direction.WEST : Direction.EAST;

            case WEST -> chestType == ChestType.LEFT ? Direction.NORTH : Direction.SOUTH;

            case EAST -> chestType == ChestType.LEFT ? Direction.SOUTH : Direction.NORTH;

            default -> Direction.NORTH;

        };

    }

}
