// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Base of every event posted on an {@link IEventBus}: cancel state (for {@link Cancelable} events) and a result. */
public class Event {
    /** Marks an event type (and its subclasses) whose result listeners may set. */
    @Inherited
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface HasResult { }

    public enum Result { DENY, DEFAULT, ALLOW }

    private static final ClassValue<Boolean> CANCELABLE = new ClassValue<>() {
        @Override protected Boolean computeValue(Class<?> type) { return type.isAnnotationPresent(Cancelable.class); }
    };
    private static final ClassValue<Boolean> HAS_RESULT = new ClassValue<>() {
        @Override protected Boolean computeValue(Class<?> type) { return type.isAnnotationPresent(HasResult.class); }
    };

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public Event() { }

    public boolean isCancelable() { return CANCELABLE.get(getClass()); }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }

    public boolean hasResult() { return HAS_RESULT.get(getClass()); }

    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }
}
