// Stand-in for Forge: the event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Consumer<Event> action) {
    }

    /**
     * Listeners run in registration order only, unlike Forge's bus, which orders them by priority
     * first.
     */
    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        Method[] methods = type.getDeclaredMethods();
        // Sorted by name so the order does not depend on the JVM.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)
                    || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method
                        + " must take exactly one Event parameter");
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(params[0], event -> invoke(method, receiver, event)));
        }
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Listener(eventType, castTo(listener)));
    }

    @Override
    public boolean post(Event event) {
        // A copy, so a listener may add listeners while an event is posted.
        for (Listener listener : new ArrayList<>(listeners)) {
            // Stops at the first cancel, unlike Forge's bus, which still calls listeners marked to
            // receive canceled events.
            if (event.isCanceled()) {
                break;
            }
            if (listener.eventType().isInstance(event)) {
                listener.action().accept(event);
            }
        }
        return event.isCanceled();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Consumer<Event> castTo(Consumer<T> listener) {
        return event -> listener.accept((T) event);
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException(cause);
        }
    }
}
