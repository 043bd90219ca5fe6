/*
 * Declares a lock record for a block: a locked flag, an owner known by UUID and name, and a set of
 * trusted player UUIDs with add, remove and membership checks.
 */
package talvevio.mychestlock.capability;

import java.util.Set;
import java.util.UUID;

public interface IBlockLockData {
    boolean isLocked();
    void setLocked(boolean locked);

    UUID getOwnerUUID();
    void setOwnerUUID(UUID ownerUUID);

    String getOwnerName();
    void setOwnerName(String ownerName);

    boolean hasOwner();
    Set<UUID> getTrustedPlayers();
    boolean isTrusted(UUID playerUUID);
    void addTrustedPlayer(UUID playerUUID);
    void removeTrustedPlayer(UUID playerUUID);
    void clearTrustedPlayers();
}
