// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.eventbus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.ClassFile;
import net.minecraftforge.fml.loading.FMLEnvironment;

import static net.minecraftforge.fml.loading.ClassFile.u2;

/**
 * The host's event bus. Listeners are kept in priority order (registration order within a
 * priority); a listener of an event type also receives events of its subtypes.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, EventPriority priority, boolean receiveCanceled, Object owner,
            Consumer<Event> handler, long order) { }

    private static final AtomicLong ORDER = new AtomicLong();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            OnlyIn onlyIn = m.getAnnotation(OnlyIn.class);
            // Here the bus itself skips a method marked for the other dist, while under Forge the
            // loader removes such methods from the class, so its bus never sees them.
            if (onlyIn != null && onlyIn.value() != FMLEnvironment.dist) continue; // stripped on this side
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires "
                        + params.length + " arguments; event handler methods require a single Event argument");
            }
            MethodHandle handle;
            try {
                m.setAccessible(true);
                handle = MethodHandles.lookup().unreflect(m);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Cannot access event handler " + m, e);
            }
            MethodHandle bound = statics ? handle : handle.bindTo(target);
            add(new Listener(params[0], sub.priority(), sub.receiveCanceled(), target, event -> invoke(bound, event),
                    ORDER.incrementAndGet()));
        }
    }

    /**
     * A handler's exception reaches the poster unchanged. Forge's bus first passes it to its
     * exception handler, which logs it, and then rethrows it.
     */
    private static void invoke(MethodHandle handle, Event event) {
        try {
            handle.invoke(event);
        } catch (Throwable t) {
            throw EventBus.<RuntimeException>sneaky(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X {
        throw (X) t;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, inferEventType(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
            Consumer<T> consumer) {
        add(new Listener(eventType, priority, receiveCancelled, consumer, event -> consumer.accept((T) event),
                ORDER.incrementAndGet()));
    }

    private synchronized void add(Listener listener) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority().compareTo(listener.priority()) <= 0) i++;
        listeners.add(i, listener);
    }

    @Override
    public void unregister(Object target) {
        listeners.removeIf(l -> l.owner() == target);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.eventType().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue; // only a cancelable event can be canceled
            l.handler().accept(event);
        }
        return event.isCanceled();
    }

    // ---- event type of a Consumer passed to addListener ----

    /**
     * A class implementing Consumer&lt;X&gt; names X in its generic interfaces. A lambda or method
     * reference carries no such type, so it is read from the caller's bytecode: the
     * invokedynamic that made the consumer, just before the addListener call, names the
     * instantiated method type (e.g. {@code (LRegisterCommandsEvent;)V}).
     */
    @SuppressWarnings("unchecked")
    private <T extends Event> Class<T> inferEventType(Consumer<T> consumer) {
        for (Type t : consumer.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class
                    && p.getActualTypeArguments()[0] instanceof Class<?> c && Event.class.isAssignableFrom(c)) {
                return (Class<T>) c;
            }
        }
        // Forge resolves the type from the lambda's class itself. This stub reads the caller's
        // class file instead and throws when that file, the method or the invokedynamic cannot be
        // found.
        StackWalker.StackFrame caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.filter(f -> f.getDeclaringClass() != EventBus.class).findFirst()).orElseThrow();
        Class<?> type = null;
        try {
            type = CallSiteReader.consumerParameter(caller);
        } catch (IOException | RuntimeException | ClassNotFoundException e) {
            // falls through to the error below
        }
        if (type == null || !Event.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("stand-in: cannot infer the event type of the listener added at " + caller
                    + "; use addListener(priority, receiveCancelled, eventType, consumer)");
        }
        return (Class<T>) type;
    }

    /** Reads just enough of a class file to find the lambda made right before a call site. */
    private static final class CallSiteReader {
        private static Class<?> consumerParameter(StackWalker.StackFrame frame) throws IOException, ClassNotFoundException {
            Class<?> owner = frame.getDeclaringClass();
            byte[] bytes;
            try (InputStream in = owner.getResourceAsStream("/" + owner.getName().replace('.', '/') + ".class")) {
                if (in == null) return null;
                bytes = in.readAllBytes();
            }
            ClassFile classFile = new ClassFile(bytes);
            byte[] code = classFile.code(frame.getMethodName(), frame.getDescriptor());
            if (code == null) return null;
            int indy = -1;
            for (int pc = 0; pc < frame.getByteCodeIndex() && pc < code.length; pc += length(code, pc)) {
                if ((code[pc] & 0xFF) == 0xBA) indy = ((code[pc + 1] & 0xFF) << 8) | (code[pc + 2] & 0xFF);
            }
            if (indy < 0) return null;
            int[] callSite = classFile.ref(indy); // bootstrap method index, name-and-type
            if (!classFile.utf(classFile.ref(callSite[1])[1]).endsWith(")Ljava/util/function/Consumer;")) return null;
            ByteBuffer buf = classFile.attribute("BootstrapMethods");
            if (buf == null) return null;
            int n = u2(buf);
            for (int b = 0; b < n; b++) {
                buf.getShort();
                int[] args = new int[u2(buf)];
                for (int k = 0; k < args.length; k++) args[k] = u2(buf);
                if (b == callSite[0] && args.length >= 3) {
                    String desc = classFile.utf(classFile.ref(args[2])[0]); // instantiated method type, e.g. (LFoo;)V
                    if (!desc.startsWith("(L")) return null;
                    String cls = desc.substring(2, desc.indexOf(';')).replace('/', '.');
                    return Class.forName(cls, false, owner.getClassLoader());
                }
            }
            return null;
        }

        private static int i4(byte[] code, int p) {
            return ((code[p] & 0xFF) << 24) | ((code[p + 1] & 0xFF) << 16) | ((code[p + 2] & 0xFF) << 8) | (code[p + 3] & 0xFF);
        }

        /** Length in bytes of the JVM instruction at pc. */
        private static int length(byte[] code, int pc) {
            int op = code[pc] & 0xFF;
            if (op == 0xAA || op == 0xAB) { // tableswitch, lookupswitch
                int p = (pc + 4) & ~3;
                return op == 0xAA ? p + 12 + (i4(code, p + 8) - i4(code, p + 4) + 1) * 4 - pc : p + 8 + i4(code, p + 4) * 8 - pc;
            }
            if (op == 0xC4) return (code[pc + 1] & 0xFF) == 0x84 ? 6 : 4; // wide
            if (op == 0x10 || op == 0x12 || (op >= 0x15 && op <= 0x19) || (op >= 0x36 && op <= 0x3A) || op == 0xA9 || op == 0xBC) return 2;
            if (op == 0x11 || op == 0x13 || op == 0x14 || op == 0x84 || (op >= 0x99 && op <= 0xA8) || (op >= 0xB2 && op <= 0xB8)
                    || op == 0xBB || op == 0xBD || op == 0xC0 || op == 0xC1 || op == 0xC6 || op == 0xC7) return 3;
            if (op == 0xC5) return 4;
            if (op == 0xB9 || op == 0xBA || op == 0xC8 || op == 0xC9) return 5;
            return 1;
        }
    }
}
