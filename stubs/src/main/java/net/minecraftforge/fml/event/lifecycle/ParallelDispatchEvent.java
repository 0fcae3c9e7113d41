// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

/** A setup event whose listeners may queue work to run on the main thread after the event. */
public class ParallelDispatchEvent extends Event {
    private record Work(Runnable task, CompletableFuture<Void> done) { }

    private final List<Work> queue = new ArrayList<>();

    /** Queues work to run after every listener of this event; the future completes when it ran. */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queue.add(new Work(work, done));
        return done;
    }

    /** Host: runs the queued work in order (after the event was posted). */
    public void runEnqueuedWork() {
        for (Work w : List.copyOf(queue)) {
            try {
                w.task().run();
                w.done().complete(null);
            } catch (RuntimeException e) {
                w.done().completeExceptionally(e);
                throw e;
            }
        }
        queue.clear();
    }
}
