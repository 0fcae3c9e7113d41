package net.mcreator.astral.init;

import net.minecraftforge.common.ForgeConfigSpec;

// Common config spec and the storm, asteroid, attacker, and mob tuning values that the config system reads from.
public class AstralConfig {

	/**
	 * Every field below is a handle into this spec, not a stored number. Its value comes from
	 * get(), and Forge throws IllegalStateException if get() runs before the config has loaded.
	 * Reading these from static initializers or early registry setup can therefore fail.
	 */
	public static final ForgeConfigSpec COMMON_SPEC;

	//Storm
	public static final ForgeConfigSpec.DoubleValue STORM_CHANCE_MULTIPLIER;
	/**
	 * Each field is static final, so Java requires it to be assigned exactly once while the class
	 * initializes. Adding an entry means declaring it here and also assigning it from the spec
	 * builder, or the class does not compile.
	 */
	public static final ForgeConfigSpec.DoubleValue STORM_FOG_SCALE;
	public static final ForgeConfigSpec.DoubleValue STORM_SOUND_VOLUME;
	/**
	 * Unlike the storm doubles above, this is an on/off switch, and get() returns a Boolean.
	 */
	public static final ForgeConfigSpec.BooleanValue STORM_GAMEPLAY_EFFECTS;

	//Asteroids
	public static final ForgeConfigSpec.DoubleValue ASTEROID_NIGHTLY_CHANCE;
	public static final ForgeConfigSpec.DoubleValue ASTEROID_IMPACT_POWER;

	//Attackers & torpedoes
	public static final ForgeConfigSpec.BooleanValue MOB_BLOCK_BREAKING;
	public static final ForgeConfigSpec.DoubleValue MAULER_MAUL_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MAULER_CONTACT_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue SLAMMER_CRUSH_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue SLAMMER_RING_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue AMBUSHER_BEAM_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue TORPEDO_PLAYER_IMPACT;
	public static final ForgeConfigSpec.DoubleValue TORPEDO_CONTACT_DAMAGE;

	//Drops
	public static final ForgeConfigSpec.DoubleValue DROP_CHANCE_MULTIPLIER;

	//Behavior
	public static final ForgeConfigSpec.IntValue AMBUSH_COOLDOWN_TICKS;
	/**
	 * AMBUSH_COOLDOWN_TICKS above is the only IntValue in this class, so callers get an Integer
	 * rather than a Double. At 20 game ticks per second, a value of 100 is a five second cooldown.
	 */
	public static final ForgeConfigSpec.DoubleValue AMBUSH_ALIGNMENT_COST;
	public static final ForgeConfigSpec.DoubleValue FLEE_HEALTH_FRACTION;
	public static final ForgeConfigSpec.DoubleValue MEDIC_HEAL_AMOUNT;

	//Mob: astral_asteroidian
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_KNOCKBACK_RESISTANCE;

	//Mob: astral_ambusher
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_AMBUSHER_MOVEMENT_SPEED;
	/**
	 * Only this mob group has a flying speed entry, kept separate from its ground movement speed.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_AMBUSHER_FLYING_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_AMBUSHER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_AMBUSHER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_AMBUSHER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_AMBUSHER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_AMBUSHER_FOLLOW_RANGE;

	//Mob: astral_asteroid
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROID_MAX_HEALTH;
	/**
	 * The asteroid group holds only health and movement speed, with no armor, damage or range
	 * entries.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROID_MOVEMENT_SPEED;

	//Mob: astral_beacon_phase_1
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_KNOCKBACK_RESISTANCE;

	//Mob: astral_beacon_phase_2
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_2_MOVEMENT_SPEED;
	/**
	 * Each beacon phase has its own full set of entries, so tuning one phase leaves the other two
	 * unchanged.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_2_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_2_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_2_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_2_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_2_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_2_KNOCKBACK_RESISTANCE;

	//Mob: astral_beacon_phase_3
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_MOVEMENT_SPEED;
	/**
	 * Field declaration order has no effect on the config file. The entry order in the file
	 * follows the order in which entries are defined on the builder, so reordering these
	 * declarations is harmless.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_FOLLOW_RANGE;

	//Mob: astral_bipedosus
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_KNOCKBACK_RESISTANCE;

	//Mob: astral_bovachima
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_KNOCKBACK_RESISTANCE;

	//Mob: astral_brute
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_FOLLOW_RANGE;

	//Mob: astral_chicken
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_FOLLOW_RANGE;

	//Mob: astral_collosus
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_KNOCKBACK_RESISTANCE;

	//Mob: astral_cow
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_FOLLOW_RANGE;

	//Mob: astral_creeper
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_FOLLOW_RANGE;

	//Mob: astral_devourer
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_KNOCKBACK_RESISTANCE;
	/**
	 * Only this group and astral_mage have an attack knockback entry. The other mobs have no
	 * config handle for it.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_ATTACK_KNOCKBACK;

	//Mob: astral_dicephal
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_FOLLOW_RANGE;

	//Mob: astral_excavator
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_FOLLOW_RANGE;

	//Mob: astral_eye
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_FOLLOW_RANGE;

	//Mob: astral_flesh
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_ARMOR_TOUGHNESS;
	/**
	 * This group has no attack damage entry.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_FOLLOW_RANGE;

	//Mob: astral_hexadecapod
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_FOLLOW_RANGE;

	//Mob: astral_horse
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_FOLLOW_RANGE;

	//Mob: astral_irradiator
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_KNOCKBACK_RESISTANCE;

	//Mob: astral_mage
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_ATTACK_KNOCKBACK;

	//Mob: astral_mauler
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_ATTACK_DAMAGE;

}
