// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.storage.loot;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** The parameters a loot table is rolled with (the stand-in rolls no tables; blocks read the builder). */
public class LootParams {
    private LootParams() { }

    /** Collects loot parameters. */
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new LinkedHashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        /** withParameter */
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }
        /** withOptionalParameter: sets it when non-null, else removes it */
        public <T> Builder m_287289_(LootContextParam<T> param, T value) {
            if (value == null) params.remove(param);
            else params.put(param, value);
            return this;
        }
        /** getOptionalParameter (null when absent) */
        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> param) { return (T) params.get(param); }
    }
}
