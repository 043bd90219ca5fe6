// Stand-in for Forge: collects a mod's entries and registers them when the registry event comes.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private record Entry<T>(Supplier<? extends T> supplier, RegistryObject<T> object) {
    }

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Entry<T>> entries = new LinkedHashMap<>();
    private boolean attached;
    private boolean done;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * The supplier runs when the registry event comes, in the order the entries were added.
     */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (done) {
            throw new IllegalStateException("Cannot add " + name + " after the registry event was fired");
        }
        ResourceLocation id = new ResourceLocation(modid, name);
        if (entries.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate registration " + id);
        }
        RegistryObject<I> object = new RegistryObject<>(id);
        // The object is bound to the supplier's value, which is an I.
        entries.put(id, new Entry<>(supplier, (RegistryObject<T>) (RegistryObject<?>) object));
        return object;
    }

    public void register(IEventBus bus) {
        if (attached) {
            throw new IllegalStateException("This DeferredRegister is already on an event bus");
        }
        attached = true;
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        // The event's registry is matched by identity, where Forge compares registry keys.
        if (event.getRegistry() != registry) {
            return;
        }
        done = true;
        for (Map.Entry<ResourceLocation, Entry<T>> entry : entries.entrySet()) {
            T value = entry.getValue().supplier().get();
            if (value == null) {
                throw new NullPointerException("The supplier of " + entry.getKey() + " gave null");
            }
            // The value is written straight into the backing game registry, where Forge registers
            // it through the event.
            registry.vanilla().register(entry.getKey(), value);
            entry.getValue().object().bind(value);
        }
    }
}
