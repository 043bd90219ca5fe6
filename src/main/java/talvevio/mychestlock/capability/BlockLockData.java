/*
 * Holds plain lock state in memory, namely a locked flag, an optional owner UUID and name, and a
 * set of trusted UUIDs. It can be written to and read back from a CompoundTag through serializeNBT
 * and deserializeNBT.
 */
package talvevio.mychestlock.capability;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class BlockLockData implements IBlockLockData {

    private boolean locked;
    private UUID ownerUUID;
    /**
     * Never null, because setOwnerName maps null to "".
     */
    private String ownerName = "";
    private final Set<UUID> trustedPlayers = new HashSet<>();

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    @Override
    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    @Override
    public String getOwnerName() {
        return ownerName;
    }

    @Override
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName != null ? ownerName : "";
    }

    @Override
    public boolean hasOwner() {
        return ownerUUID != null;
    }

    @Override
    public Set<UUID> getTrustedPlayers() {
        // Returns the live set, so a caller's changes take effect directly.
        return trustedPlayers;
    }

    @Override
    public boolean isTrusted(UUID uuid) {
        // A null UUID is never trusted.
        return uuid != null && trustedPlayers.contains(uuid);
    }

    @Override
    public void addTrustedPlayer(UUID uuid) {
        // null UUIDs are dropped silently, so the set never holds null.
        if (uuid != null) {
            trustedPlayers.add(uuid);
        }
    }

    @Override
    public void removeTrustedPlayer(UUID uuid) {
        if (uuid != null) {
            trustedPlayers.remove(uuid);
        }
    }

    @Override
    public void clearTrustedPlayers() {
        trustedPlayers.clear();
    }

    /**
     * "OwnerUUID" is left out when there is no owner; trusted players are stored as UUID strings.
     */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();

        tag.m_128379_("Locked", locked);

        if (ownerUUID != null) {
            tag.m_128362_("OwnerUUID", ownerUUID);
        }

        tag.m_128359_("OwnerName", ownerName);

        ListTag trustedList = new ListTag();

        for (UUID uuid : trustedPlayers) {
            trustedList.add(StringTag.m_129297_(uuid.toString()));
        }

        tag.m_128365_("TrustedPlayers", trustedList);

        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        locked = tag.m_128471_("Locked");

        // A missing "OwnerUUID" key leaves the lock unowned, so hasOwner returns false.
        ownerUUID = tag.m_128403_("OwnerUUID") ? tag.m_128342_("OwnerUUID") : null;
        ownerName = tag.m_128461_("OwnerName");

        trustedPlayers.clear();

        // 8 = string tag type
        ListTag trustedList = tag.m_128437_("TrustedPlayers", 8);

        // A malformed UUID string is skipped, so one bad entry does not stop the rest from
        // loading.
        for (int i = 0; i < trustedList.size(); i++) {
            try {
                trustedPlayers.add(UUID.fromString(trustedList.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
                // malformed entries are skipped
            }
        }
    }

}
