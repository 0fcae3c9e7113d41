// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/**
 * The attribute suppliers of the living entity types: the vanilla ones the host uses, plus what
 * the mods put through Forge's EntityAttributeCreationEvent (the host adds those with put).
 */
public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final Map<EntityType<? extends LivingEntity>, Supplier<AttributeSupplier.Builder>> VANILLA = Map.of(
            EntityType.f_20532_, Player::m_36340_,
            EntityType.f_20501_, Zombie::m_34328_);

    private DefaultAttributes() { }

    /** The supplier of a type; throws when no supplier was registered for it. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null && VANILLA.containsKey(type)) {
            supplier = VANILLA.get(type).get().m_22265_();
            SUPPLIERS.put(type, supplier);
        }
        if (supplier == null) throw new IllegalStateException("No attribute supplier for entity type " + type);
        return supplier;
    }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type) || VANILLA.containsKey(type); }

    /** Host: makes the supplier the default of the type (from EntityAttributeCreationEvent). */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
