/*
 * Declares the lock state kept for one block: a locked flag, owner UUID and name, trusted player
 * UUIDs, a reset through clear, and conversion to and from a CompoundTag for saving.
 */
package talvevio.mychestlock.capability.lock;

import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public interface ILockData {
    boolean isLocked();
    void setLocked(boolean locked);

    UUID getOwnerUUID();
    void setOwnerUUID(UUID ownerUUID);

    String getOwnerName();
    void setOwnerName(String ownerName);

    Set<UUID> getTrustedPlayers();
    void setTrustedPlayers(Set<UUID> trustedPlayers);
    void addTrustedPlayer(UUID player);
    void removeTrustedPlayer(UUID player);

    void clear();

    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag tag);
}
