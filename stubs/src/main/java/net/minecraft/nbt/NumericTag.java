// Stand-in for Minecraft: NBT numbers and the int array that holds a UUID (byte 1, int 3, int array 11).
package net.minecraft.nbt;

import java.util.Arrays;

public record NumericTag(byte getId, int[] values) implements Tag {
    @Override
    public Tag copy() {
        return new NumericTag(getId, values.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag other && getId == other.getId && Arrays.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values) * 31 + getId;
    }
}
