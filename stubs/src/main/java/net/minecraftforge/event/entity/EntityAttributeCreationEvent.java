// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event where mods give their living entity types their attribute sets. */
public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    /** The map receives the puts; the host then makes them the types' default attributes. */
    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) { this.map = map; }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier attributes) {
        if (map.put(entity, attributes) != null) throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
    }
}
