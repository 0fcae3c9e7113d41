package net.mcreator.astral.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.astral.entity.ai.FleeToTankGoal;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Astral Medic: swallows wounded Astral creatures within 0.2 blocks, heals
 * them in storage by the configured amount each second and releases them
 * once fully healed. Stored creatures are saved with the medic; on death
 * they are released at 75% health.
 */
public class AstralMedicEntity extends Monster implements GeoEntity {

    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AstralMedicEntity.class,
            EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(AstralMedicEntity.class,
            EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final double VACUUM_RADIUS = 0.2;
    private static final int VACUUM_INTERVAL = 10; // ticks between eat attempts
    private static final int MAX_PATIENTS = 5;
    /**
     * This caps the total max health of all stored patients, not the max health of a single
     * patient.
     */
    private static final double MAX_PATIENT_HP = 70.0;
    /** Self-regen per second (every 20 ticks) with no patients / with patients stored. */
    private static final float REGEN_EMPTY = 2.0F;
    private static final float REGEN_LOADED = 1.0F;
    /** Keep-away: flee non-Astral entities closer than this. */
    private static final double KEEP_AWAY_NEAR = 12.0;
    private static final double KEEP_AWAY_HOLD = 24.0;
    private static final double KEEP_AWAY_ANCHOR = 16.0;
    /** Ticks between contact (Astralosis) hits on non-Astral entities touching the medic. */
    private static final int CONTACT_COOLDOWN = 20;
    /** Escort: seek nearby wounded Astral volunteers to vacuum. */
    private static final double ESCORT_RANGE = 48.0;
    /** A wounded creature must sit below full health at least this long (ticks) before
     *  the medic escorts a LOW-tier volunteer out of the fight. */
    private static final long ESCORT_MIN_INJURY_TICKS = 80;
    /** Wounded volunteers at/above this max-health are escorted immediately (tank). */
    private static final double TANK_ESCORT_MIN_HP = 40.0;

    /** A creature currently stored for regeneration. */
    private static class Patient {
        /**
         * This is written as a ResourceLocation string and parsed back when the patient is
         * released.
         */
        String type;   // entity type id
        String name;   // custom name (empty if none)
        float maxHp;   // max HP of the entity when eaten
        float hp;      // current incubated HP
        Patient(String type, String name, float maxHp, float hp) {
            this.type = type;
            this.name = name;
            this.maxHp = maxHp;
            this.hp = hp;
        }
    }

    private final List<Patient> patients = new ArrayList<>();
    private int vacuumCooldown = 0;
    private int contactCooldown = 0;
    private int animSeq = 0;
    // Transient keep-away state (not persisted)
    private LivingEntity keepAwayTarget = null;
    private int keepAwayRecheck = 0;
    private int keepAwayRepath = 0;
    // Transient escort state (not persisted)
    private LivingEntity escortTarget = null;
    private int escortRecheck = 0;
    private int escortRepath = 0;
    /** UUID -> game-time the volunteer was first noticed wounded; prunes dead/healed/far entries each recheck. */
    private final Map<UUID, Long> injuryNoticed = new HashMap<>();

    public AstralMedicEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AstralModEntities.ASTRAL_MEDIC.get(), world);
    }

    public AstralMedicEntity(EntityType<AstralMedicEntity> type, Level world) {
        super(type, world);
        f_21364_ = 8;
        m_21557_(false);
        m_21530_();
        m_274367_(1.0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // "undefined" is the value procedurePredicate ignores, so no procedure animation plays
        // until setAnimation is called.
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "medic");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double dist) {
        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        return null; // passive / quiet
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        return ForgeRegistries.SOUND_EVENTS
                .getValue(new ResourceLocation("astral:astral1.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS
                .getValue(new ResourceLocation("astral:astral1.death"));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7640_() instanceof ThrownPotion)
            return false;
        if (source.m_7640_() instanceof AreaEffectCloud)
            return false;
        if (source.m_276093_(DamageTypes.f_268671_))
            return false;
        return super.m_6469_(source, amount);
    }

    /** On death, vomit every stored creature at 75% health, then die. */
    @Override
    public void m_6667_(DamageSource cause) {
        if (!this.m_9236_().m_5776_()) {
            LivingEntity killer = null;
            if (cause.m_7639_() instanceof LivingEntity le) {
                killer = le;
            }
            for (Patient p : new ArrayList<>(patients)) {
                ejectPatient(p, 0.75f, killer);
            }
            // The list is emptied after all releases, so a save made after death writes no
            // patients.
            patients.clear();
        }
        super.m_6667_(cause);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_())
            return;

        // Cooldowns are counted down before the tick steps run, so a value of N skips exactly N -
        // 1 later ticks.
        if (contactCooldown > 0) {
            contactCooldown--;
        }
        if (vacuumCooldown > 0)
            vacuumCooldown--;
        if (keepAwayRecheck > 0)
            keepAwayRecheck--;
        if (escortRecheck > 0)
            escortRecheck--;

        // Order: contact damage, keep-away, escort, vacuum, patients, regen.
        tickContact();
        int keepAwayState = tickKeepAway();
        // Both keep-away and escort set the navigation path. Escort is skipped while fleeing so
        // its path cannot overwrite the flee path in the same tick.
        if (keepAwayState != 2) {
            tickEscort(); // escort only when not fleeing (state 2 = fleeing this tick)
        }
        tickVacuum();
        tickPatients();

        // Passive regeneration for the medic itself: faster when empty, slower with patients incubating
        if (this.f_19797_ % 20 == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(patients.isEmpty() ? REGEN_EMPTY : REGEN_LOADED);
        }
    }

    /**
     * Contact Astralosis: hurts the first non-Astral entity touching the medic and
     * gives it Astralosis for 10s.
     */
    private void tickContact() {
        if (contactCooldown > 0)
            return;
        // Only the first matching entity is hit. The 20-tick cooldown then blocks further hits,
        // including on other entities.
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(0.4),
                e -> e != this
                        && e.m_6084_()
                        && !isAstral(e)
                        && !(e instanceof Player p && (p.m_7500_() || p.m_5833_())))) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 2.0f);
            e.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(),
                    20 * 10, 0, false, true, true));
            e.f_19864_ = true;
            contactCooldown = CONTACT_COOLDOWN;
            return;
        }
    }

    /**
     * Flee the nearest non-Astral entity (searched within 24 blocks) towards an anchor
     * 16 blocks beyond it; fleeing stops once it is 12 or more blocks away.
     * @return 0 no target, 1 target far enough (flee path stopped), 2 fleeing
     */
    private int tickKeepAway() {
        if (keepAwayRecheck <= 0) {
            keepAwayRecheck = 10;
            keepAwayTarget = null;
            // Starting at 24 squared (576) drops entities in the corners of the 24-block search
            // box, so only a 24-block sphere counts.
            double best = KEEP_AWAY_HOLD * KEEP_AWAY_HOLD;
            for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(KEEP_AWAY_HOLD),
                    e -> e != this
                            && e.m_6084_()
                            && !isAstral(e)
                            && !(e instanceof Player p && (p.m_7500_() || p.m_5833_())))) {
                double d = this.m_20280_(e);
                if (d < best) {
                    best = d;
                    keepAwayTarget = e;
                }
            }
        }
        LivingEntity t = keepAwayTarget;
        if (t == null || !t.m_6084_())
            return 0;
        double distSq = this.m_20280_(t);
        double farSq = KEEP_AWAY_NEAR * KEEP_AWAY_NEAR;
        // Distances are squared. 12 blocks is compared as 144.
        if (distSq >= farSq) {
            if (keepAwayRepath > 0) {
                this.m_21573_().m_26573_();
                keepAwayRepath = 0;
            }
            return 1;
        }
        // This counter only runs while fleeing, so the first flee tick repaths at once and then
        // every 10 ticks.
        if (--keepAwayRepath <= 0) {
            keepAwayRepath = 10;
            double dx = this.m_20185_() - t.m_20185_();
            double dz = this.m_20189_() - t.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // If the target stands on the medic's x/z, the direction falls back to +x. This keeps
            // the division by len from producing NaN.
            if (len < 0.01) {
                dx = 1.0;
                dz = 0.0;
                len = 1.0;
            }
            // The anchor lies 16 blocks beyond the target, on the medic's side. With the target at
            // x=0 and the medic at x=5, the anchor is at x=16.
            this.m_21573_().m_26519_(t.m_20185_() + dx / len * KEEP_AWAY_ANCHOR,
                    this.m_20186_(),
                    t.m_20189_() + dz / len * KEEP_AWAY_ANCHOR,
                    1.0);
        }
        return 2;
    }

    /**
     * Walk to wounded, vacuum-eligible Astral volunteers so the vacuum can eat them.
     * Tanks (max health >= 40) are chosen immediately; low-tier volunteers must have
     * been seen wounded for 4s first. Unreachable volunteers are skipped. The target
     * is re-chosen every 20 ticks.
     */
    private void tickEscort() {
        long now = this.m_9236_().m_46467_();
        if (escortRecheck <= 0) {
            // The target is re-chosen every 20 ticks, while pathing toward it is refreshed every
            // 10.
            escortRecheck = 20;
            List<LivingEntity> wounded = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(ESCORT_RANGE),
                    e -> e != this
                            && e.m_6084_()
                            && e.m_21223_() < e.m_21233_()
                            && isAstral(e)
                            && isVacuumEligible(e));
            // Track injury timestamps -- prune dead/healed/far, add new.
            Set<UUID> present = new HashSet<>();
            for (LivingEntity w : wounded) {
                present.add(w.m_20148_());
                injuryNoticed.putIfAbsent(w.m_20148_(), now);
            }
            // Entries for volunteers no longer wounded, alive or in range are dropped. A volunteer
            // hurt again later therefore starts a fresh 80-tick wait.
            injuryNoticed.keySet().retainAll(present);
            // Highest max health first.
            wounded.sort((a, b) -> Double.compare(b.m_21233_(), a.m_21233_()));
            escortTarget = null;
            double load = patientLoad();
            for (LivingEntity w : wounded) {
                if (patients.size() >= MAX_PATIENTS || load + w.m_21233_() > MAX_PATIENT_HP)
                    continue; // the vacuum would refuse it
                // Anything within 0.8 blocks is left to the vacuum rather than chosen as an escort
                // target.
                if (this.m_20280_(w) <= 0.8 * 0.8)
                    continue; // already close enough -- vacuum takes it
                // Every wounded volunteer was just given an entry, so the default is only a guard.
                // It treats the injury as zero ticks old.
                long noticedAt = injuryNoticed.getOrDefault(w.m_20148_(), now);
                // A low-tier volunteer first noticed at tick 1000 becomes eligible at tick 1080.
                // Volunteers with at least 40 max health skip the wait.
                if (w.m_21233_() < TANK_ESCORT_MIN_HP
                        && (now - noticedAt) < ESCORT_MIN_INJURY_TICKS)
                    continue; // low-tier, injury still too fresh
                if (!isReachable(w))
                    continue; // no path -- let vacuum handle if it ever comes close
                escortTarget = w;
                break;
            }
        }
        LivingEntity t = escortTarget;
        if (t == null || !t.m_6084_() || t.m_213877_()) {
            escortTarget = null;
            return;
        }
        // A target healed to full by something else is no longer eligible for the vacuum and is
        // dropped.
        if (!(t.m_21223_() < t.m_21233_())) {
            // Healed by something else -- drop it.
            escortTarget = null;
            return;
        }
        double distSq = this.m_20280_(t);
        // 0.49 is 0.7 squared. Navigation stops here so the medic does not push past a target the
        // vacuum is about to take.
        if (distSq <= 0.7 * 0.7) {
            this.m_21573_().m_26573_(); // within 0.7 blocks -- let vacuum claim it
            return;
        }
        if (--escortRepath <= 0) {
            escortRepath = 10;
            // Full speed beyond 3 blocks, slower on the final approach.
            double speed = distSq > 9.0 ? 1.0 : 0.55;
            this.m_21573_().m_5624_(t, speed);
        }
    }

    /** The stored max health of all patients, which the vacuum keeps within MAX_PATIENT_HP. */
    private double patientLoad() {
        double load = 0.0;
        for (Patient p : patients)
            load += p.maxHp;
        return load;
    }

    /** Reachability probe: true if a path to the entity can be created; any exception
     *  counts as unreachable. */
    private boolean isReachable(LivingEntity t) {
        try {
            return this.m_21573_().m_6570_(t, 0) != null;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Swallow the best wounded, vacuum-eligible Astral creature within 0.2 blocks,
     * as long as the patient count and total stored max health allow it.
     */
    private void tickVacuum() {
        if (vacuumCooldown > 0)
            return;
        if (patients.size() >= MAX_PATIENTS)
            return;

        // The load is the sum of stored max health. With stored 30 and 25 (load 55), a 20-HP
        // creature is skipped (75 > 70), while a 15-HP one fits (exactly 70).
        double load = patientLoad();

        // Prefer the highest max health; ties go to the more wounded creature
        // (lower current/max health ratio).
        LivingEntity best = null;
        // The radius grows the medic's bounding box, so a creature must touch a box only 0.2
        // blocks larger than the medic.
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(VACUUM_RADIUS),
                e -> e != this
                        && e.m_6084_()
                        && e.m_21223_() < e.m_21233_()
                        && isAstral(e)
                        && isVacuumEligible(e))) {
            if (load + e.m_21233_() > MAX_PATIENT_HP)
                continue;
            // Highest max health wins. On a tie the lower health fraction wins, so 5/20 beats
            // 10/20.
            if (best == null
                    || e.m_21233_() > best.m_21233_()
                    || (e.m_21233_() == best.m_21233_()
                            && (e.m_21223_() / e.m_21233_()) < (best.m_21223_() / best.m_21233_()))) {
                best = e;
            }
        }
        if (best == null)
            return;
        // The cooldown is set only after a successful swallow; a search that finds nobody is
        // retried next tick.
        vacuumCooldown = VACUUM_INTERVAL;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(best.m_6095_());
        String name = best.m_8077_() ? best.m_7770_().getString() : "";
        // Only type, name, max health and current health are kept. Everything else about the
        // swallowed entity is lost when it is removed.
        patients.add(new Patient(key.toString(), name, best.m_21233_(), best.m_21223_()));
        best.m_146870_();
        // The counter suffix makes every synced value different, so clients restart the animation
        // even when "incubate" plays twice in a row. procedurePredicate strips everything from '#'
        // onward before playing it.
        animSeq++;
        setAnimation("incubate#" + animSeq);
    }

    /**
     * Every second, raises each stored creature's incubated HP by the config amount;
     * a creature that reaches full health is released.
     */
    private void tickPatients() {
        if (this.f_19797_ % 20 != 0)
            return;

        // This iterates over a copy because released patients are removed from the list inside the
        // loop.
        for (Patient p : new ArrayList<>(patients)) {
            // Stored HP is clamped to maxHp. With a heal amount of 4, a patient at 18/20 reaches
            // 20 and is released this second.
            p.hp = Math.min((float) (p.hp + AstralConfig.MEDIC_HEAL_AMOUNT.get()), p.maxHp);
            if (p.hp >= p.maxHp) {
                patients.remove(p);
                ejectPatient(p, 1.0f, null);
                animSeq++;
                setAnimation("incubate#" + animSeq);
            }
        }
    }

    /**
     * Release a stored creature at the given fraction of its max health. Restores
     * its custom name and makes it target a living, non-Astral attacker.
     */
    private void ejectPatient(Patient patient, float healthFraction, LivingEntity angryTarget) {
        if (this.m_9236_().m_5776_())
            return;
        // If the stored type id no longer resolves, nothing is spawned. The patient has already
        // been taken off the list by both callers, so it is gone.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(patient.type));
        if (type == null)
            return;
        Entity spawned = type.m_20615_(this.m_9236_());
        if (spawned instanceof LivingEntity ent) {
            // By default the patient appears at a random point on a 1.5-block circle around the
            // medic.
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double x = this.m_20185_() + Math.cos(angle) * 1.5;
            double z = this.m_20189_() + Math.sin(angle) * 1.5;
            // If a flee is in progress, release away from the mob being fled from instead.
            if (keepAwayTarget != null && keepAwayTarget.m_6084_()) {
                double dx = this.m_20185_() - keepAwayTarget.m_20185_();
                double dz = this.m_20189_() - keepAwayTarget.m_20189_();
                double len = Math.sqrt(dx * dx + dz * dz);
                if (len < 0.01) {
                    dx = 1.0; dz = 0.0; len = 1.0;
                }
                x = this.m_20185_() + (dx / len) * 1.5;
                z = this.m_20189_() + (dz / len) * 1.5;
            }
            ent.m_6034_(x, this.m_20186_(), z);
            // Health is set from the new entity's own max health; the stored hp is not used here.
            // On death this gives 75% regardless of how far incubation had got.
            ent.m_21153_(ent.m_21233_() * healthFraction);
            if (!patient.name.isEmpty()) {
                ent.m_6593_(net.minecraft.network.chat.Component.m_237113_(patient.name));
            }
            // Mobs are prepared with MobSpawnType.MOB_SUMMONED before being added to the level.
            if (spawned instanceof Mob m) {
                m.m_6518_((ServerLevel) this.m_9236_(),
                        this.m_9236_().m_6436_(this.m_20183_()),
                        MobSpawnType.MOB_SUMMONED,
                        null,
                        null);
            }
            this.m_9236_().m_7967_(spawned);
            if (spawned instanceof Mob pm) {
                // Just released: force the flee behaviour for 60 ticks.
                FleeToTankGoal.forceFlee(pm, 60);
                // Only the killer passed in on death can become a target, and never an Astral one.
                // Healed releases pass null.
                if (angryTarget != null && angryTarget.m_6084_() && !isAstral(angryTarget)) {
                    pm.m_6710_(angryTarget);
                }
            }
        } else if (spawned != null) {
            spawned.m_146870_();
        }
    }

    /**
     * Entities the medic is allowed to eat: anything at most 1.2 blocks wide except
     * other medics and the listed beacon, turret, radar, sac, recall node,
     * singularity and torpedo entities.
     */
    private static boolean isVacuumEligible(Entity e) {
        if (e.m_20205_() > 1.2F)
            return false; // too wide to swallow
        if (e instanceof AstralMedicEntity)
            return false;
        if (e instanceof AstralBeaconPhase1Entity
                || e instanceof AstralBeaconPhase2Entity
                || e instanceof AstralBeaconPhase3Entity)
            return false;
        if (e instanceof AwakenedAstralBeaconPhase1Entity
                || e instanceof AwakenedAstralBeaconPhase2Entity)
            return false;
        if (e instanceof AstralTurretEntity
                || e instanceof AstralRadarEntity
                || e instanceof AstralSacEntity)
            return false;
        if (e instanceof LandRecallNodeEntity)
            return false;
        if (e instanceof AstralSingularityEntity)
            return false;
        if (e instanceof AstralTorpedoEntity)
            return false;
        return true;
    }

    /** True if the entity belongs to the Astral faction (registry namespace "astral"). */
    private static boolean isAstral(Entity e) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        // Types with no registry key are never treated as Astral.
        return key != null && "astral".equals(key.m_135827_());
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        for (Patient p : patients) {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Type", p.type);
            tag.m_128359_("Name", p.name);
            tag.m_128350_("MaxHp", p.maxHp);
            tag.m_128350_("Hp", p.hp);
            list.add(tag);
        }
        compound.m_128365_("Patients", list);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Texture"))
            this.setTexture(compound.m_128461_("Texture"));
        // Patients are cleared first so loading replaces the list instead of adding to it.
        patients.clear();
        if (compound.m_128441_("Patients")) {
            // 10 is the NBT compound tag type, so list entries of any other type are not read.
            net.minecraft.nbt.ListTag list = compound.m_128437_("Patients", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag tag = list.m_128728_(i);
                // Without an Hp field the creature counts as fully healed.
                float maxHp = tag.m_128457_("MaxHp");
                float hp = tag.m_128441_("Hp") ? tag.m_128457_("Hp") : maxHp;
                patients.add(new Patient(tag.m_128461_("Type"), tag.m_128461_("Name"), maxHp, hp));
            }
        }
    }

    // Removes the body 20 ticks after death
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        // Checking for exactly 20 makes the removal run once.
        if (this.f_20919_ == 20) {
            this.m_142687_(RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.27);
        builder = builder.m_22268_(Attributes.f_22276_, 200);
        builder = builder.m_22268_(Attributes.f_22284_, 7);
        builder = builder.m_22268_(Attributes.f_22285_, 1.5);
        builder = builder.m_22268_(Attributes.f_22278_, 0.7);
        return builder;
    }

    private String consumedAnim = "";
    private boolean animInitialized = false;
    private boolean procPlaying = false;

    private PlayState movementPredicate(AnimationState event) {
        if (!procPlaying) {
            // Limb swing beyond ±0.15 counts as walking even when isMoving is false.
            if (event.isMoving() || (event.getLimbSwingAmount() <= -0.15f || event.getLimbSwingAmount() >= 0.15f)) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        return PlayState.STOP;
    }

    private PlayState procedurePredicate(AnimationState event) {
        String raw = getSyncedAnimation();
        if (!raw.equals("undefined")) {
            // The first real value plays at once. Later values play only when they differ from the
            // last one consumed.
            if (!animInitialized) {
                animInitialized = true;
                consumedAnim = raw;
                String base = raw.contains("#") ? raw.substring(0, raw.indexOf('#')) : raw;
                event.getController().forceAnimationReset();
                event.getController().setAnimation(RawAnimation.begin().thenPlay(base));
                procPlaying = true;
            } else if (!raw.equals(consumedAnim)) {
                consumedAnim = raw;
                String base = raw.contains("#") ? raw.substring(0, raw.indexOf('#')) : raw;
                event.getController().forceAnimationReset();
                event.getController().setAnimation(RawAnimation.begin().thenPlay(base));
                procPlaying = true;
            }
        }
        // Once the procedure animation stops, movementPredicate resumes walk/idle; it returns STOP
        // while procPlaying is set.
        if (procPlaying && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            procPlaying = false;
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "movement", 2, this::movementPredicate));
        data.add(new AnimationController<>(this, "procedure", 2, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }
}
