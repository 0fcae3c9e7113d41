package net.mcreator.astral.testing;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** A started server seen as a scene of mobs: console lines in, entities, effects and blocks out (read on the server thread). */
public final class MobScene {
    private static final List<Object[]> HURTS = Collections.synchronizedList(new ArrayList<>());

    static {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingHurtEvent.class,
                e -> HURTS.add(new Object[] { e.getEntity(), e.getSource().m_19385_() + " " + e.getAmount()
                        + (e.getSource().m_7639_() == null ? "" : " by " + net.minecraft.world.entity.EntityType.m_20613_(e.getSource().m_7639_().m_6095_())) }));
    }

    public final ServerHarness h;
    private boolean ticking;

    public MobScene(ServerHarness h) {
        this.h = h;
        HURTS.clear();
    }

    /** The hurts the entity took (LivingHurtEvent, as it finally stood), "msgId amount[ by attacker type]" each, in order. */
    public List<String> hurts(Entity e) {
        synchronized (HURTS) {
            return HURTS.stream().filter(r -> r[0] == e).map(r -> (String) r[1]).toList();
        }
    }

    /** Console lines, as the start reads them. */
    public String run(String... lines) { return h.run(lines); }

    public ServerLevel level() { return h.server().m_129783_(); }

    public ServerPlayer player(String name) { return call(() -> h.server().getPlayer(name)); }

    /** The live entities of a class. */
    public <T extends Entity> List<T> all(Class<T> type) {
        return call(() -> level().allEntities().stream().filter(type::isInstance).map(type::cast).toList());
    }

    /** The one live entity of a class, or null. */
    public <T extends Entity> T one(Class<T> type) {
        List<T> found = all(type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Ticks one at a time until the condition holds (checked on the server thread); the ticks it took, or -1 after max. */
    public int tickUntil(int max, BooleanSupplier condition) {
        return h.call(() -> {
            ticking = true;
            try {
                for (int i = 1; i <= max; i++) {
                    h.server().tickServer();
                    if (condition.getAsBoolean()) return i;
                }
                return -1;
            } finally {
                ticking = false;
            }
        });
    }

    /** The effect's amplifier on the entity, -1 when it has none. */
    public int amp(LivingEntity e, MobEffect effect) {
        return call(() -> {
            MobEffectInstance i = e.m_21124_(effect);
            return i == null ? -1 : i.m_19564_();
        });
    }

    public float health(LivingEntity e) { return call(e::m_21223_); }

    /** The block id at a position, e.g. "minecraft:dirt". */
    public String block(int x, int y, int z) {
        return call(() -> String.valueOf(BuiltInRegistries.BLOCK.getKey(level().m_8055_(new BlockPos(x, y, z)).m_60734_())));
    }

    /** Runs the work on the server thread (at once when already there, as inside a tickUntil condition). */
    private <T> T call(java.util.concurrent.Callable<T> work) {
        if (!ticking) return h.call(work);
        try {
            return work.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Edits config/astral-common.toml ("key = old" to "key = new"); the server reloads it within the 20 ticks run here. */
    public void config(String from, String to) throws IOException {
        Path file = h.gameDir().resolve("config/astral-common.toml");
        String toml = Files.readString(file);
        if (!toml.contains(from)) throw new IllegalStateException(from + " is not in the config file");
        Files.writeString(file, toml.replace(from, to));
        run("tick 20");
    }

    /** Item stacks lying in the level, as "count id" each. */
    public List<String> items() {
        return call(() -> level().allEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_())
                .map(s -> s.m_41613_() + " " + BuiltInRegistries.ITEM.getKey(s.m_41720_())).sorted().toList());
    }
}
