// Stand-in for Minecraft: an NBT compound.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void m_128365_(String key, Tag tag) {
        tags.put(key, tag);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new NumericTag((byte) 1, new int[] {value ? 1 : 0}));
    }

    public boolean m_128471_(String key) {
        return number(key, 1) != 0;
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag((byte) 3, new int[] {value}));
    }

    public int m_128451_(String key) {
        return number(key, 3);
    }

    private int number(String key, int type) {
        // Only a tag of exactly this id is read here; Minecraft reads any numeric tag, so an int
        // stored under the key still gives a boolean.
        return tags.get(key) instanceof NumericTag n && n.getId() == type ? n.values()[0] : 0;
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.value() : "";
    }

    public void m_128362_(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        tags.put(key, new NumericTag((byte) 11,
                new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof NumericTag n && n.getId() == 11 && n.values().length == 4;
    }

    public UUID m_128342_(String key) {
        int[] v = ((NumericTag) tags.get(key)).values();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * getList: empty when absent or of another element type.
     */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public boolean m_128425_(String key, int type) {
        // Type 99 matches no tag here; Minecraft takes it as any number.
        return tags.containsKey(key) && tags.get(key).getId() == type;
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /**
     * merge: copies every entry of the other tag into this one, merging nested compounds.
     */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> entry : other.tags.entrySet()) {
            if (entry.getValue() instanceof CompoundTag c && tags.get(entry.getKey()) instanceof CompoundTag mine) {
                mine.m_128391_(c);
            } else {
                tags.put(entry.getKey(), entry.getValue().copy());
            }
        }
        return this;
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }
}
