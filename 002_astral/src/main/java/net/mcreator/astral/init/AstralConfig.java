/*
 * Builds one Forge common config spec in a static initializer and exposes each entry as a static
 * handle. The entries cover world events, combat, behaviour and per-mob attributes. register()
 * hands the spec to Forge; other code reads the handles directly or calls getMobStat with a mob
 * section name and a stat key. applyMobStats derives a mob's id string, then calls applyStat once
 * for each of nine stat keys. applyStat skips an entry in DYNAMIC_STATS, a maxHealth guarded by
 * the KeepStats flag, an attribute the mob lacks, or a key with no config entry, and writes every
 * other value into the mob's attribute instance.
 */
package net.mcreator.astral.init;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

// Common config spec and the storm, asteroid, attacker, and mob tuning values that the config system reads from.
public class AstralConfig {

	/**
	 * Every field below is a handle into this spec, not a stored number. Its value comes from
	 * get(), and Forge throws IllegalStateException if get() runs before the config has loaded.
	 * Reading these from static initializers or early registry setup can therefore fail.
	 *
	 * This is built once in the static initialiser and registered by register(). All value handles
	 * below belong to it.
	 */
	public static final ForgeConfigSpec COMMON_SPEC;

	//Storm
	public static final ForgeConfigSpec.DoubleValue STORM_CHANCE_MULTIPLIER;
	/**
	 * Stored at storm.fogScale, with default 0.5 and range 0.0 to 1.0. Every storm handle takes
	 * its TOML path from the push("storm") in the static block. Renaming that section means the
	 * storm entries in existing config files no longer match.
	 */
	public static final ForgeConfigSpec.DoubleValue STORM_FOG_SCALE;
	/**
	 * Stored at storm.soundVolume, with default 0.5 and the same 0.0 to 1.0 bounds as fogScale.
	 */
	public static final ForgeConfigSpec.DoubleValue STORM_SOUND_VOLUME;
	/**
	 * storm.gameplayEffects is created with define() rather than defineInRange, so it has no
	 * bounds beyond true or false. It defaults to false.
	 */
	public static final ForgeConfigSpec.BooleanValue STORM_GAMEPLAY_EFFECTS;

	//Asteroids
	public static final ForgeConfigSpec.DoubleValue ASTEROID_NIGHTLY_CHANCE;
	/**
	 * asteroid.impactPower defaults to 6.0 and accepts 0.0 to 30.0. Its sibling nightlyChance
	 * defaults to 1.0 within 0.0 to 1.0, which per that option's own description means an asteroid
	 * drops on every nightfall.
	 */
	public static final ForgeConfigSpec.DoubleValue ASTEROID_IMPACT_POWER;

	//Attackers & torpedoes
	public static final ForgeConfigSpec.BooleanValue MOB_BLOCK_BREAKING;
	/**
	 * Stored at combat.maulerMaulDamage, default 1.0, range 0.0 to 100.0. MOB_BLOCK_BREAKING is
	 * declared in this group but is defined in the static block under the mobs section as
	 * mobs.blockBreaking, not under combat.
	 */
	public static final ForgeConfigSpec.DoubleValue MAULER_MAUL_DAMAGE;
	/**
	 * combat.maulerContactDamage defaults to 2.0 and is capped at 100.0. The two mauler entries
	 * top out at 100, while every other combat damage tops out at 200.
	 */
	public static final ForgeConfigSpec.DoubleValue MAULER_CONTACT_DAMAGE;
	/**
	 * combat.slammerCrushDamage defaults to 12.0 within 0.0 to 200.0, three times the 4.0 default
	 * of the ring damage below it.
	 */
	public static final ForgeConfigSpec.DoubleValue SLAMMER_CRUSH_DAMAGE;
	/**
	 * combat.slammerRingDamage defaults to 4.0 within 0.0 to 200.0.
	 */
	public static final ForgeConfigSpec.DoubleValue SLAMMER_RING_DAMAGE;
	/**
	 * combat.ambusherBeamDamage defaults to 14.0, the largest default among the combat entries.
	 */
	public static final ForgeConfigSpec.DoubleValue AMBUSHER_BEAM_DAMAGE;
	/**
	 * combat.torpedoPlayerImpact defaults to 8.0 within 0.0 to 200.0.
	 */
	public static final ForgeConfigSpec.DoubleValue TORPEDO_PLAYER_IMPACT;
	/**
	 * combat.torpedoContactDamage defaults to 2.0. The astral_torpedo mob section has no
	 * attackDamage key, so this entry and torpedoPlayerImpact are the only torpedo damage values
	 * the config holds.
	 */
	public static final ForgeConfigSpec.DoubleValue TORPEDO_CONTACT_DAMAGE;

	//Drops
	public static final ForgeConfigSpec.DoubleValue DROP_CHANCE_MULTIPLIER;

	//Behavior
	public static final ForgeConfigSpec.IntValue AMBUSH_COOLDOWN_TICKS;
	/**
	 * ambush.alignmentCost defaults to 20.0 within 0.0 to 1000.0. The cooldown declared beside it
	 * is an IntValue, the only integer entry in the spec. Its default of 6000 ticks is 300 seconds
	 * at Minecraft's 20 ticks per second, and its 72000 cap is one hour.
	 */
	public static final ForgeConfigSpec.DoubleValue AMBUSH_ALIGNMENT_COST;
	/**
	 * fleeing.healthFraction defaults to 0.5 within 0.0 to 1.0. By the option's own description, a
	 * mob with maxHealth 40 and the default fraction crosses the threshold at 40 × 0.5 = 20
	 * health.
	 */
	public static final ForgeConfigSpec.DoubleValue FLEE_HEALTH_FRACTION;
	/**
	 * medic.healAmount defaults to 2.0 within 0.0 to 100.0. It is an amount of health, not a
	 * fraction like fleeing.healthFraction.
	 */
	public static final ForgeConfigSpec.DoubleValue MEDIC_HEAL_AMOUNT;

	//Mob: astral_asteroidian
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_MOVEMENT_SPEED;
	/**
	 * These astral_asteroidian handles are never defined on the builder. The static block assigns
	 * each one the same object as the matching asteroidian handle, so both names read the
	 * mobs.asteroidian entries. MOB_STAT_LOOKUP has no astral_asteroidian keys, so
	 * getMobStat("astral_asteroidian", ...) returns null.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROIDIAN_KNOCKBACK_RESISTANCE;

	//Mob: asteroidian
	public static final ForgeConfigSpec.DoubleValue MOB_ASTEROIDIAN_MOVEMENT_SPEED;
	/**
	 * Defined under mobs.asteroidian with seven keys. The defaults include maxHealth 200.0, armor
	 * 12.0 and attackDamage 0.0. A change to any of these entries is also seen through the
	 * astral_asteroidian aliases.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTEROIDIAN_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTEROIDIAN_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTEROIDIAN_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTEROIDIAN_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTEROIDIAN_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTEROIDIAN_KNOCKBACK_RESISTANCE;

	//Mob: astral_ambusher
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_AMBUSHER_MOVEMENT_SPEED;
	/**
	 * The ambusher section has seven keys, including flyingSpeed (default 0.3) but no
	 * knockbackResistance, so applyStat leaves that attribute as the mob already has it.
	 * movementSpeed defaults to 0.0.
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
	 * astral_asteroid defines only maxHealth and movementSpeed. maxHealth defaults to 1.0, the
	 * range minimum, and movementSpeed to 0.0. Its other seven stat keys find no lookup entry and
	 * are skipped.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ASTEROID_MOVEMENT_SPEED;

	//Mob: astral_beacon_phase_1
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_MOVEMENT_SPEED;
	/**
	 * Beacon phase 1 lives under mobs.astral_beacon_phase_1. By default maxHealth is 40.0 and
	 * knockbackResistance is 1000.0, while movementSpeed, armor and attackDamage are 0.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_1_KNOCKBACK_RESISTANCE;

	//Mob: astral_beacon_phase_2
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_2_MOVEMENT_SPEED;
	/**
	 * Phase 2 repeats the phase 1 layout with maxHealth doubled to 80.0 and the same
	 * knockbackResistance of 1000.0.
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
	 * Phase 3 declares knockbackResistance second and defaults it to 1.0, not the 1000.0 of phases
	 * 1 and 2; its maxHealth defaults to 160.0. Declaration order does not affect lookups, which
	 * go by string key.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BEACON_PHASE_3_FOLLOW_RANGE;

	//Mob: astral_bipedosus
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_MOVEMENT_SPEED;
	/**
	 * astral_bipedosus has seven keys, with movementSpeed defaulting to 0.16.
	 * "astral_bipedosus:movementSpeed" is in DYNAMIC_STATS, so applyMobStats never writes this
	 * value. It reaches a mob only through code that reads the handle or calls getMobStat.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BIPEDOSUS_KNOCKBACK_RESISTANCE;

	//Mob: astral_bovachima
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_MOVEMENT_SPEED;
	/**
	 * astral_bovachima has seven keys, with defaults maxHealth 50.0, attackDamage 7.0 and
	 * followRange 32.0. None of its keys are in DYNAMIC_STATS, so applyMobStats writes all seven.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BOVACHIMA_KNOCKBACK_RESISTANCE;

	//Mob: astral_brute
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_MOVEMENT_SPEED;
	/**
	 * astral_brute has the highest default armor in the spec, 20.0, and declares
	 * knockbackResistance before attackDamage. That order has no effect on lookups.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_BRUTE_FOLLOW_RANGE;

	//Mob: astral_chicken
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_MOVEMENT_SPEED;
	/**
	 * astral_chicken has six keys and no knockbackResistance. Its defaults are movementSpeed
	 * 0.1625 and maxHealth 10.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CHICKEN_FOLLOW_RANGE;

	//Mob: astral_collosus
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_MOVEMENT_SPEED;
	/**
	 * The section name astral_collosus is spelled with a double l, unlike the AstralColossusEntity
	 * label. applyMobStats builds its keys from the mob's id string, so only an id spelled
	 * astral_collosus matches these entries. maxHealth defaults to 450.0, the highest in the spec.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COLLOSUS_KNOCKBACK_RESISTANCE;

	//Mob: astral_cow
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_MOVEMENT_SPEED;
	/**
	 * astral_cow has six keys. Its movementSpeed (0.16) is listed in DYNAMIC_STATS and is never
	 * applied by applyMobStats; the other five are.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_COW_FOLLOW_RANGE;

	//Mob: astral_creeper
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_MOVEMENT_SPEED;
	/**
	 * astral_creeper has six keys, with movementSpeed 0.23 and maxHealth 20.0.
	 * volatile_astral_creeper has its own section and handles and is not an alias of these.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_CREEPER_FOLLOW_RANGE;

	//Mob: astral_devourer
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_MOVEMENT_SPEED;
	/**
	 * astral_devourer has eight keys. It is one of two sections, with astral_mage, that have both
	 * knockbackResistance and attackKnockback; attackKnockback defaults to 2.0. Its movementSpeed
	 * is dynamic and applyMobStats skips it.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DEVOURER_ATTACK_KNOCKBACK;

	//Mob: astral_dicephal
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_MOVEMENT_SPEED;
	/**
	 * astral_dicephal has six keys, and two of them are dynamic: movementSpeed (0.3) and
	 * attackDamage (3.0). applyMobStats therefore writes only maxHealth, armor, armorToughness and
	 * followRange for it.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_DICEPHAL_FOLLOW_RANGE;

	//Mob: astral_excavator
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_MOVEMENT_SPEED;
	/**
	 * astral_excavator has six keys, with maxHealth 25.0 and movementSpeed 0.3 by default.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EXCAVATOR_FOLLOW_RANGE;

	//Mob: astral_eye
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_MOVEMENT_SPEED;
	/**
	 * astral_eye has seven keys. movementSpeed, armor, armorToughness and attackDamage all default
	 * to 0.0, and followRange defaults to 48.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_EYE_FOLLOW_RANGE;

	//Mob: astral_flesh
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_MOVEMENT_SPEED;
	/**
	 * astral_flesh has five keys and no attackDamage or knockbackResistance. Its maxHealth is
	 * dynamic. The DYNAMIC_STATS check in applyStat runs before the KeepStats check, so the 10.0
	 * default is never written by applyMobStats, whatever the flag holds.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_FLESH_FOLLOW_RANGE;

	//Mob: astral_hexadecapod
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_MOVEMENT_SPEED;
	/**
	 * astral_hexadecapod has six keys, with movementSpeed 0.2625 and maxHealth 64.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HEXADECAPOD_FOLLOW_RANGE;

	//Mob: astral_horse
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_MOVEMENT_SPEED;
	/**
	 * astral_horse has six keys, and both movementSpeed and attackDamage are dynamic.
	 * applyMobStats writes only the other four.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_HORSE_FOLLOW_RANGE;

	//Mob: astral_irradiator
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_MOVEMENT_SPEED;
	/**
	 * astral_irradiator has seven keys. movementSpeed, attackDamage and followRange all default to
	 * 0.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_IRRADIATOR_KNOCKBACK_RESISTANCE;

	//Mob: astral_mage
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_MOVEMENT_SPEED;
	/**
	 * astral_mage has eight keys. Its movementSpeed default of 0.6 is the highest speed default in
	 * the spec, and attackKnockback defaults to 0.5.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAGE_ATTACK_KNOCKBACK;

	//Mob: astral_mauler
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_MOVEMENT_SPEED;
	/**
	 * astral_mauler has seven keys; armorToughness and knockbackResistance default to 0.0. The
	 * maul and contact damages in the combat section are separate entries from attackDamage here,
	 * which defaults to 2.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MAULER_FOLLOW_RANGE;

	//Mob: astral_medic
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MEDIC_MOVEMENT_SPEED;
	/**
	 * astral_medic has five keys and no attackDamage or followRange, so the mob keeps its existing
	 * values for those attributes. maxHealth defaults to 200.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MEDIC_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MEDIC_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MEDIC_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MEDIC_KNOCKBACK_RESISTANCE;

	//Mob: astral_mutant
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MUTANT_MOVEMENT_SPEED;
	/**
	 * astral_mutant has six keys, with maxHealth 90.0 and followRange 64.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MUTANT_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MUTANT_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MUTANT_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MUTANT_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_MUTANT_FOLLOW_RANGE;

	//Mob: astral_ossifier
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_OSSIFIER_MOVEMENT_SPEED;
	/**
	 * astral_ossifier has six keys, with maxHealth 60.0 and attackDamage 6.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_OSSIFIER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_OSSIFIER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_OSSIFIER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_OSSIFIER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_OSSIFIER_FOLLOW_RANGE;

	//Mob: astral_pig
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_PIG_MOVEMENT_SPEED;
	/**
	 * astral_pig has six keys. Its movementSpeed is dynamic and applyMobStats skips it.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_PIG_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_PIG_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_PIG_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_PIG_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_PIG_FOLLOW_RANGE;

	//Mob: astral_radar
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_RADAR_MOVEMENT_SPEED;
	/**
	 * astral_radar has seven keys. movementSpeed and attackDamage default to 0.0, and
	 * knockbackResistance to 1000.0, the same as beacon phases 1 and 2, the turret and
	 * land_recall_node.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_RADAR_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_RADAR_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_RADAR_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_RADAR_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_RADAR_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_RADAR_KNOCKBACK_RESISTANCE;

	//Mob: astral_sac
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SAC_MOVEMENT_SPEED;
	/**
	 * astral_sac has six keys and no attackDamage. movementSpeed and followRange default to 0.0,
	 * and armor to 10.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SAC_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SAC_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SAC_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SAC_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SAC_KNOCKBACK_RESISTANCE;

	//Mob: astral_singularity
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SINGULARITY_MOVEMENT_SPEED;
	/**
	 * astral_singularity has seven keys and no knockbackResistance. flyingSpeed and movementSpeed
	 * both default to 0.1.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SINGULARITY_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SINGULARITY_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SINGULARITY_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SINGULARITY_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SINGULARITY_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SINGULARITY_FLYING_SPEED;

	//Mob: astral_skeleton
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SKELETON_MOVEMENT_SPEED;
	/**
	 * astral_skeleton has six keys, with maxHealth 15.0 and attackDamage 7.0.
	 * broken_astral_skeleton is a separate section.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SKELETON_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SKELETON_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SKELETON_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SKELETON_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SKELETON_FOLLOW_RANGE;

	//Mob: astral_slammer
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SLAMMER_MOVEMENT_SPEED;
	/**
	 * astral_slammer has seven keys, with movementSpeed 0.0, maxHealth 150.0 and armorToughness
	 * 4.0. The combat section's crush and ring damages are separate from this attackDamage of 1.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SLAMMER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SLAMMER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SLAMMER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SLAMMER_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SLAMMER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SLAMMER_FOLLOW_RANGE;

	//Mob: astral_spider
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPIDER_MOVEMENT_SPEED;
	/**
	 * astral_spider has six keys, with movementSpeed 0.35 and maxHealth 16.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPIDER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPIDER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPIDER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPIDER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPIDER_FOLLOW_RANGE;

	//Mob: astral_sporebell
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPOREBELL_MOVEMENT_SPEED;
	/**
	 * astral_sporebell has seven keys. Its armor is 13.0 and its armorToughness of 5.0 is the
	 * highest toughness default in the spec.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPOREBELL_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPOREBELL_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPOREBELL_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPOREBELL_KNOCKBACK_RESISTANCE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPOREBELL_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_SPOREBELL_FOLLOW_RANGE;

	//Mob: astral_tetrapter
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TETRAPTER_MOVEMENT_SPEED;
	/**
	 * astral_tetrapter has seven keys. Its movementSpeed is dynamic.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TETRAPTER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TETRAPTER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TETRAPTER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TETRAPTER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TETRAPTER_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TETRAPTER_KNOCKBACK_RESISTANCE;

	//Mob: astral_torpedo
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TORPEDO_MAX_HEALTH;
	/**
	 * astral_torpedo has four keys: maxHealth 30.0, movementSpeed 0.0, followRange 64.0 and
	 * knockbackResistance 1.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TORPEDO_MOVEMENT_SPEED;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TORPEDO_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TORPEDO_KNOCKBACK_RESISTANCE;

	//Mob: astral_turret
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TURRET_MOVEMENT_SPEED;
	/**
	 * astral_turret has seven keys, with maxHealth 200.0 and knockbackResistance 1000.0; armor and
	 * attackDamage default to 0.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TURRET_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TURRET_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TURRET_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TURRET_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TURRET_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_TURRET_KNOCKBACK_RESISTANCE;

	//Mob: astral_villager
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_VILLAGER_MOVEMENT_SPEED;
	/**
	 * astral_villager has seven keys, including attackKnockback 0.5 but no knockbackResistance.
	 * Its movementSpeed is dynamic.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_VILLAGER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_VILLAGER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_VILLAGER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_VILLAGER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_VILLAGER_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_VILLAGER_ATTACK_KNOCKBACK;

	//Mob: astral_zombie
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ZOMBIE_MOVEMENT_SPEED;
	/**
	 * astral_zombie has six keys, with movementSpeed 0.161 and maxHealth 20.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ZOMBIE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ZOMBIE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ZOMBIE_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ZOMBIE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_ASTRAL_ZOMBIE_FOLLOW_RANGE;

	//Mob: awakened_astral_beacon_phase_1
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_MOVEMENT_SPEED;
	/**
	 * awakened_astral_beacon_phase_1 has seven keys laid out like the plain beacon phases, with
	 * maxHealth 300.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_KNOCKBACK_RESISTANCE;

	//Mob: awakened_astral_beacon_phase_2
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_MOVEMENT_SPEED;
	/**
	 * awakened_astral_beacon_phase_2 has maxHealth 390.0 and knockbackResistance 1000.0 by
	 * default.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_KNOCKBACK_RESISTANCE;

	//Mob: broken_astral_skeleton
	public static final ForgeConfigSpec.DoubleValue MOB_BROKEN_ASTRAL_SKELETON_MOVEMENT_SPEED;
	/**
	 * broken_astral_skeleton has six keys. Its maxHealth default of 4.0 is the lowest in the spec
	 * after astral_asteroid's 1.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_BROKEN_ASTRAL_SKELETON_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_BROKEN_ASTRAL_SKELETON_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_BROKEN_ASTRAL_SKELETON_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_BROKEN_ASTRAL_SKELETON_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_BROKEN_ASTRAL_SKELETON_FOLLOW_RANGE;

	//Mob: cometacean
	public static final ForgeConfigSpec.DoubleValue MOB_COMETACEAN_MOVEMENT_SPEED;
	/**
	 * cometacean has six keys, with movementSpeed 0.13.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_COMETACEAN_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETACEAN_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETACEAN_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETACEAN_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETACEAN_FOLLOW_RANGE;

	//Mob: cometer
	public static final ForgeConfigSpec.DoubleValue MOB_COMETER_MOVEMENT_SPEED;
	/**
	 * cometer has seven keys, and flyingSpeed matches movementSpeed at 0.34 each.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_COMETER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETER_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETER_FLYING_SPEED;

	//Mob: cometian
	public static final ForgeConfigSpec.DoubleValue MOB_COMETIAN_MOVEMENT_SPEED;
	/**
	 * cometian has six keys, with movementSpeed 0.35 and no flyingSpeed.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_COMETIAN_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETIAN_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETIAN_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETIAN_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_COMETIAN_FOLLOW_RANGE;

	//Mob: land_recall_node
	public static final ForgeConfigSpec.DoubleValue MOB_LAND_RECALL_NODE_MOVEMENT_SPEED;
	/**
	 * land_recall_node has five keys and no armorToughness or followRange. knockbackResistance
	 * defaults to 1000.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_LAND_RECALL_NODE_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_LAND_RECALL_NODE_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_LAND_RECALL_NODE_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_LAND_RECALL_NODE_KNOCKBACK_RESISTANCE;

	//Mob: lunarer
	public static final ForgeConfigSpec.DoubleValue MOB_LUNARER_MOVEMENT_SPEED;
	/**
	 * lunarer has seven keys, with flyingSpeed 0.34 and followRange 64.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_LUNARER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_LUNARER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_LUNARER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_LUNARER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_LUNARER_FOLLOW_RANGE;
	public static final ForgeConfigSpec.DoubleValue MOB_LUNARER_FLYING_SPEED;

	//Mob: lunatian
	public static final ForgeConfigSpec.DoubleValue MOB_LUNATIAN_MOVEMENT_SPEED;
	/**
	 * lunatian has six keys, with armor 8.0 and attackDamage 6.0.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_LUNATIAN_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_LUNATIAN_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_LUNATIAN_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_LUNATIAN_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_LUNATIAN_FOLLOW_RANGE;

	//Mob: volatile_astral_creeper
	public static final ForgeConfigSpec.DoubleValue MOB_VOLATILE_ASTRAL_CREEPER_MOVEMENT_SPEED;
	/**
	 * volatile_astral_creeper has six keys. Its maxHealth of 60.0 and armor of 8.0 compare with
	 * 20.0 and 4.0 for the plain creeper.
	 */
	public static final ForgeConfigSpec.DoubleValue MOB_VOLATILE_ASTRAL_CREEPER_MAX_HEALTH;
	public static final ForgeConfigSpec.DoubleValue MOB_VOLATILE_ASTRAL_CREEPER_ARMOR;
	public static final ForgeConfigSpec.DoubleValue MOB_VOLATILE_ASTRAL_CREEPER_ARMOR_TOUGHNESS;
	public static final ForgeConfigSpec.DoubleValue MOB_VOLATILE_ASTRAL_CREEPER_ATTACK_DAMAGE;
	public static final ForgeConfigSpec.DoubleValue MOB_VOLATILE_ASTRAL_CREEPER_FOLLOW_RANGE;


	/**
	 * Maps strings of the form "section:key", such as "astral_cow:maxHealth", to handles. It is a
	 * private HashMap filled once in the static block, read only by getMobStat. A stat defined in
	 * the spec but never put here is invisible to getMobStat and applyMobStats.
	 */
	private static final Map<String, ForgeConfigSpec.DoubleValue> MOB_STAT_LOOKUP;

	// Stats that applyMobStats never overrides
	private static final Set<String> DYNAMIC_STATS;


	static {
		// Every entry is defined through this one builder. Each push adds a level to the TOML path
		// and must be matched by a pop, or later keys land in the wrong table.
		ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
		b.push("storm");
		// The drops section reuses the key name chanceMultiplier. That works because the full
		// paths, storm.chanceMultiplier and drops.chanceMultiplier, differ.
		STORM_CHANCE_MULTIPLIER = b.comment("Multiplies the nightly Cosmic Dust Storm start chance. 0.5 = half as often.").defineInRange("chanceMultiplier", 0.5, 0.0, 4.0);
		STORM_FOG_SCALE = b.comment("Scales storm fog color, density and overlay. 0 disables the pink fog.").defineInRange("fogScale", 0.5, 0.0, 1.0);
		STORM_SOUND_VOLUME = b.comment("Storm loop volume.").defineInRange("soundVolume", 0.5, 0.0, 1.0);
		// A comment() call attaches its text to the key defined next, so each description here
		// belongs to the entry on the same line.
		STORM_GAMEPLAY_EFFECTS = b.comment("Storm slowdown, weak jumps, heavy falls, fall bonus damage and slowness lock. false = storm is visual/audio only.").define("gameplayEffects", false);
		// Closes the storm table before asteroid opens. Without this pop the next keys would
		// become storm.asteroid.*.
		b.pop();
		b.push("asteroid");
		// The upper bound is 1.0 because the value is a chance. The range stops a file from asking
		// for more than one asteroid per night.
		ASTEROID_NIGHTLY_CHANCE = b.comment("Chance per nightfall that an asteroid drops. 1.0 = every night.").defineInRange("nightlyChance", 1.0, 0.0, 1.0);
		ASTEROID_IMPACT_POWER = b.comment("Asteroid impact explosion power.").defineInRange("impactPower", 6.0, 0.0, 30.0);
		b.pop();
		// Opens the combat table that holds all seven attacker and torpedo damage values.
		b.push("combat");
		// The lower bound is 0.0 for every combat damage, so a file can set any of them to zero.
		MAULER_MAUL_DAMAGE = b.comment("Mauler channeled maul damage per tick.").defineInRange("maulerMaulDamage", 1.0, 0.0, 100.0);
		MAULER_CONTACT_DAMAGE = b.comment("Mauler charge contact damage.").defineInRange("maulerContactDamage", 2.0, 0.0, 100.0);
		// The slammer, ambusher and torpedo entries share the 0.0 to 200.0 range; only the two
		// mauler entries stop at 100.0.
		SLAMMER_CRUSH_DAMAGE = b.comment("Slammer direct-crush damage.").defineInRange("slammerCrushDamage", 12.0, 0.0, 200.0);
		SLAMMER_RING_DAMAGE = b.comment("Slammer landing ring damage.").defineInRange("slammerRingDamage", 4.0, 0.0, 200.0);
		AMBUSHER_BEAM_DAMAGE = b.comment("Ambusher beam damage.").defineInRange("ambusherBeamDamage", 14.0, 0.0, 200.0);
		TORPEDO_PLAYER_IMPACT = b.comment("Player-fired torpedo impact damage.").defineInRange("torpedoPlayerImpact", 8.0, 0.0, 200.0);
		TORPEDO_CONTACT_DAMAGE = b.comment("Beacon torpedo contact damage.").defineInRange("torpedoContactDamage", 2.0, 0.0, 200.0);
		b.pop();
		b.push("drops");
		// drops.chanceMultiplier defaults to 1.0 within 0.0 to 5.0. 0.0 is accepted, which by the
		// description scales every random drop chance to zero.
		DROP_CHANCE_MULTIPLIER = b.comment("Multiplies all random drop chances. 2.0 = double drops.").defineInRange("chanceMultiplier", 1.0, 0.0, 5.0);
		b.pop();
		b.push("ambush");
		// Passing int literals for the default and both bounds selects the int overload and yields
		// an IntValue. Writing any of them as a double literal would return a DoubleValue and no
		// longer match the field's declared type.
		AMBUSH_COOLDOWN_TICKS = b.comment("Cooldown between ambushes per beacon, in ticks.").defineInRange("cooldownTicks", 6000, 0, 72000);
		AMBUSH_ALIGNMENT_COST = b.comment("Alignment cost per ambush portal.").defineInRange("alignmentCost", 20.0, 0.0, 1000.0);
		b.pop();
		// The fleeing table holds a single key, healthFraction.
		b.push("fleeing");
		FLEE_HEALTH_FRACTION = b.comment("Mobs flee below this health fraction. 0.5 = half HP.").defineInRange("healthFraction", 0.5, 0.0, 1.0);
		b.pop();
		b.push("medic");
		// The medic table likewise holds a single key.
		MEDIC_HEAL_AMOUNT = b.comment("HP healed per second tick per patient.").defineInRange("healAmount", 2.0, 0.0, 100.0);
		b.pop();
		b.push("mobs");
		// A boolean default makes define() return a BooleanValue. The key resolves to
		// mobs.blockBreaking and defaults to true.
		MOB_BLOCK_BREAKING = b.comment("Astral mobs (torpedoes, excavator, slammer, mage, colossus, asteroidian) destroy blocks. false = pacifist terrain.").define("blockBreaking", true);
		// mobs is popped here and pushed again for each mob below. Pushing the same path again
		// adds keys to the same mobs table, so blockBreaking sits beside the mob subtables.
		b.pop();
		// Each mob block from here down has the same shape: push mobs, push the section name, a
		// comment, the defineInRange calls, then two pops.
		b.push("mobs");
		b.push("asteroidian");
		// This comment() comes after the section push, so the label attaches to the next key
		// defined (movementSpeed here), not to the table.
		b.comment("AsteroidianEntity");
		// Every mob uses the same bounds: movementSpeed 0–5, maxHealth 1–5000, armor 0–100,
		// armorToughness 0–50, attackDamage 0–200, followRange 0–256 and knockbackResistance
		// 0–10000. Where present, flyingSpeed is 0–5 and attackKnockback 0–50.
		MOB_ASTEROIDIAN_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.175, 0.0, 5.0);
		// maxHealth is bounded below by 1.0 rather than 0.0 in every section.
		MOB_ASTEROIDIAN_MAX_HEALTH = b.defineInRange("maxHealth", 200.0, 1.0, 5000.0);
		MOB_ASTEROIDIAN_ARMOR = b.defineInRange("armor", 12.0, 0.0, 100.0);
		MOB_ASTEROIDIAN_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		// attackDamage defaults to 0.0 here. applyStat still writes it, because
		// "asteroidian:attackDamage" is in MOB_STAT_LOOKUP and not in DYNAMIC_STATS.
		MOB_ASTEROIDIAN_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		MOB_ASTEROIDIAN_FOLLOW_RANGE = b.defineInRange("followRange", 64.0, 0.0, 256.0);
		MOB_ASTEROIDIAN_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1.0, 0.0, 10000.0);
		// These are plain reference assignments, not new definitions. mobs.asteroidian is the only
		// table for both names, and no astral_asteroidian section appears in the file.
		MOB_ASTRAL_ASTEROIDIAN_MOVEMENT_SPEED = MOB_ASTEROIDIAN_MOVEMENT_SPEED;
		MOB_ASTRAL_ASTEROIDIAN_MAX_HEALTH = MOB_ASTEROIDIAN_MAX_HEALTH;
		MOB_ASTRAL_ASTEROIDIAN_ARMOR = MOB_ASTEROIDIAN_ARMOR;
		MOB_ASTRAL_ASTEROIDIAN_ARMOR_TOUGHNESS = MOB_ASTEROIDIAN_ARMOR_TOUGHNESS;
		MOB_ASTRAL_ASTEROIDIAN_ATTACK_DAMAGE = MOB_ASTEROIDIAN_ATTACK_DAMAGE;
		MOB_ASTRAL_ASTEROIDIAN_FOLLOW_RANGE = MOB_ASTEROIDIAN_FOLLOW_RANGE;
		MOB_ASTRAL_ASTEROIDIAN_KNOCKBACK_RESISTANCE = MOB_ASTEROIDIAN_KNOCKBACK_RESISTANCE;
		// These two pops close the asteroidian and mobs levels. Dropping either would nest the
		// next mob under the wrong path.
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_ambusher");
		b.comment("AstralAmbusherEntity");
		// The ambusher's ground speed defaults to 0.0 and its flyingSpeed on the next line to 0.3.
		MOB_ASTRAL_AMBUSHER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_AMBUSHER_FLYING_SPEED = b.defineInRange("flyingSpeed", 0.3, 0.0, 5.0);
		MOB_ASTRAL_AMBUSHER_MAX_HEALTH = b.defineInRange("maxHealth", 60.0, 1.0, 5000.0);
		MOB_ASTRAL_AMBUSHER_ARMOR = b.defineInRange("armor", 5.0, 0.0, 100.0);
		MOB_ASTRAL_AMBUSHER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 0.0, 0.0, 50.0);
		MOB_ASTRAL_AMBUSHER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 1.0, 0.0, 200.0);
		MOB_ASTRAL_AMBUSHER_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_asteroid");
		b.comment("AstralAsteroidEntity");
		// maxHealth is defined first for astral_asteroid, so the entity label attaches to
		// maxHealth. Its default equals the range minimum of 1.0.
		MOB_ASTRAL_ASTEROID_MAX_HEALTH = b.defineInRange("maxHealth", 1.0, 1.0, 5000.0);
		MOB_ASTRAL_ASTEROID_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_beacon_phase_1");
		b.comment("AstralBeaconPhase1Entity");
		MOB_ASTRAL_BEACON_PHASE_1_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_BEACON_PHASE_1_MAX_HEALTH = b.defineInRange("maxHealth", 40.0, 1.0, 5000.0);
		MOB_ASTRAL_BEACON_PHASE_1_ARMOR = b.defineInRange("armor", 0.0, 0.0, 100.0);
		MOB_ASTRAL_BEACON_PHASE_1_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_BEACON_PHASE_1_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		MOB_ASTRAL_BEACON_PHASE_1_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		// The 1000.0 default lies inside the 0–10000 range used for every knockbackResistance key.
		MOB_ASTRAL_BEACON_PHASE_1_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1000.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_beacon_phase_2");
		b.comment("AstralBeaconPhase2Entity");
		MOB_ASTRAL_BEACON_PHASE_2_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_BEACON_PHASE_2_MAX_HEALTH = b.defineInRange("maxHealth", 80.0, 1.0, 5000.0);
		MOB_ASTRAL_BEACON_PHASE_2_ARMOR = b.defineInRange("armor", 0.0, 0.0, 100.0);
		MOB_ASTRAL_BEACON_PHASE_2_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_BEACON_PHASE_2_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		MOB_ASTRAL_BEACON_PHASE_2_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		MOB_ASTRAL_BEACON_PHASE_2_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1000.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_beacon_phase_3");
		b.comment("AstralBeaconPhase3Entity");
		MOB_ASTRAL_BEACON_PHASE_3_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		// Defined second in this block, unlike phases 1 and 2, so the entity label attaches to
		// movementSpeed only.
		MOB_ASTRAL_BEACON_PHASE_3_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1.0, 0.0, 10000.0);
		MOB_ASTRAL_BEACON_PHASE_3_MAX_HEALTH = b.defineInRange("maxHealth", 160.0, 1.0, 5000.0);
		MOB_ASTRAL_BEACON_PHASE_3_ARMOR = b.defineInRange("armor", 0.0, 0.0, 100.0);
		MOB_ASTRAL_BEACON_PHASE_3_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_BEACON_PHASE_3_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		MOB_ASTRAL_BEACON_PHASE_3_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_bipedosus");
		b.comment("AstralBipedosusEntity");
		MOB_ASTRAL_BIPEDOSUS_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.16, 0.0, 5.0);
		MOB_ASTRAL_BIPEDOSUS_MAX_HEALTH = b.defineInRange("maxHealth", 40.0, 1.0, 5000.0);
		MOB_ASTRAL_BIPEDOSUS_ARMOR = b.defineInRange("armor", 8.0, 0.0, 100.0);
		MOB_ASTRAL_BIPEDOSUS_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_BIPEDOSUS_ATTACK_DAMAGE = b.defineInRange("attackDamage", 7.0, 0.0, 200.0);
		MOB_ASTRAL_BIPEDOSUS_FOLLOW_RANGE = b.defineInRange("followRange", 24.0, 0.0, 256.0);
		MOB_ASTRAL_BIPEDOSUS_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.5, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_bovachima");
		b.comment("AstralBovachimaEntity");
		MOB_ASTRAL_BOVACHIMA_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.15, 0.0, 5.0);
		MOB_ASTRAL_BOVACHIMA_MAX_HEALTH = b.defineInRange("maxHealth", 50.0, 1.0, 5000.0);
		MOB_ASTRAL_BOVACHIMA_ARMOR = b.defineInRange("armor", 8.0, 0.0, 100.0);
		MOB_ASTRAL_BOVACHIMA_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_BOVACHIMA_ATTACK_DAMAGE = b.defineInRange("attackDamage", 7.0, 0.0, 200.0);
		MOB_ASTRAL_BOVACHIMA_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		MOB_ASTRAL_BOVACHIMA_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.5, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_brute");
		b.comment("AstralBruteEntity");
		MOB_ASTRAL_BRUTE_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.115, 0.0, 5.0);
		MOB_ASTRAL_BRUTE_MAX_HEALTH = b.defineInRange("maxHealth", 50.0, 1.0, 5000.0);
		MOB_ASTRAL_BRUTE_ARMOR = b.defineInRange("armor", 20.0, 0.0, 100.0);
		MOB_ASTRAL_BRUTE_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 1.0, 0.0, 50.0);
		// Declared before attackDamage here; the lookup puts below follow the same order, which
		// has no effect on lookups.
		MOB_ASTRAL_BRUTE_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.7, 0.0, 10000.0);
		MOB_ASTRAL_BRUTE_ATTACK_DAMAGE = b.defineInRange("attackDamage", 4.0, 0.0, 200.0);
		MOB_ASTRAL_BRUTE_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_chicken");
		b.comment("AstralChickenEntity");
		MOB_ASTRAL_CHICKEN_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.1625, 0.0, 5.0);
		MOB_ASTRAL_CHICKEN_MAX_HEALTH = b.defineInRange("maxHealth", 10.0, 1.0, 5000.0);
		MOB_ASTRAL_CHICKEN_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_CHICKEN_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_CHICKEN_ATTACK_DAMAGE = b.defineInRange("attackDamage", 5.0, 0.0, 200.0);
		MOB_ASTRAL_CHICKEN_FOLLOW_RANGE = b.defineInRange("followRange", 26.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_collosus");
		b.comment("AstralColossusEntity");
		MOB_ASTRAL_COLLOSUS_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.15, 0.0, 5.0);
		// 450.0 is the largest maxHealth default, well under the 5000.0 cap shared by every
		// section.
		MOB_ASTRAL_COLLOSUS_MAX_HEALTH = b.defineInRange("maxHealth", 450.0, 1.0, 5000.0);
		MOB_ASTRAL_COLLOSUS_ARMOR = b.defineInRange("armor", 12.0, 0.0, 100.0);
		MOB_ASTRAL_COLLOSUS_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_COLLOSUS_ATTACK_DAMAGE = b.defineInRange("attackDamage", 7.0, 0.0, 200.0);
		MOB_ASTRAL_COLLOSUS_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		MOB_ASTRAL_COLLOSUS_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_cow");
		b.comment("AstralCowEntity");
		MOB_ASTRAL_COW_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.16, 0.0, 5.0);
		MOB_ASTRAL_COW_MAX_HEALTH = b.defineInRange("maxHealth", 10.0, 1.0, 5000.0);
		MOB_ASTRAL_COW_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_COW_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_COW_ATTACK_DAMAGE = b.defineInRange("attackDamage", 4.0, 0.0, 200.0);
		MOB_ASTRAL_COW_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_creeper");
		b.comment("AstralCreeperEntity");
		MOB_ASTRAL_CREEPER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.23, 0.0, 5.0);
		MOB_ASTRAL_CREEPER_MAX_HEALTH = b.defineInRange("maxHealth", 20.0, 1.0, 5000.0);
		MOB_ASTRAL_CREEPER_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_CREEPER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_CREEPER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 3.0, 0.0, 200.0);
		MOB_ASTRAL_CREEPER_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_devourer");
		b.comment("AstralDevourerEntity");
		MOB_ASTRAL_DEVOURER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.2, 0.0, 5.0);
		MOB_ASTRAL_DEVOURER_MAX_HEALTH = b.defineInRange("maxHealth", 100.0, 1.0, 5000.0);
		MOB_ASTRAL_DEVOURER_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_DEVOURER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_DEVOURER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 6.0, 0.0, 200.0);
		MOB_ASTRAL_DEVOURER_FOLLOW_RANGE = b.defineInRange("followRange", 64.0, 0.0, 256.0);
		MOB_ASTRAL_DEVOURER_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.5, 0.0, 10000.0);
		// attackKnockback has its own range, 0.0 to 50.0, and exists only for astral_devourer,
		// astral_mage and astral_villager.
		MOB_ASTRAL_DEVOURER_ATTACK_KNOCKBACK = b.defineInRange("attackKnockback", 2.0, 0.0, 50.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_dicephal");
		b.comment("AstralDicephalEntity");
		MOB_ASTRAL_DICEPHAL_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.3, 0.0, 5.0);
		MOB_ASTRAL_DICEPHAL_MAX_HEALTH = b.defineInRange("maxHealth", 90.0, 1.0, 5000.0);
		MOB_ASTRAL_DICEPHAL_ARMOR = b.defineInRange("armor", 8.0, 0.0, 100.0);
		MOB_ASTRAL_DICEPHAL_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_DICEPHAL_ATTACK_DAMAGE = b.defineInRange("attackDamage", 3.0, 0.0, 200.0);
		MOB_ASTRAL_DICEPHAL_FOLLOW_RANGE = b.defineInRange("followRange", 48.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_excavator");
		b.comment("AstralExcavatorEntity");
		MOB_ASTRAL_EXCAVATOR_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.3, 0.0, 5.0);
		MOB_ASTRAL_EXCAVATOR_MAX_HEALTH = b.defineInRange("maxHealth", 25.0, 1.0, 5000.0);
		MOB_ASTRAL_EXCAVATOR_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_EXCAVATOR_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_EXCAVATOR_ATTACK_DAMAGE = b.defineInRange("attackDamage", 4.0, 0.0, 200.0);
		MOB_ASTRAL_EXCAVATOR_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_eye");
		b.comment("AstralEyeEntity");
		MOB_ASTRAL_EYE_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_EYE_MAX_HEALTH = b.defineInRange("maxHealth", 40.0, 1.0, 5000.0);
		MOB_ASTRAL_EYE_ARMOR = b.defineInRange("armor", 0.0, 0.0, 100.0);
		MOB_ASTRAL_EYE_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 0.0, 0.0, 50.0);
		MOB_ASTRAL_EYE_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1.0, 0.0, 10000.0);
		MOB_ASTRAL_EYE_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		MOB_ASTRAL_EYE_FOLLOW_RANGE = b.defineInRange("followRange", 48.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_flesh");
		b.comment("AstralFleshEntity");
		MOB_ASTRAL_FLESH_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.22, 0.0, 5.0);
		MOB_ASTRAL_FLESH_MAX_HEALTH = b.defineInRange("maxHealth", 10.0, 1.0, 5000.0);
		MOB_ASTRAL_FLESH_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_FLESH_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_FLESH_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_hexadecapod");
		b.comment("AstralHexadecapodEntity");
		MOB_ASTRAL_HEXADECAPOD_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.2625, 0.0, 5.0);
		MOB_ASTRAL_HEXADECAPOD_MAX_HEALTH = b.defineInRange("maxHealth", 64.0, 1.0, 5000.0);
		MOB_ASTRAL_HEXADECAPOD_ARMOR = b.defineInRange("armor", 8.0, 0.0, 100.0);
		MOB_ASTRAL_HEXADECAPOD_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_HEXADECAPOD_ATTACK_DAMAGE = b.defineInRange("attackDamage", 4.0, 0.0, 200.0);
		MOB_ASTRAL_HEXADECAPOD_FOLLOW_RANGE = b.defineInRange("followRange", 24.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_horse");
		b.comment("AstralHorseEntity");
		MOB_ASTRAL_HORSE_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.3, 0.0, 5.0);
		MOB_ASTRAL_HORSE_MAX_HEALTH = b.defineInRange("maxHealth", 30.0, 1.0, 5000.0);
		MOB_ASTRAL_HORSE_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_HORSE_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_HORSE_ATTACK_DAMAGE = b.defineInRange("attackDamage", 3.0, 0.0, 200.0);
		MOB_ASTRAL_HORSE_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_irradiator");
		b.comment("AstralIrradiatorEntity");
		MOB_ASTRAL_IRRADIATOR_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_IRRADIATOR_MAX_HEALTH = b.defineInRange("maxHealth", 30.0, 1.0, 5000.0);
		MOB_ASTRAL_IRRADIATOR_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_IRRADIATOR_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_IRRADIATOR_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		// followRange 0.0 is at the bottom of its range; applyStat still writes it, because a
		// present entry is applied whatever its value.
		MOB_ASTRAL_IRRADIATOR_FOLLOW_RANGE = b.defineInRange("followRange", 0.0, 0.0, 256.0);
		MOB_ASTRAL_IRRADIATOR_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_mage");
		b.comment("AstralMageEntity");
		// 0.6 is the highest movementSpeed default; the cap for every mob is 5.0.
		MOB_ASTRAL_MAGE_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.6, 0.0, 5.0);
		MOB_ASTRAL_MAGE_MAX_HEALTH = b.defineInRange("maxHealth", 70.0, 1.0, 5000.0);
		MOB_ASTRAL_MAGE_ARMOR = b.defineInRange("armor", 8.0, 0.0, 100.0);
		MOB_ASTRAL_MAGE_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_MAGE_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.6, 0.0, 10000.0);
		MOB_ASTRAL_MAGE_ATTACK_DAMAGE = b.defineInRange("attackDamage", 4.0, 0.0, 200.0);
		MOB_ASTRAL_MAGE_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		MOB_ASTRAL_MAGE_ATTACK_KNOCKBACK = b.defineInRange("attackKnockback", 0.5, 0.0, 50.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_mauler");
		b.comment("AstralMaulerEntity");
		MOB_ASTRAL_MAULER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.32, 0.0, 5.0);
		MOB_ASTRAL_MAULER_MAX_HEALTH = b.defineInRange("maxHealth", 30.0, 1.0, 5000.0);
		MOB_ASTRAL_MAULER_ARMOR = b.defineInRange("armor", 5.0, 0.0, 100.0);
		MOB_ASTRAL_MAULER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 0.0, 0.0, 50.0);
		MOB_ASTRAL_MAULER_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.0, 0.0, 10000.0);
		MOB_ASTRAL_MAULER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 2.0, 0.0, 200.0);
		MOB_ASTRAL_MAULER_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_medic");
		b.comment("AstralMedicEntity");
		MOB_ASTRAL_MEDIC_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.27, 0.0, 5.0);
		MOB_ASTRAL_MEDIC_MAX_HEALTH = b.defineInRange("maxHealth", 200.0, 1.0, 5000.0);
		MOB_ASTRAL_MEDIC_ARMOR = b.defineInRange("armor", 7.0, 0.0, 100.0);
		MOB_ASTRAL_MEDIC_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 1.5, 0.0, 50.0);
		MOB_ASTRAL_MEDIC_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.7, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_mutant");
		b.comment("AstralMutantEntity");
		MOB_ASTRAL_MUTANT_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.25, 0.0, 5.0);
		MOB_ASTRAL_MUTANT_MAX_HEALTH = b.defineInRange("maxHealth", 90.0, 1.0, 5000.0);
		MOB_ASTRAL_MUTANT_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_MUTANT_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_MUTANT_ATTACK_DAMAGE = b.defineInRange("attackDamage", 6.0, 0.0, 200.0);
		MOB_ASTRAL_MUTANT_FOLLOW_RANGE = b.defineInRange("followRange", 64.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_ossifier");
		b.comment("AstralOssifierEntity");
		MOB_ASTRAL_OSSIFIER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.165, 0.0, 5.0);
		MOB_ASTRAL_OSSIFIER_MAX_HEALTH = b.defineInRange("maxHealth", 60.0, 1.0, 5000.0);
		MOB_ASTRAL_OSSIFIER_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_OSSIFIER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_OSSIFIER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 6.0, 0.0, 200.0);
		MOB_ASTRAL_OSSIFIER_FOLLOW_RANGE = b.defineInRange("followRange", 64.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_pig");
		b.comment("AstralPigEntity");
		MOB_ASTRAL_PIG_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.16, 0.0, 5.0);
		MOB_ASTRAL_PIG_MAX_HEALTH = b.defineInRange("maxHealth", 10.0, 1.0, 5000.0);
		MOB_ASTRAL_PIG_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_PIG_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_PIG_ATTACK_DAMAGE = b.defineInRange("attackDamage", 3.0, 0.0, 200.0);
		MOB_ASTRAL_PIG_FOLLOW_RANGE = b.defineInRange("followRange", 24.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_radar");
		b.comment("AstralRadarEntity");
		MOB_ASTRAL_RADAR_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_RADAR_MAX_HEALTH = b.defineInRange("maxHealth", 120.0, 1.0, 5000.0);
		MOB_ASTRAL_RADAR_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_RADAR_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_RADAR_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		MOB_ASTRAL_RADAR_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		MOB_ASTRAL_RADAR_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1000.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_sac");
		b.comment("AstralSacEntity");
		MOB_ASTRAL_SAC_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_SAC_MAX_HEALTH = b.defineInRange("maxHealth", 100.0, 1.0, 5000.0);
		MOB_ASTRAL_SAC_ARMOR = b.defineInRange("armor", 10.0, 0.0, 100.0);
		MOB_ASTRAL_SAC_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		// astral_sac shares the 0.0 followRange default with astral_irradiator.
		MOB_ASTRAL_SAC_FOLLOW_RANGE = b.defineInRange("followRange", 0.0, 0.0, 256.0);
		MOB_ASTRAL_SAC_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_singularity");
		b.comment("AstralSingularityEntity");
		MOB_ASTRAL_SINGULARITY_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.1, 0.0, 5.0);
		MOB_ASTRAL_SINGULARITY_MAX_HEALTH = b.defineInRange("maxHealth", 40.0, 1.0, 5000.0);
		MOB_ASTRAL_SINGULARITY_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_SINGULARITY_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_SINGULARITY_ATTACK_DAMAGE = b.defineInRange("attackDamage", 2.0, 0.0, 200.0);
		MOB_ASTRAL_SINGULARITY_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		// flyingSpeed is defined last in this block and must also be put into MOB_STAT_LOOKUP for
		// applyStat to see it.
		MOB_ASTRAL_SINGULARITY_FLYING_SPEED = b.defineInRange("flyingSpeed", 0.1, 0.0, 5.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_skeleton");
		b.comment("AstralSkeletonEntity");
		MOB_ASTRAL_SKELETON_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.165, 0.0, 5.0);
		MOB_ASTRAL_SKELETON_MAX_HEALTH = b.defineInRange("maxHealth", 15.0, 1.0, 5000.0);
		MOB_ASTRAL_SKELETON_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_SKELETON_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_SKELETON_ATTACK_DAMAGE = b.defineInRange("attackDamage", 7.0, 0.0, 200.0);
		MOB_ASTRAL_SKELETON_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_slammer");
		b.comment("AstralSlammerEntity");
		MOB_ASTRAL_SLAMMER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_SLAMMER_MAX_HEALTH = b.defineInRange("maxHealth", 150.0, 1.0, 5000.0);
		MOB_ASTRAL_SLAMMER_ARMOR = b.defineInRange("armor", 10.0, 0.0, 100.0);
		MOB_ASTRAL_SLAMMER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 4.0, 0.0, 50.0);
		MOB_ASTRAL_SLAMMER_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.9, 0.0, 10000.0);
		MOB_ASTRAL_SLAMMER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 1.0, 0.0, 200.0);
		MOB_ASTRAL_SLAMMER_FOLLOW_RANGE = b.defineInRange("followRange", 24.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_spider");
		b.comment("AstralSpiderEntity");
		MOB_ASTRAL_SPIDER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.35, 0.0, 5.0);
		MOB_ASTRAL_SPIDER_MAX_HEALTH = b.defineInRange("maxHealth", 16.0, 1.0, 5000.0);
		MOB_ASTRAL_SPIDER_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_SPIDER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_SPIDER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 4.0, 0.0, 200.0);
		MOB_ASTRAL_SPIDER_FOLLOW_RANGE = b.defineInRange("followRange", 24.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_sporebell");
		b.comment("AstralSporebellEntity");
		MOB_ASTRAL_SPOREBELL_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.2, 0.0, 5.0);
		MOB_ASTRAL_SPOREBELL_MAX_HEALTH = b.defineInRange("maxHealth", 75.0, 1.0, 5000.0);
		MOB_ASTRAL_SPOREBELL_ARMOR = b.defineInRange("armor", 13.0, 0.0, 100.0);
		MOB_ASTRAL_SPOREBELL_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 5.0, 0.0, 50.0);
		MOB_ASTRAL_SPOREBELL_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.9, 0.0, 10000.0);
		MOB_ASTRAL_SPOREBELL_ATTACK_DAMAGE = b.defineInRange("attackDamage", 6.0, 0.0, 200.0);
		MOB_ASTRAL_SPOREBELL_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_tetrapter");
		b.comment("AstralTetrapterEntity");
		MOB_ASTRAL_TETRAPTER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.1625, 0.0, 5.0);
		MOB_ASTRAL_TETRAPTER_MAX_HEALTH = b.defineInRange("maxHealth", 35.0, 1.0, 5000.0);
		MOB_ASTRAL_TETRAPTER_ARMOR = b.defineInRange("armor", 8.0, 0.0, 100.0);
		MOB_ASTRAL_TETRAPTER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_TETRAPTER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 6.0, 0.0, 200.0);
		MOB_ASTRAL_TETRAPTER_FOLLOW_RANGE = b.defineInRange("followRange", 26.0, 0.0, 256.0);
		MOB_ASTRAL_TETRAPTER_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 0.5, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_torpedo");
		b.comment("AstralTorpedoEntity");
		// maxHealth is defined first for astral_torpedo, so the entity label attaches to it.
		MOB_ASTRAL_TORPEDO_MAX_HEALTH = b.defineInRange("maxHealth", 30.0, 1.0, 5000.0);
		MOB_ASTRAL_TORPEDO_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_TORPEDO_FOLLOW_RANGE = b.defineInRange("followRange", 64.0, 0.0, 256.0);
		MOB_ASTRAL_TORPEDO_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_turret");
		b.comment("AstralTurretEntity");
		MOB_ASTRAL_TURRET_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_ASTRAL_TURRET_MAX_HEALTH = b.defineInRange("maxHealth", 200.0, 1.0, 5000.0);
		MOB_ASTRAL_TURRET_ARMOR = b.defineInRange("armor", 0.0, 0.0, 100.0);
		MOB_ASTRAL_TURRET_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_TURRET_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		MOB_ASTRAL_TURRET_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		MOB_ASTRAL_TURRET_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1000.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_villager");
		b.comment("AstralVillagerEntity");
		MOB_ASTRAL_VILLAGER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.3, 0.0, 5.0);
		MOB_ASTRAL_VILLAGER_MAX_HEALTH = b.defineInRange("maxHealth", 20.0, 1.0, 5000.0);
		MOB_ASTRAL_VILLAGER_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_VILLAGER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_VILLAGER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 4.0, 0.0, 200.0);
		MOB_ASTRAL_VILLAGER_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		MOB_ASTRAL_VILLAGER_ATTACK_KNOCKBACK = b.defineInRange("attackKnockback", 0.5, 0.0, 50.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("astral_zombie");
		b.comment("AstralZombieEntity");
		MOB_ASTRAL_ZOMBIE_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.161, 0.0, 5.0);
		MOB_ASTRAL_ZOMBIE_MAX_HEALTH = b.defineInRange("maxHealth", 20.0, 1.0, 5000.0);
		MOB_ASTRAL_ZOMBIE_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_ASTRAL_ZOMBIE_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_ASTRAL_ZOMBIE_ATTACK_DAMAGE = b.defineInRange("attackDamage", 3.0, 0.0, 200.0);
		MOB_ASTRAL_ZOMBIE_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("awakened_astral_beacon_phase_1");
		b.comment("AwakenedAstralBeaconPhase1Entity");
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_MAX_HEALTH = b.defineInRange("maxHealth", 300.0, 1.0, 5000.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_ARMOR = b.defineInRange("armor", 0.0, 0.0, 100.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1000.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("awakened_astral_beacon_phase_2");
		b.comment("AwakenedAstralBeaconPhase2Entity");
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_MAX_HEALTH = b.defineInRange("maxHealth", 390.0, 1.0, 5000.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_ARMOR = b.defineInRange("armor", 0.0, 0.0, 100.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1000.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("broken_astral_skeleton");
		b.comment("BrokenAstralSkeletonEntity");
		MOB_BROKEN_ASTRAL_SKELETON_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.15, 0.0, 5.0);
		MOB_BROKEN_ASTRAL_SKELETON_MAX_HEALTH = b.defineInRange("maxHealth", 4.0, 1.0, 5000.0);
		MOB_BROKEN_ASTRAL_SKELETON_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_BROKEN_ASTRAL_SKELETON_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_BROKEN_ASTRAL_SKELETON_ATTACK_DAMAGE = b.defineInRange("attackDamage", 2.0, 0.0, 200.0);
		MOB_BROKEN_ASTRAL_SKELETON_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("cometacean");
		b.comment("CometaceanEntity");
		MOB_COMETACEAN_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.13, 0.0, 5.0);
		MOB_COMETACEAN_MAX_HEALTH = b.defineInRange("maxHealth", 10.0, 1.0, 5000.0);
		MOB_COMETACEAN_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_COMETACEAN_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_COMETACEAN_ATTACK_DAMAGE = b.defineInRange("attackDamage", 4.0, 0.0, 200.0);
		MOB_COMETACEAN_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("cometer");
		b.comment("CometerEntity");
		MOB_COMETER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.34, 0.0, 5.0);
		MOB_COMETER_MAX_HEALTH = b.defineInRange("maxHealth", 10.0, 1.0, 5000.0);
		MOB_COMETER_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_COMETER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_COMETER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 3.0, 0.0, 200.0);
		MOB_COMETER_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		// cometer's flyingSpeed default equals its movementSpeed of 0.34.
		MOB_COMETER_FLYING_SPEED = b.defineInRange("flyingSpeed", 0.34, 0.0, 5.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("cometian");
		b.comment("CometianEntity");
		MOB_COMETIAN_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.35, 0.0, 5.0);
		MOB_COMETIAN_MAX_HEALTH = b.defineInRange("maxHealth", 10.0, 1.0, 5000.0);
		MOB_COMETIAN_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_COMETIAN_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_COMETIAN_ATTACK_DAMAGE = b.defineInRange("attackDamage", 4.0, 0.0, 200.0);
		MOB_COMETIAN_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("land_recall_node");
		b.comment("LandRecallNodeEntity");
		MOB_LAND_RECALL_NODE_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.0, 0.0, 5.0);
		MOB_LAND_RECALL_NODE_MAX_HEALTH = b.defineInRange("maxHealth", 20.0, 1.0, 5000.0);
		MOB_LAND_RECALL_NODE_ARMOR = b.defineInRange("armor", 0.0, 0.0, 100.0);
		MOB_LAND_RECALL_NODE_ATTACK_DAMAGE = b.defineInRange("attackDamage", 0.0, 0.0, 200.0);
		// land_recall_node is defined without armorToughness or followRange, so applyStat finds no
		// entry for either.
		MOB_LAND_RECALL_NODE_KNOCKBACK_RESISTANCE = b.defineInRange("knockbackResistance", 1000.0, 0.0, 10000.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("lunarer");
		b.comment("LunarerEntity");
		MOB_LUNARER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.34, 0.0, 5.0);
		MOB_LUNARER_MAX_HEALTH = b.defineInRange("maxHealth", 40.0, 1.0, 5000.0);
		MOB_LUNARER_ARMOR = b.defineInRange("armor", 4.0, 0.0, 100.0);
		MOB_LUNARER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_LUNARER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 5.0, 0.0, 200.0);
		MOB_LUNARER_FOLLOW_RANGE = b.defineInRange("followRange", 64.0, 0.0, 256.0);
		// lunarer's flyingSpeed of 0.34 is the fourth and last flyingSpeed key in the spec.
		MOB_LUNARER_FLYING_SPEED = b.defineInRange("flyingSpeed", 0.34, 0.0, 5.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("lunatian");
		b.comment("LunatianEntity");
		MOB_LUNATIAN_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.35, 0.0, 5.0);
		MOB_LUNATIAN_MAX_HEALTH = b.defineInRange("maxHealth", 25.0, 1.0, 5000.0);
		MOB_LUNATIAN_ARMOR = b.defineInRange("armor", 8.0, 0.0, 100.0);
		MOB_LUNATIAN_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_LUNATIAN_ATTACK_DAMAGE = b.defineInRange("attackDamage", 6.0, 0.0, 200.0);
		MOB_LUNATIAN_FOLLOW_RANGE = b.defineInRange("followRange", 48.0, 0.0, 256.0);
		b.pop();
		b.pop();
		b.push("mobs");
		b.push("volatile_astral_creeper");
		b.comment("VolatileAstralCreeperEntity");
		MOB_VOLATILE_ASTRAL_CREEPER_MOVEMENT_SPEED = b.defineInRange("movementSpeed", 0.23, 0.0, 5.0);
		MOB_VOLATILE_ASTRAL_CREEPER_MAX_HEALTH = b.defineInRange("maxHealth", 60.0, 1.0, 5000.0);
		MOB_VOLATILE_ASTRAL_CREEPER_ARMOR = b.defineInRange("armor", 8.0, 0.0, 100.0);
		MOB_VOLATILE_ASTRAL_CREEPER_ARMOR_TOUGHNESS = b.defineInRange("armorToughness", 2.5, 0.0, 50.0);
		MOB_VOLATILE_ASTRAL_CREEPER_ATTACK_DAMAGE = b.defineInRange("attackDamage", 3.0, 0.0, 200.0);
		MOB_VOLATILE_ASTRAL_CREEPER_FOLLOW_RANGE = b.defineInRange("followRange", 32.0, 0.0, 256.0);
		b.pop();
		b.pop();
		// Runs after the last pop, once every entry is defined. The lookup map is filled
		// afterwards and only stores handles, so building it later does not change the spec.
		COMMON_SPEC = b.build();
		// The puts store handles, not values, so no get() runs during class initialisation.
		MOB_STAT_LOOKUP = new HashMap<>();
		// A key is the section name, a colon, then the key name, matching the strings passed to
		// push and defineInRange. A typo in either half makes getMobStat return null for that stat
		// with no error.
		MOB_STAT_LOOKUP.put("asteroidian:movementSpeed", MOB_ASTEROIDIAN_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("asteroidian:maxHealth", MOB_ASTEROIDIAN_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("asteroidian:armor", MOB_ASTEROIDIAN_ARMOR);
		MOB_STAT_LOOKUP.put("asteroidian:armorToughness", MOB_ASTEROIDIAN_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("asteroidian:attackDamage", MOB_ASTEROIDIAN_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("asteroidian:followRange", MOB_ASTEROIDIAN_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("asteroidian:knockbackResistance", MOB_ASTEROIDIAN_KNOCKBACK_RESISTANCE);
		// astral_ambusher is listed with flyingSpeed and without knockbackResistance, mirroring
		// its definitions.
		MOB_STAT_LOOKUP.put("astral_ambusher:movementSpeed", MOB_ASTRAL_AMBUSHER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_ambusher:flyingSpeed", MOB_ASTRAL_AMBUSHER_FLYING_SPEED);
		MOB_STAT_LOOKUP.put("astral_ambusher:maxHealth", MOB_ASTRAL_AMBUSHER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_ambusher:armor", MOB_ASTRAL_AMBUSHER_ARMOR);
		MOB_STAT_LOOKUP.put("astral_ambusher:armorToughness", MOB_ASTRAL_AMBUSHER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_ambusher:attackDamage", MOB_ASTRAL_AMBUSHER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_ambusher:followRange", MOB_ASTRAL_AMBUSHER_FOLLOW_RANGE);
		// astral_asteroid gets only these two entries, so seven of applyMobStats' nine calls find
		// nothing for it.
		MOB_STAT_LOOKUP.put("astral_asteroid:maxHealth", MOB_ASTRAL_ASTEROID_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_asteroid:movementSpeed", MOB_ASTRAL_ASTEROID_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_1:movementSpeed", MOB_ASTRAL_BEACON_PHASE_1_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_1:maxHealth", MOB_ASTRAL_BEACON_PHASE_1_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_1:armor", MOB_ASTRAL_BEACON_PHASE_1_ARMOR);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_1:armorToughness", MOB_ASTRAL_BEACON_PHASE_1_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_1:attackDamage", MOB_ASTRAL_BEACON_PHASE_1_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_1:followRange", MOB_ASTRAL_BEACON_PHASE_1_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_1:knockbackResistance", MOB_ASTRAL_BEACON_PHASE_1_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_2:movementSpeed", MOB_ASTRAL_BEACON_PHASE_2_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_2:maxHealth", MOB_ASTRAL_BEACON_PHASE_2_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_2:armor", MOB_ASTRAL_BEACON_PHASE_2_ARMOR);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_2:armorToughness", MOB_ASTRAL_BEACON_PHASE_2_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_2:attackDamage", MOB_ASTRAL_BEACON_PHASE_2_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_2:followRange", MOB_ASTRAL_BEACON_PHASE_2_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_2:knockbackResistance", MOB_ASTRAL_BEACON_PHASE_2_KNOCKBACK_RESISTANCE);
		// Phase 3 entries follow that block's own definition order; a HashMap ignores insertion
		// order.
		MOB_STAT_LOOKUP.put("astral_beacon_phase_3:movementSpeed", MOB_ASTRAL_BEACON_PHASE_3_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_3:knockbackResistance", MOB_ASTRAL_BEACON_PHASE_3_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_3:maxHealth", MOB_ASTRAL_BEACON_PHASE_3_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_3:armor", MOB_ASTRAL_BEACON_PHASE_3_ARMOR);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_3:armorToughness", MOB_ASTRAL_BEACON_PHASE_3_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_3:attackDamage", MOB_ASTRAL_BEACON_PHASE_3_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_beacon_phase_3:followRange", MOB_ASTRAL_BEACON_PHASE_3_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_bipedosus:movementSpeed", MOB_ASTRAL_BIPEDOSUS_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_bipedosus:maxHealth", MOB_ASTRAL_BIPEDOSUS_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_bipedosus:armor", MOB_ASTRAL_BIPEDOSUS_ARMOR);
		MOB_STAT_LOOKUP.put("astral_bipedosus:armorToughness", MOB_ASTRAL_BIPEDOSUS_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_bipedosus:attackDamage", MOB_ASTRAL_BIPEDOSUS_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_bipedosus:followRange", MOB_ASTRAL_BIPEDOSUS_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_bipedosus:knockbackResistance", MOB_ASTRAL_BIPEDOSUS_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_bovachima:movementSpeed", MOB_ASTRAL_BOVACHIMA_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_bovachima:maxHealth", MOB_ASTRAL_BOVACHIMA_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_bovachima:armor", MOB_ASTRAL_BOVACHIMA_ARMOR);
		MOB_STAT_LOOKUP.put("astral_bovachima:armorToughness", MOB_ASTRAL_BOVACHIMA_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_bovachima:attackDamage", MOB_ASTRAL_BOVACHIMA_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_bovachima:followRange", MOB_ASTRAL_BOVACHIMA_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_bovachima:knockbackResistance", MOB_ASTRAL_BOVACHIMA_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_brute:movementSpeed", MOB_ASTRAL_BRUTE_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_brute:maxHealth", MOB_ASTRAL_BRUTE_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_brute:armor", MOB_ASTRAL_BRUTE_ARMOR);
		MOB_STAT_LOOKUP.put("astral_brute:armorToughness", MOB_ASTRAL_BRUTE_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_brute:knockbackResistance", MOB_ASTRAL_BRUTE_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_brute:attackDamage", MOB_ASTRAL_BRUTE_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_brute:followRange", MOB_ASTRAL_BRUTE_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_chicken:movementSpeed", MOB_ASTRAL_CHICKEN_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_chicken:maxHealth", MOB_ASTRAL_CHICKEN_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_chicken:armor", MOB_ASTRAL_CHICKEN_ARMOR);
		MOB_STAT_LOOKUP.put("astral_chicken:armorToughness", MOB_ASTRAL_CHICKEN_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_chicken:attackDamage", MOB_ASTRAL_CHICKEN_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_chicken:followRange", MOB_ASTRAL_CHICKEN_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_collosus:movementSpeed", MOB_ASTRAL_COLLOSUS_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_collosus:maxHealth", MOB_ASTRAL_COLLOSUS_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_collosus:armor", MOB_ASTRAL_COLLOSUS_ARMOR);
		MOB_STAT_LOOKUP.put("astral_collosus:armorToughness", MOB_ASTRAL_COLLOSUS_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_collosus:attackDamage", MOB_ASTRAL_COLLOSUS_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_collosus:followRange", MOB_ASTRAL_COLLOSUS_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_collosus:knockbackResistance", MOB_ASTRAL_COLLOSUS_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_cow:movementSpeed", MOB_ASTRAL_COW_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_cow:maxHealth", MOB_ASTRAL_COW_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_cow:armor", MOB_ASTRAL_COW_ARMOR);
		MOB_STAT_LOOKUP.put("astral_cow:armorToughness", MOB_ASTRAL_COW_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_cow:attackDamage", MOB_ASTRAL_COW_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_cow:followRange", MOB_ASTRAL_COW_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_creeper:movementSpeed", MOB_ASTRAL_CREEPER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_creeper:maxHealth", MOB_ASTRAL_CREEPER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_creeper:armor", MOB_ASTRAL_CREEPER_ARMOR);
		MOB_STAT_LOOKUP.put("astral_creeper:armorToughness", MOB_ASTRAL_CREEPER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_creeper:attackDamage", MOB_ASTRAL_CREEPER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_creeper:followRange", MOB_ASTRAL_CREEPER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_devourer:movementSpeed", MOB_ASTRAL_DEVOURER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_devourer:maxHealth", MOB_ASTRAL_DEVOURER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_devourer:armor", MOB_ASTRAL_DEVOURER_ARMOR);
		MOB_STAT_LOOKUP.put("astral_devourer:armorToughness", MOB_ASTRAL_DEVOURER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_devourer:attackDamage", MOB_ASTRAL_DEVOURER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_devourer:followRange", MOB_ASTRAL_DEVOURER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_devourer:knockbackResistance", MOB_ASTRAL_DEVOURER_KNOCKBACK_RESISTANCE);
		// One of three attackKnockback entries, alongside astral_mage and astral_villager.
		MOB_STAT_LOOKUP.put("astral_devourer:attackKnockback", MOB_ASTRAL_DEVOURER_ATTACK_KNOCKBACK);
		MOB_STAT_LOOKUP.put("astral_dicephal:movementSpeed", MOB_ASTRAL_DICEPHAL_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_dicephal:maxHealth", MOB_ASTRAL_DICEPHAL_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_dicephal:armor", MOB_ASTRAL_DICEPHAL_ARMOR);
		MOB_STAT_LOOKUP.put("astral_dicephal:armorToughness", MOB_ASTRAL_DICEPHAL_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_dicephal:attackDamage", MOB_ASTRAL_DICEPHAL_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_dicephal:followRange", MOB_ASTRAL_DICEPHAL_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_excavator:movementSpeed", MOB_ASTRAL_EXCAVATOR_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_excavator:maxHealth", MOB_ASTRAL_EXCAVATOR_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_excavator:armor", MOB_ASTRAL_EXCAVATOR_ARMOR);
		MOB_STAT_LOOKUP.put("astral_excavator:armorToughness", MOB_ASTRAL_EXCAVATOR_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_excavator:attackDamage", MOB_ASTRAL_EXCAVATOR_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_excavator:followRange", MOB_ASTRAL_EXCAVATOR_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_eye:movementSpeed", MOB_ASTRAL_EYE_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_eye:maxHealth", MOB_ASTRAL_EYE_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_eye:armor", MOB_ASTRAL_EYE_ARMOR);
		MOB_STAT_LOOKUP.put("astral_eye:armorToughness", MOB_ASTRAL_EYE_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_eye:knockbackResistance", MOB_ASTRAL_EYE_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_eye:attackDamage", MOB_ASTRAL_EYE_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_eye:followRange", MOB_ASTRAL_EYE_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_flesh:movementSpeed", MOB_ASTRAL_FLESH_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_flesh:maxHealth", MOB_ASTRAL_FLESH_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_flesh:armor", MOB_ASTRAL_FLESH_ARMOR);
		MOB_STAT_LOOKUP.put("astral_flesh:armorToughness", MOB_ASTRAL_FLESH_ARMOR_TOUGHNESS);
		// astral_flesh has no attackDamage or knockbackResistance entries; its maxHealth entry is
		// present but listed in DYNAMIC_STATS.
		MOB_STAT_LOOKUP.put("astral_flesh:followRange", MOB_ASTRAL_FLESH_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_hexadecapod:movementSpeed", MOB_ASTRAL_HEXADECAPOD_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_hexadecapod:maxHealth", MOB_ASTRAL_HEXADECAPOD_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_hexadecapod:armor", MOB_ASTRAL_HEXADECAPOD_ARMOR);
		MOB_STAT_LOOKUP.put("astral_hexadecapod:armorToughness", MOB_ASTRAL_HEXADECAPOD_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_hexadecapod:attackDamage", MOB_ASTRAL_HEXADECAPOD_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_hexadecapod:followRange", MOB_ASTRAL_HEXADECAPOD_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_horse:movementSpeed", MOB_ASTRAL_HORSE_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_horse:maxHealth", MOB_ASTRAL_HORSE_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_horse:armor", MOB_ASTRAL_HORSE_ARMOR);
		MOB_STAT_LOOKUP.put("astral_horse:armorToughness", MOB_ASTRAL_HORSE_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_horse:attackDamage", MOB_ASTRAL_HORSE_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_horse:followRange", MOB_ASTRAL_HORSE_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_irradiator:movementSpeed", MOB_ASTRAL_IRRADIATOR_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_irradiator:maxHealth", MOB_ASTRAL_IRRADIATOR_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_irradiator:armor", MOB_ASTRAL_IRRADIATOR_ARMOR);
		MOB_STAT_LOOKUP.put("astral_irradiator:armorToughness", MOB_ASTRAL_IRRADIATOR_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_irradiator:attackDamage", MOB_ASTRAL_IRRADIATOR_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_irradiator:followRange", MOB_ASTRAL_IRRADIATOR_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_irradiator:knockbackResistance", MOB_ASTRAL_IRRADIATOR_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_mage:movementSpeed", MOB_ASTRAL_MAGE_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_mage:maxHealth", MOB_ASTRAL_MAGE_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_mage:armor", MOB_ASTRAL_MAGE_ARMOR);
		MOB_STAT_LOOKUP.put("astral_mage:armorToughness", MOB_ASTRAL_MAGE_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_mage:knockbackResistance", MOB_ASTRAL_MAGE_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_mage:attackDamage", MOB_ASTRAL_MAGE_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_mage:followRange", MOB_ASTRAL_MAGE_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_mage:attackKnockback", MOB_ASTRAL_MAGE_ATTACK_KNOCKBACK);
		MOB_STAT_LOOKUP.put("astral_mauler:movementSpeed", MOB_ASTRAL_MAULER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_mauler:maxHealth", MOB_ASTRAL_MAULER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_mauler:armor", MOB_ASTRAL_MAULER_ARMOR);
		MOB_STAT_LOOKUP.put("astral_mauler:armorToughness", MOB_ASTRAL_MAULER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_mauler:knockbackResistance", MOB_ASTRAL_MAULER_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_mauler:attackDamage", MOB_ASTRAL_MAULER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_mauler:followRange", MOB_ASTRAL_MAULER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_medic:movementSpeed", MOB_ASTRAL_MEDIC_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_medic:maxHealth", MOB_ASTRAL_MEDIC_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_medic:armor", MOB_ASTRAL_MEDIC_ARMOR);
		MOB_STAT_LOOKUP.put("astral_medic:armorToughness", MOB_ASTRAL_MEDIC_ARMOR_TOUGHNESS);
		// astral_medic ends at knockbackResistance, with no attackDamage or followRange entries.
		MOB_STAT_LOOKUP.put("astral_medic:knockbackResistance", MOB_ASTRAL_MEDIC_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_mutant:movementSpeed", MOB_ASTRAL_MUTANT_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_mutant:maxHealth", MOB_ASTRAL_MUTANT_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_mutant:armor", MOB_ASTRAL_MUTANT_ARMOR);
		MOB_STAT_LOOKUP.put("astral_mutant:armorToughness", MOB_ASTRAL_MUTANT_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_mutant:attackDamage", MOB_ASTRAL_MUTANT_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_mutant:followRange", MOB_ASTRAL_MUTANT_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_ossifier:movementSpeed", MOB_ASTRAL_OSSIFIER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_ossifier:maxHealth", MOB_ASTRAL_OSSIFIER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_ossifier:armor", MOB_ASTRAL_OSSIFIER_ARMOR);
		MOB_STAT_LOOKUP.put("astral_ossifier:armorToughness", MOB_ASTRAL_OSSIFIER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_ossifier:attackDamage", MOB_ASTRAL_OSSIFIER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_ossifier:followRange", MOB_ASTRAL_OSSIFIER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_pig:movementSpeed", MOB_ASTRAL_PIG_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_pig:maxHealth", MOB_ASTRAL_PIG_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_pig:armor", MOB_ASTRAL_PIG_ARMOR);
		MOB_STAT_LOOKUP.put("astral_pig:armorToughness", MOB_ASTRAL_PIG_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_pig:attackDamage", MOB_ASTRAL_PIG_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_pig:followRange", MOB_ASTRAL_PIG_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_radar:movementSpeed", MOB_ASTRAL_RADAR_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_radar:maxHealth", MOB_ASTRAL_RADAR_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_radar:armor", MOB_ASTRAL_RADAR_ARMOR);
		MOB_STAT_LOOKUP.put("astral_radar:armorToughness", MOB_ASTRAL_RADAR_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_radar:attackDamage", MOB_ASTRAL_RADAR_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_radar:followRange", MOB_ASTRAL_RADAR_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_radar:knockbackResistance", MOB_ASTRAL_RADAR_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_sac:movementSpeed", MOB_ASTRAL_SAC_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_sac:maxHealth", MOB_ASTRAL_SAC_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_sac:armor", MOB_ASTRAL_SAC_ARMOR);
		MOB_STAT_LOOKUP.put("astral_sac:armorToughness", MOB_ASTRAL_SAC_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_sac:followRange", MOB_ASTRAL_SAC_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_sac:knockbackResistance", MOB_ASTRAL_SAC_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_singularity:movementSpeed", MOB_ASTRAL_SINGULARITY_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_singularity:maxHealth", MOB_ASTRAL_SINGULARITY_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_singularity:armor", MOB_ASTRAL_SINGULARITY_ARMOR);
		MOB_STAT_LOOKUP.put("astral_singularity:armorToughness", MOB_ASTRAL_SINGULARITY_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_singularity:attackDamage", MOB_ASTRAL_SINGULARITY_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_singularity:followRange", MOB_ASTRAL_SINGULARITY_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_singularity:flyingSpeed", MOB_ASTRAL_SINGULARITY_FLYING_SPEED);
		MOB_STAT_LOOKUP.put("astral_skeleton:movementSpeed", MOB_ASTRAL_SKELETON_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_skeleton:maxHealth", MOB_ASTRAL_SKELETON_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_skeleton:armor", MOB_ASTRAL_SKELETON_ARMOR);
		MOB_STAT_LOOKUP.put("astral_skeleton:armorToughness", MOB_ASTRAL_SKELETON_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_skeleton:attackDamage", MOB_ASTRAL_SKELETON_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_skeleton:followRange", MOB_ASTRAL_SKELETON_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_slammer:movementSpeed", MOB_ASTRAL_SLAMMER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_slammer:maxHealth", MOB_ASTRAL_SLAMMER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_slammer:armor", MOB_ASTRAL_SLAMMER_ARMOR);
		MOB_STAT_LOOKUP.put("astral_slammer:armorToughness", MOB_ASTRAL_SLAMMER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_slammer:knockbackResistance", MOB_ASTRAL_SLAMMER_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_slammer:attackDamage", MOB_ASTRAL_SLAMMER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_slammer:followRange", MOB_ASTRAL_SLAMMER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_spider:movementSpeed", MOB_ASTRAL_SPIDER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_spider:maxHealth", MOB_ASTRAL_SPIDER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_spider:armor", MOB_ASTRAL_SPIDER_ARMOR);
		MOB_STAT_LOOKUP.put("astral_spider:armorToughness", MOB_ASTRAL_SPIDER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_spider:attackDamage", MOB_ASTRAL_SPIDER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_spider:followRange", MOB_ASTRAL_SPIDER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_sporebell:movementSpeed", MOB_ASTRAL_SPOREBELL_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_sporebell:maxHealth", MOB_ASTRAL_SPOREBELL_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_sporebell:armor", MOB_ASTRAL_SPOREBELL_ARMOR);
		MOB_STAT_LOOKUP.put("astral_sporebell:armorToughness", MOB_ASTRAL_SPOREBELL_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_sporebell:knockbackResistance", MOB_ASTRAL_SPOREBELL_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_sporebell:attackDamage", MOB_ASTRAL_SPOREBELL_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_sporebell:followRange", MOB_ASTRAL_SPOREBELL_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_tetrapter:movementSpeed", MOB_ASTRAL_TETRAPTER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_tetrapter:maxHealth", MOB_ASTRAL_TETRAPTER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_tetrapter:armor", MOB_ASTRAL_TETRAPTER_ARMOR);
		MOB_STAT_LOOKUP.put("astral_tetrapter:armorToughness", MOB_ASTRAL_TETRAPTER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_tetrapter:attackDamage", MOB_ASTRAL_TETRAPTER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_tetrapter:followRange", MOB_ASTRAL_TETRAPTER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_tetrapter:knockbackResistance", MOB_ASTRAL_TETRAPTER_KNOCKBACK_RESISTANCE);
		// astral_torpedo has four entries, with no armor, armorToughness or attackDamage.
		MOB_STAT_LOOKUP.put("astral_torpedo:maxHealth", MOB_ASTRAL_TORPEDO_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_torpedo:movementSpeed", MOB_ASTRAL_TORPEDO_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_torpedo:followRange", MOB_ASTRAL_TORPEDO_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_torpedo:knockbackResistance", MOB_ASTRAL_TORPEDO_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_turret:movementSpeed", MOB_ASTRAL_TURRET_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_turret:maxHealth", MOB_ASTRAL_TURRET_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_turret:armor", MOB_ASTRAL_TURRET_ARMOR);
		MOB_STAT_LOOKUP.put("astral_turret:armorToughness", MOB_ASTRAL_TURRET_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_turret:attackDamage", MOB_ASTRAL_TURRET_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_turret:followRange", MOB_ASTRAL_TURRET_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_turret:knockbackResistance", MOB_ASTRAL_TURRET_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("astral_villager:movementSpeed", MOB_ASTRAL_VILLAGER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_villager:maxHealth", MOB_ASTRAL_VILLAGER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_villager:armor", MOB_ASTRAL_VILLAGER_ARMOR);
		MOB_STAT_LOOKUP.put("astral_villager:armorToughness", MOB_ASTRAL_VILLAGER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_villager:attackDamage", MOB_ASTRAL_VILLAGER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_villager:followRange", MOB_ASTRAL_VILLAGER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("astral_villager:attackKnockback", MOB_ASTRAL_VILLAGER_ATTACK_KNOCKBACK);
		MOB_STAT_LOOKUP.put("astral_zombie:movementSpeed", MOB_ASTRAL_ZOMBIE_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("astral_zombie:maxHealth", MOB_ASTRAL_ZOMBIE_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("astral_zombie:armor", MOB_ASTRAL_ZOMBIE_ARMOR);
		MOB_STAT_LOOKUP.put("astral_zombie:armorToughness", MOB_ASTRAL_ZOMBIE_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("astral_zombie:attackDamage", MOB_ASTRAL_ZOMBIE_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("astral_zombie:followRange", MOB_ASTRAL_ZOMBIE_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_1:movementSpeed", MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_1:maxHealth", MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_1:armor", MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_ARMOR);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_1:armorToughness", MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_1:attackDamage", MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_1:followRange", MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_1:knockbackResistance", MOB_AWAKENED_ASTRAL_BEACON_PHASE_1_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_2:movementSpeed", MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_2:maxHealth", MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_2:armor", MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_ARMOR);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_2:armorToughness", MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_2:attackDamage", MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_2:followRange", MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("awakened_astral_beacon_phase_2:knockbackResistance", MOB_AWAKENED_ASTRAL_BEACON_PHASE_2_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("broken_astral_skeleton:movementSpeed", MOB_BROKEN_ASTRAL_SKELETON_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("broken_astral_skeleton:maxHealth", MOB_BROKEN_ASTRAL_SKELETON_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("broken_astral_skeleton:armor", MOB_BROKEN_ASTRAL_SKELETON_ARMOR);
		MOB_STAT_LOOKUP.put("broken_astral_skeleton:armorToughness", MOB_BROKEN_ASTRAL_SKELETON_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("broken_astral_skeleton:attackDamage", MOB_BROKEN_ASTRAL_SKELETON_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("broken_astral_skeleton:followRange", MOB_BROKEN_ASTRAL_SKELETON_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("cometacean:movementSpeed", MOB_COMETACEAN_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("cometacean:maxHealth", MOB_COMETACEAN_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("cometacean:armor", MOB_COMETACEAN_ARMOR);
		MOB_STAT_LOOKUP.put("cometacean:armorToughness", MOB_COMETACEAN_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("cometacean:attackDamage", MOB_COMETACEAN_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("cometacean:followRange", MOB_COMETACEAN_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("cometer:movementSpeed", MOB_COMETER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("cometer:maxHealth", MOB_COMETER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("cometer:armor", MOB_COMETER_ARMOR);
		MOB_STAT_LOOKUP.put("cometer:armorToughness", MOB_COMETER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("cometer:attackDamage", MOB_COMETER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("cometer:followRange", MOB_COMETER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("cometer:flyingSpeed", MOB_COMETER_FLYING_SPEED);
		MOB_STAT_LOOKUP.put("cometian:movementSpeed", MOB_COMETIAN_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("cometian:maxHealth", MOB_COMETIAN_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("cometian:armor", MOB_COMETIAN_ARMOR);
		MOB_STAT_LOOKUP.put("cometian:armorToughness", MOB_COMETIAN_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("cometian:attackDamage", MOB_COMETIAN_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("cometian:followRange", MOB_COMETIAN_FOLLOW_RANGE);
		// land_recall_node has five entries, with no armorToughness or followRange.
		MOB_STAT_LOOKUP.put("land_recall_node:movementSpeed", MOB_LAND_RECALL_NODE_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("land_recall_node:maxHealth", MOB_LAND_RECALL_NODE_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("land_recall_node:armor", MOB_LAND_RECALL_NODE_ARMOR);
		MOB_STAT_LOOKUP.put("land_recall_node:attackDamage", MOB_LAND_RECALL_NODE_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("land_recall_node:knockbackResistance", MOB_LAND_RECALL_NODE_KNOCKBACK_RESISTANCE);
		MOB_STAT_LOOKUP.put("lunarer:movementSpeed", MOB_LUNARER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("lunarer:maxHealth", MOB_LUNARER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("lunarer:armor", MOB_LUNARER_ARMOR);
		MOB_STAT_LOOKUP.put("lunarer:armorToughness", MOB_LUNARER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("lunarer:attackDamage", MOB_LUNARER_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("lunarer:followRange", MOB_LUNARER_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("lunarer:flyingSpeed", MOB_LUNARER_FLYING_SPEED);
		MOB_STAT_LOOKUP.put("lunatian:movementSpeed", MOB_LUNATIAN_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("lunatian:maxHealth", MOB_LUNATIAN_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("lunatian:armor", MOB_LUNATIAN_ARMOR);
		MOB_STAT_LOOKUP.put("lunatian:armorToughness", MOB_LUNATIAN_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("lunatian:attackDamage", MOB_LUNATIAN_ATTACK_DAMAGE);
		MOB_STAT_LOOKUP.put("lunatian:followRange", MOB_LUNATIAN_FOLLOW_RANGE);
		MOB_STAT_LOOKUP.put("volatile_astral_creeper:movementSpeed", MOB_VOLATILE_ASTRAL_CREEPER_MOVEMENT_SPEED);
		MOB_STAT_LOOKUP.put("volatile_astral_creeper:maxHealth", MOB_VOLATILE_ASTRAL_CREEPER_MAX_HEALTH);
		MOB_STAT_LOOKUP.put("volatile_astral_creeper:armor", MOB_VOLATILE_ASTRAL_CREEPER_ARMOR);
		MOB_STAT_LOOKUP.put("volatile_astral_creeper:armorToughness", MOB_VOLATILE_ASTRAL_CREEPER_ARMOR_TOUGHNESS);
		MOB_STAT_LOOKUP.put("volatile_astral_creeper:attackDamage", MOB_VOLATILE_ASTRAL_CREEPER_ATTACK_DAMAGE);
		// Last put; adding a mob means extending the handles, the builder block and this list
		// together.
		MOB_STAT_LOOKUP.put("volatile_astral_creeper:followRange", MOB_VOLATILE_ASTRAL_CREEPER_FOLLOW_RANGE);
		// Set.of builds an immutable set and throws IllegalArgumentException on duplicate
		// elements, so listing a key twice makes class initialisation fail. Entries must use the
		// same section:key form as MOB_STAT_LOOKUP, and there are eleven of them.
		DYNAMIC_STATS = Set.of(
				"astral_cow:movementSpeed", "astral_pig:movementSpeed", "astral_bipedosus:movementSpeed",
				"astral_tetrapter:movementSpeed", "astral_villager:movementSpeed", "astral_horse:movementSpeed",
				"astral_devourer:movementSpeed", "astral_dicephal:movementSpeed", "astral_dicephal:attackDamage",
				"astral_horse:attackDamage", "astral_flesh:maxHealth");
	}

	/**
	 * Hands COMMON_SPEC to Forge as a COMMON config for the mod currently loading through
	 * ModLoadingContext. Because it reads COMMON_SPEC, the first call also runs the static
	 * initializer if it has not yet run.
	 */
	public static void register() {
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC);
	}

	/**
	 * Returns the configured value for a section name and stat key, or null when no handle is
	 * stored under "mobId:key". The result is a boxed Double, so callers must test for null before
	 * unboxing. With a default file, getMobStat("astral_cow", "maxHealth") gives 10.0 and
	 * getMobStat("astral_cow", "flyingSpeed") gives null.
	 */
	public static Double getMobStat(String mobId, String key) {
		// A null mobId or key is concatenated as the text "null" instead of throwing. No key of
		// that form exists, so the result is a lookup miss.
		ForgeConfigSpec.DoubleValue v = MOB_STAT_LOOKUP.get(mobId + ":" + key);
		// Only a found handle is read, so a missing key never reaches get().
		return v == null ? null : v.get();
	}

	/**
	 * Overwrites attribute values on the mob from the config, one stat key at a time, in a fixed
	 * order that starts with maxHealth. Each key may be skipped by applyStat, and the final line
	 * then compares the results.
	 */
	public static void applyMobStats(Mob mob) {
		// The id string comes from m_135815_ on the key that ForgeRegistries.ENTITY_TYPES.getKey
		// returns for mob.m_6095_(). It must equal a section name such as astral_cow for any entry
		// to match.
		String id = ForgeRegistries.ENTITY_TYPES
				.getKey(mob.m_6095_()).m_135815_();
		// maxHealth is the only stat called with respectKeep true, so the KeepStats flag protects
		// it and nothing else.
		applyStat(mob, id, "maxHealth", Attributes.f_22276_, true);
		// attackDamage is skipped as dynamic for astral_dicephal and astral_horse. It has no entry
		// for astral_flesh, astral_medic, astral_sac, astral_torpedo or astral_asteroid.
		applyStat(mob, id, "attackDamage", Attributes.f_22281_, false);
		// movementSpeed is dynamic for eight sections (cow, pig, bipedosus, tetrapter, villager,
		// horse, devourer and dicephal), so this call writes nothing for them.
		applyStat(mob, id, "movementSpeed", Attributes.f_22279_, false);
		// armor has no entry for astral_asteroid or astral_torpedo.
		applyStat(mob, id, "armor", Attributes.f_22284_, false);
		// armorToughness has no entry for astral_asteroid, astral_torpedo or land_recall_node.
		applyStat(mob, id, "armorToughness", Attributes.f_22285_, false);
		// knockbackResistance is missing for several sections, such as astral_chicken,
		// astral_flesh and astral_villager. Those mobs keep their existing value.
		applyStat(mob, id, "knockbackResistance", Attributes.f_22278_, false);
		// followRange has no entry for astral_medic, land_recall_node or astral_asteroid.
		applyStat(mob, id, "followRange", Attributes.f_22277_, false);
		// flyingSpeed has entries only for astral_ambusher, astral_singularity, cometer and
		// lunarer. For every other mob, getMobStat returns null and nothing is written.
		applyStat(mob, id, "flyingSpeed", Attributes.f_22280_, false);
		// attackKnockback has entries only for astral_devourer, astral_mage and astral_villager.
		applyStat(mob, id, "attackKnockback", Attributes.f_22282_, false);
		// Runs after all nine applyStat calls, so it compares the values they left behind. If
		// m_21223_ returns 200.0 and m_21233_ returns 50.0, m_21153_ is called with 50.0. When the
		// first is at or below the second, nothing changes.
		if (mob.m_21223_() > mob.m_21233_()) mob.m_21153_(mob.m_21233_());
	}

	/**
	 * Writes one config value into one attribute of the mob. It checks four conditions in order
	 * and returns at the first that holds: the key is dynamic, the KeepStats guard applies, the
	 * mob has no instance for attr, or no config entry exists.
	 */
	private static void applyStat(Mob mob, String id, String key,
			Attribute attr, boolean respectKeep) {
		// Checked first, so a dynamic stat is skipped whether or not respectKeep is set and
		// whether or not the mob has the attribute.
		if (DYNAMIC_STATS.contains(id + ":" + key)) return;
		// Consulted only when respectKeep is true. The write is skipped when m_128471_ on the
		// mob's persistent data yields true for the key KeepStats.
		if (respectKeep && mob.getPersistentData().m_128471_("KeepStats")) return;
		// m_21051_ may return null for attr; the next line handles that case.
		AttributeInstance inst = mob.m_21051_(attr);
		// Without this test, m_22100_ would be called on a null instance.
		if (inst == null) return;
		// Reached only after the dynamic, KeepStats and instance checks have all passed.
		Double v = getMobStat(id, key);
		// A missing entry leaves the attribute as it was instead of resetting it. A present one,
		// such as 10.0 for astral_cow maxHealth, is passed to m_22100_. Unboxing happens only
		// after the null test.
		if (v != null) inst.m_22100_(v);
	}
}
