// Stand-in for Forge: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * A Class registers its static @SubscribeEvent methods; any other object its instance ones.
     */
    void register(Object target);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /**
     * Calls the listeners whose event type the event is an instance of, in registration order,
     * skipping the rest once the event is canceled. Returns whether it was canceled.
     */
    boolean post(Event event);
}
