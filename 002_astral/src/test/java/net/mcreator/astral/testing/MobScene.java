package net.mcreator.astral.testing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** A started server seen as a scene of mobs: the hurts they take, their effects and health, the items lying about (read on the server thread). */
public final class MobScene {
    private static final List<Object[]> HURTS = Collections.synchronizedList(new ArrayList<>());

    static {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingHurtEvent.class,
                e -> HURTS.add(new Object[] { e.getEntity(), e.getSource().m_19385_() + " " + e.getAmount()
                        + (e.getSource().m_7639_() == null ? "" : " by " + net.minecraft.world.entity.EntityType.m_20613_(e.getSource().m_7639_().m_6095_())) }));
    }

    private final ServerHarness h;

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

    public ServerPlayer player(String name) { return h.call(() -> h.server().getPlayer(name)); }

    /** The effect's amplifier on the entity, -1 when it has none. */
    public int amp(LivingEntity e, MobEffect effect) {
        return h.call(() -> {
            MobEffectInstance i = e.m_21124_(effect);
            return i == null ? -1 : i.m_19564_();
        });
    }

    public float health(LivingEntity e) { return h.call(e::m_21223_); }

    /** Item stacks lying in the level, as "count id" each. */
    public List<String> items() {
        return h.call(() -> h.all(ItemEntity.class).stream().map(ItemEntity::m_32055_)
                .map(s -> s.m_41613_() + " " + BuiltInRegistries.ITEM.getKey(s.m_41720_())).sorted().toList());
    }
}
