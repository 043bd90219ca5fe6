/*
 * Holds one block's lock state in memory and converts it to and from a CompoundTag with the keys
 * locked, owner_uuid, owner_name and trusted_players. The setters normalize null: a null owner
 * name becomes empty, and a null trusted set or a null UUID is ignored.
 */
package talvevio.mychestlock.capability.lock;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class LockData implements ILockData {
    private boolean locked;
    /**
     * Null means there is no owner; serializeNBT then leaves out owner_uuid, and deserializeNBT
     * restores null when that key is absent.
     */
    private UUID ownerUUID;
    private String ownerName = "";
    private final Set<UUID> trustedPlayers = new HashSet<>();

    @Override
    public boolean isLocked() {
        return this.locked;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    @Override
    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    @Override
    public String getOwnerName() {
        return this.ownerName;
    }

    @Override
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName == null ? "" : ownerName;
    }

    @Override
    public Set<UUID> getTrustedPlayers() {
        // Returns a copy, so a caller can change the trusted set only through addTrustedPlayer,
        // removeTrustedPlayer or setTrustedPlayers.
        return new HashSet<>(this.trustedPlayers);
    }

    @Override
    public void setTrustedPlayers(Set<UUID> trustedPlayers) {
        // Replaces rather than merges: the old entries are dropped first, so passing null leaves
        // the set empty.
        this.trustedPlayers.clear();
        if (trustedPlayers != null) {
            this.trustedPlayers.addAll(trustedPlayers);
        }
    }

    @Override
    public void addTrustedPlayer(UUID uuid) {
        if (uuid != null) {
            this.trustedPlayers.add(uuid);
        }
    }

    @Override
    public void removeTrustedPlayer(UUID uuid) {
        if (uuid != null) {
            this.trustedPlayers.remove(uuid);
        }
    }

    @Override
    public void clear() {
        this.locked = false;
        this.ownerUUID = null;
        this.ownerName = "";
        this.trustedPlayers.clear();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("locked", this.locked);
        if (this.ownerUUID != null) {
            tag.m_128362_("owner_uuid", this.ownerUUID);
        }
        tag.m_128359_("owner_name", this.ownerName);

        // Each trusted UUID is stored in its string form, and deserializeNBT parses these strings
        // back with UUID.fromString.
        ListTag trusted = new ListTag();
        for (UUID uuid : this.trustedPlayers) {
            trusted.add(StringTag.m_129297_(uuid.toString()));
        }
        tag.m_128365_("trusted_players", trusted);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.locked = tag.m_128471_("locked");
        this.ownerUUID = tag.m_128403_("owner_uuid") ? tag.m_128342_("owner_uuid") : null;
        this.ownerName = tag.m_128461_("owner_name");

        // Cleared before reading, so entries from the previous state do not survive a reload.
        this.trustedPlayers.clear();
        // 8 is the NBT string tag type
        ListTag trusted = tag.m_128437_("trusted_players", 8);
        for (int i = 0; i < trusted.size(); i++) {
            try {
                // UUID.fromString throws IllegalArgumentException on a bad string; catching it per
                // entry lets the rest of the list load.
                this.trustedPlayers.add(UUID.fromString(trusted.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
                // malformed entries are skipped
            }
        }
    }
}
