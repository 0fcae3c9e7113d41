// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** An event bus: listeners by event type, dispatched by {@link #post}. */
public interface IEventBus {
    /** Registers the @SubscribeEvent methods of an object (instance methods) or of a Class (static methods). */
    void register(Object target);

    /** Adds a listener; the event type is taken from the consumer (its method reference or lambda parameter type). */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Removes what register(target) added. */
    void unregister(Object target);

    /** Dispatches the event to every listener of its type or a supertype; true when the event ended up canceled. */
    boolean post(Event event);
}
