// Stand-in for Forge: hands out one Capability per type.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> BY_TYPE = new HashMap<>();

    private CapabilityManager() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> type) {
        return (Capability<T>) BY_TYPE.computeIfAbsent(type.typeName(), name -> new Capability<>());
    }
}
