// Stand-in for Forge: a capability handle, one per type (compared by identity).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    Capability() {
    }
}
