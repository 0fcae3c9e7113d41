// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

/** Base of events about one level. */
public class LevelEvent extends Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) { this.level = level; }

    public LevelAccessor getLevel() { return level; }

    /** Fired when a level has been loaded (server: created at start, its saved data readable). */
    public static class Load extends LevelEvent {
        public Load(LevelAccessor level) { super(level); }
    }

    /** Fired when a level is saved. */
    public static class Save extends LevelEvent {
        public Save(LevelAccessor level) { super(level); }
    }
}
