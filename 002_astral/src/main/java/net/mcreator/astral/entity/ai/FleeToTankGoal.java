package net.mcreator.astral.entity.ai;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.astral.AstralMod;
import net.mcreator.astral.entity.AstralAmbusherEntity;
import net.mcreator.astral.entity.AstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AstralBeaconPhase2Entity;
import net.mcreator.astral.entity.AstralBeaconPhase3Entity;
import net.mcreator.astral.entity.AstralMedicEntity;
import net.mcreator.astral.entity.AstralRadarEntity;
import net.mcreator.astral.entity.AstralSacEntity;
import net.mcreator.astral.entity.AstralTurretEntity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity;
import net.mcreator.astral.entity.LandRecallNodeEntity;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Low-health fallback for Astral mobs. When a mob drops below the
 * configured health fraction, it stops fighting and runs to the nearest
 * "tank" — a healthy Astral mob it can hide next to. Astral Medics are
 * preferred over every other tank.
 *
 * A tank is any nearby Astral {@link LivingEntity} with a max health of at
 * least {@link #TANK_MIN_MAX_HEALTH} whose current health is at least
 * {@link #TANK_MIN_HEALTH_FRACTION} of its max (stationary and beacon-type
 * entities excluded). Without a tank the mob blind-runs away from its
 * threat.
 *
 * Mobs can also be force-fled externally via {@link #forceFlee} for a set
 * number of ticks — this runs regardless of current health.
 */
public class FleeToTankGoal extends Goal {

    // Minimum max-HP a tank must have to be considered for fleeing. Astral
    // mobs below this are too easily killed to meaningfully soak hits for
    // a fleeing ally.
    private static final double TANK_MIN_MAX_HEALTH = 40D;
    // Minimum current-health fraction for a tank to be picked. The whole
    // point of fleeing is to hide behind something healthy, so a wounded
    // tank is useless — also stops a "swarm of equally-wounded" mobs
    // rallying around each other.
    private static final double TANK_MIN_HEALTH_FRACTION = 0.5D;
    // Looser floor used once a tank is already locked-in: a tank keeps
    // being a valid destination as it takes hits, so the fleeing mob
    // doesn't drop it on every dip below TANK_MIN_HEALTH_FRACTION.
    private static final double TANK_KEEP_HEALTH_FRACTION = 0.2D;
    private static final double SEARCH_RANGE = 64D;
    private static final double ARRIVE_DIST_SQR = 1.0D;
    // Sprinting panic speed — noticeably faster than normal roaming/chasing.
    private static final double FLEE_SPEED = 1.4D;
    // Ticks between tank scans while waiting to start a health flee.
    private static final int SCAN_INTERVAL = 20;
    // Ticks a blind run lasts before looking for a fresh threat/tank.
    private static final int BLIND_RUN_TICKS = 100;
    // How far (blocks) from the mob a blind-run destination is placed.
    private static final double BLIND_RUN_DIST = 20.0D;

    /**
     * Stored in the mob's persistent data, not on the goal, so the static helpers can read it from
     * a bare Mob.
     */
    private static final String TAG_FLEEING = "Fleeing";
    /**
     * Holds an absolute game-time deadline rather than a remaining count, so nothing has to tick
     * it down.
     */
    private static final String TAG_FORCED_FLEE_UNTIL = "ForcedFleeUntil";

    private final Mob mob;
    private LivingEntity tank;
    private int scanCooldown = 0;
    // Throttle repathing — re-issuing the nav target every tick is wasteful
    // and makes pathing janky.
    private int repathCooldown = 0;
    private int blindTicks = 0;
    /**
     * Mob's Y is kept when a point is computed, so the blind run targets the mob's own height.
     */
    private Vec3 blindPoint = null;
    private int blindRefresh = 0;
    // Ticks between attempts to find a tank again while blind running.
    private int retankCooldown = 0;
    /**
     * Countdown to the next check that an ambusher still stands near the remembered spot. Starts
     * at 0, so the first check is immediate.
     */
    private int ambusherCheck = 0;
    /**
     * Tank position when the last path was issued. A move of more than 3 blocks away from it
     * forces a repath.
     */
    private Vec3 lastPathDest = null;
    /**
     * Outlives a cleared tank, so the retank step can return to it before scanning.
     */
    private LivingEntity lastTank = null;
    // Blacklisted unreachable tanks — maps UUID of the tank to the game time
    // it expires (in ticks). Prevents repeatedly selecting a tank that the
    // mob can't path to (e.g. across the ocean).
    private final Map<UUID, Long> unreachableBlacklist = new HashMap<>();

    /**
     * Expired entries are only removed when looked up. Tanks never checked again stay in the map.
     */
    private boolean isTankBlacklisted(LivingEntity e) {
        Long until = unreachableBlacklist.get(e.m_20148_());
        if (until == null) return false;
        if (mob.m_9236_().m_46467_() >= until) {
            unreachableBlacklist.remove(e.m_20148_()); return false;
        }
        return true;
    }
    private void blacklistTank(LivingEntity tank) {
        // 10 minutes of being on the blacklist
        unreachableBlacklist.put(tank.m_20148_(), mob.m_9236_().m_46467_() + 12000L);
        // Keeps the retank step from pointing back at a tank that just failed to path.
        if (lastTank == tank) lastTank = null;
    }

    public FleeToTankGoal(Mob mob) {
        this.mob = mob;
        // No flags of its own: start() disables MOVE and LOOK on the goal
        // selector instead, and stop() enables them again.
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    /** True while this goal is actively driving the mob. */
    public static boolean isFleeing(Mob mob) {
        return mob != null && mob.getPersistentData().m_128471_(TAG_FLEEING);
    }

    /** Forces {@code mob} to flee to a tank for {@code ticks} regardless of
     *  health. Server side only. */
    public static void forceFlee(Mob mob, int ticks) {
        if (mob == null || mob.m_9236_().m_5776_()) return;
        // Example: at game time 1000 with ticks 60 the deadline is 1060. A later call overwrites
        // it, so a shorter call can cut an active window. Zero or negative ticks never start a
        // flee.
        mob.getPersistentData().m_128356_(TAG_FORCED_FLEE_UNTIL, mob.m_9236_().m_46467_() + ticks);
    }

    /** True while a {@link #forceFlee} window is still active. */
    public static boolean isForceFleeing(Mob mob) {
        // Strict comparison: with the 1060 deadline, the window covers times 1000 through 1059.
        return mob != null && mob.m_9236_().m_46467_() < mob.getPersistentData().m_128454_(TAG_FORCED_FLEE_UNTIL);
    }

    /** Finds this mob's registered {@link FleeToTankGoal}, if it has one —
     *  null otherwise. Used to query its current tank target. */
    public static FleeToTankGoal getFleeGoal(Mob mob) {
        if (mob == null) return null;
        // Returns the first match. The static helpers assume at most one of these goals per mob.
        for (WrappedGoal wrapped : mob.f_21345_.m_148105_()) {
            if (wrapped.m_26015_() instanceof FleeToTankGoal flee) return flee;
        }
        return null;
    }

    /** Clears the scan cooldown so the next canUse check re-runs tank
     *  selection without waiting out the normal scan interval. */
    public void resetScan() {
        this.scanCooldown = 0;
    }

    /** True while this goal is fleeing AND currently directed to a tank
     *  that's farther than {@code minDistance} blocks away — false
     *  otherwise (not fleeing at all, no tank locked in yet, or already
     *  next to the tank it's running to). */
    public boolean isRunningToDistantTank(double minDistance) {
        if (!isFleeing(mob)) return false;
        if (this.tank == null || !this.tank.m_6084_()) return false;
        // Squared distances avoid a square root. A minDistance of 8 compares against 64.
        return mob.m_20280_(this.tank) > minDistance * minDistance;
    }

    private boolean isLowHp() {
        // Strict: a mob sitting exactly at the configured fraction is not low. With a fraction of
        // 0.3 and max 40, fleeing starts below 12.
        return mob.m_21223_() < mob.m_21233_() * AstralConfig.FLEE_HEALTH_FRACTION.get();
    }

    @Override
    public boolean m_8036_() {
        // Not running here, so a flag carried over from saved data is stale.
        mob.getPersistentData().m_128473_(TAG_FLEEING);
        // Returns true even with no tank; start() then begins a blind run.
        if (isForceFleeing(mob)) {
            // Forced flees skip the health check and the scan cooldown
            // entirely.
            this.tank = findTank();
            return true;
        }
        if (!isLowHp()) return false;
        // The cooldown only counts down while the mob is low and idle. Once it expires the goal
        // starts even if findTank found nothing, so this spaces out re-entries rather than tank
        // searches.
        if (scanCooldown > 0) { scanCooldown--; return false; }
        scanCooldown = SCAN_INTERVAL;
        this.tank = findTank();
        return true;
    }

    /** Current tank target, or null if none was found — lets other code
     *  key off whether this mob is actually running to a tank, as opposed
     *  to blind-running from a threat. */
    public LivingEntity getTank() {
        return tank;
    }

    /**
     * The flat direction (y = 0, normalized) for {@code mob} to run, or
     * null. Towards the tank if there is one, otherwise towards the goal's
     * {@code blindPoint}, otherwise away from a recent attacker.
     */
    public static Vec3 fleeDirection(Mob mob) {
        if (!isFleeing(mob)) return null;
        
        // run towards tank if it has one
        FleeToTankGoal goal = getFleeGoal(mob);
        LivingEntity dest = goal != null ? goal.getTank() : null;
        if (dest != null && dest.m_6084_()) {
            Vec3 d = dest.m_20182_().m_82546_(mob.m_20182_());
            
            // Y is dropped so height differences don't shrink the horizontal run. A flat offset
            // under 0.1 blocks (0.01 squared) falls through to the next source.
            d = new Vec3(d.f_82479_, 0.0, d.f_82481_);
            if (d.m_82556_() > 0.01) return d.m_82541_();
        }
        
        // no tank, run towards the blind-run point
        if (goal != null && goal.blindPoint != null) {
            Vec3 d = goal.blindPoint.m_82546_(mob.m_20182_());
            d = new Vec3(d.f_82479_, 0.0, d.f_82481_);
            if (d.m_82556_() > 0.01) return d.m_82541_();
        }
        // otherwise flee from attacker
        LivingEntity threat = mob.m_21188_();
        if (threat != null) {
            // The attacker is ignored once dead, Astral, or last hit 100 or more ticks ago.
            // resolveThreat uses the same 100-tick window; keep both in step.
            if (!threat.m_6084_() || AstralInfectionUtils.isAstral(threat)
                    || mob.f_19797_ - mob.m_21213_() >= 100) {
                threat = null;
            }
        }
        if (threat != null) {
            Vec3 d = mob.m_20182_().m_82546_(threat.m_20182_());
            d = new Vec3(d.f_82479_, 0.0, d.f_82481_);
            if (d.m_82556_() > 0.01) return d.m_82541_();
        }
        return null;
    }

    /** The threat to flee from, or null. Prefers a recent non-Astral
     * attacker; otherwise the nearest non-Astral survival player nearby,
     * then the nearest mob targeting this one or hostile mob. */
    private static LivingEntity resolveThreat(Mob mob) {
        LivingEntity hurtBy = mob.m_21188_();
        if (hurtBy != null && hurtBy.m_6084_() && !AstralInfectionUtils.isAstral(hurtBy)
                && mob.f_19797_ - mob.m_21213_() < 100) {
            return hurtBy;
        }
        // The threat search reaches 16 blocks horizontally and 8 vertically around the mob's box.
        AABB box = mob.m_20191_().m_82377_(16.0D, 8.0D, 16.0D);
        List<LivingEntity> near = mob.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != mob && e.m_6084_() && !AstralInfectionUtils.isAstral(e)
                        && (!(e instanceof Player p) || (!p.m_7500_() && !p.m_5833_())));
        LivingEntity bestPlayer = null; double bestPlayerSq = Double.MAX_VALUE;
        LivingEntity bestAggro = null;  double bestAggroSq  = Double.MAX_VALUE;
        for (LivingEntity e : near) {
            double d = mob.m_20280_(e);
            // Any qualifying player beats every mob, however close the mob is. Mobs targeting this
            // one and other Enemy mobs compete in one nearest-first pool.
            if (e instanceof Player) { if (d < bestPlayerSq) { bestPlayerSq = d; bestPlayer = e; } }
            else if (e instanceof Mob m && m.m_5448_() == mob) { if (d < bestAggroSq) { bestAggroSq = d; bestAggro = e; } }
            else if (e instanceof Enemy && d < bestAggroSq) { bestAggroSq = d; bestAggro = e; }
        }
        return bestPlayer != null ? bestPlayer : bestAggro;
    }

    /** Rotates the mob's body to match its current movement direction so it
     *  walks straight ahead instead of strafing sideways while fleeing. */
    private void faceMovement() {
        Vec3 motion = mob.m_20184_();
        // Below this tiny horizontal motion the old facing is kept, so a nearly stopped mob
        // doesn't spin on noise.
        if (motion.m_165925_() > 0.001D) {
            // Moving +Z gives 0 degrees and moving +X gives -90 degrees.
            float yaw = (float) (Math.toDegrees(Math.atan2(-motion.f_82479_, motion.f_82481_)));
            mob.m_146922_(yaw);
            mob.f_20883_ = yaw;
            mob.f_20885_ = yaw;
        }
    }

    @Override
    public boolean m_8045_() {
        // Stays active while EITHER flee source is still driving (forced
        // flees don't end just because health recovered).
        return isForceFleeing(mob) || isLowHp();
    }

    @Override
    public void m_8056_() {
        // Stop ALL other MOVE/LOOK-flagged goals (melee, follow, astral chase)
        // from ticking in parallel — each would call navigation methods
        // every tick, fighting over the path and causing jitter.
        mob.getPersistentData().m_128379_(TAG_FLEEING, true);
        mob.f_21345_.m_25355_(Goal.Flag.MOVE);
        mob.f_21345_.m_25355_(Goal.Flag.LOOK);
        if (!mob.m_9236_().m_5776_() && mob.m_9236_() instanceof ServerLevel sl) AstralMod.recordChase(sl, mob);
        this.repathCooldown = 0;
        this.lastPathDest = null;
        // Seeds the remembered tank from the pick made in canUse.
        lastTank = tank;
        if (tank != null) {
            mob.m_21573_().m_5624_(tank, FLEE_SPEED);
            // The first repath comes after 10 ticks, sooner than the SCAN_INTERVAL used later.
            repathCooldown = 10;
        } else {
            blindTicks = BLIND_RUN_TICKS;
            blindRefresh = 0;
            computeBlindPoint();
            mob.m_21573_().m_26519_(blindPoint.f_82479_, blindPoint.f_82480_, blindPoint.f_82481_, FLEE_SPEED);
            repathCooldown = 10;
        }
    }

    private void forgetAmbusher() {
        mob.getPersistentData().m_128473_("AmbusherX");
        mob.getPersistentData().m_128473_("AmbusherY");
        mob.getPersistentData().m_128473_("AmbusherZ");
    }

    private boolean ambusherNear(double ax, double ay, double az, double range) {
        // This is a cube of half-size range, not a sphere.
        AABB box = new AABB(ax - range, ay - range, az - range, ax + range, ay + range, az + range);
        return !mob.m_9236_().m_45976_(AstralAmbusherEntity.class, box).isEmpty();
    }

    @Override
    public void m_8037_() {
        // Remembered ambusher position: run towards it while an ambusher is
        // still there, unless that would mean running towards the threat.
        CompoundTag fd = mob.getPersistentData();
        // Only X is tested; Y and Z are expected to be written together with it.
        if (fd.m_128441_("AmbusherX")) {
            double ax = fd.m_128459_("AmbusherX"), ay = fd.m_128459_("AmbusherY"), az = fd.m_128459_("AmbusherZ");
            double mdx = mob.m_20185_() - ax, mdy = mob.m_20186_() - ay, mdz = mob.m_20189_() - az;
            double mDistSq = mdx*mdx + mdy*mdy + mdz*mdz;
            // forget the spot once it's too far away
            if (mDistSq > 160.0 * 160.0) {
                forgetAmbusher();
            } else {
                // periodically forget the spot once no ambusher is near it
                if (--ambusherCheck <= 0) {
                        // Every 40 ticks the spot is dropped if no ambusher is within 10 blocks of
                        // it.
                        ambusherCheck = 40;
                        if (!ambusherNear(ax, ay, az, 10.0)) forgetAmbusher();
                }
                if (fd.m_128441_("AmbusherX")) {
                    if (mDistSq <= 7.0 * 7.0) {
                        forgetAmbusher();   // arrived at the ambusher's spot
                    } else {
                        // don't run into the threat: skip the run if the threat
                        // lies roughly in the same direction as the ambusher
                        boolean ahead = true;
                        // compute a quick threat direction for this check
                        LivingEntity mineThreat = resolveThreat(this.mob);
                        if (mineThreat != null) {
                            double mx = ax - mob.m_20185_(), mz = az - mob.m_20189_();
                            double hx = mineThreat.m_20185_() - mob.m_20185_(), hz = mineThreat.m_20189_() - mob.m_20189_();
                            double ml = Math.sqrt(mx*mx + mz*mz), hl = Math.sqrt(hx*hx + hz*hz);
                            // Cosine of the angle between the ambusher and threat directions. The
                            // run is allowed only below 0.3, about 72 degrees. Example: ambusher
                            // due north and threat due east gives 0, so the mob runs.
                            if (ml > 0.01 && hl > 0.01) ahead = ((mx*hx + mz*hz) / (ml * hl)) < 0.3;
                        }
                        // With the threat ahead, the ambusher run is skipped for this tick and
                        // control falls through to the tank/blind logic below.
                        if (!ahead) {
                            faceMovement();
                            mob.m_6710_(null);
                        } else {
                            // repathCooldown is shared with the tank and blind-run steering below.
                            if (!mob.m_21573_().m_26571_() && --repathCooldown > 0) {
                                faceMovement();
                                mob.m_6710_(null);
                                return;
                            }
                            repathCooldown = 20;
                            if (mob.m_21573_().m_26519_(ax, ay, az, FLEE_SPEED)) {
                                faceMovement();
                                mob.m_6710_(null);
                                return;
                            }
                            // path failed towards the ambusher — give up on it
                            forgetAmbusher();
                        }
                    }
                }
            }
        }
        // Stay focused on the (still-alive) tank even if it's no longer
        // the scan-best choice; only re-steer when nav is done, the repath
        // cooldown runs out, or the tank moved away from the last-set
        // destination.
        if (tank != null && tank.m_6084_() && isTankViable(tank)) {
            // The lenient isTankViable is used here, and the blacklist isn't consulted, so a
            // locked tank survives hits down to 20%.
            double distSq = mob.m_20280_(tank);
            // stop a bit outside touch-range so we don't jiggle into the tank;
            // padded for collision boxes of both entities
            double standOff = 1.1D + (mob.m_20205_() + tank.m_20205_()) * 0.5D;
            if (distSq > standOff * standOff) {
                if (lastPathDest == null || tank.m_20238_(lastPathDest) > 9.0D) {
                    repathCooldown = 0;
                }
                if (mob.m_21573_().m_26571_() || --repathCooldown <= 0) {
                    repathCooldown = SCAN_INTERVAL;
                    lastPathDest = tank.m_20182_();
                    // sprint only when far; close in at walk pace to settle in place
                    double speed = distSq > 36.0D ? FLEE_SPEED : FLEE_SPEED * 0.5D;
                    if (!mob.m_21573_().m_5624_(tank, speed) && (mob.m_20096_() || mob.m_20069_() || !(mob.m_21573_() instanceof GroundPathNavigation))) { // might not be path to tank (island or ocean); a walker in the air makes no path at all
                        blacklistTank(tank); // blacklist this tank
                        tank = null;
                        lastPathDest = null;
                        // don't wait — re-initialize blind run now so the mob starts
                        // moving away from the threat immediately (no idle stall)
                        blindTicks = BLIND_RUN_TICKS;
                        blindRefresh = 0;
                        computeBlindPoint();
                    }
                }
            } else {
                // Inside the stand-off distance navigation is stopped so the mob holds position
                // beside the tank.
                mob.m_21573_().m_26573_();
            }
            faceMovement();
            mob.m_6710_(null);
            return;
        }
        // Reached when the tank is null, dead, or below the keep fraction.
        tank = null;
        // every 100 ticks, try to get back to a tank
        if (--retankCooldown <= 0) {
            // retankCooldown starts at 0 and isn't reset in stop(), so the first attempt may come
            // immediately or carry over from an earlier flee.
            retankCooldown = 100;
            // prefer the locked-in tank (if still viable)
            if (lastTank != null && lastTank.m_6084_() && isTankViable(lastTank) && !isTankBlacklisted(lastTank)) {
                tank = lastTank;
                repathCooldown = 0;
                lastPathDest = null;
                faceMovement();
                mob.m_6710_(null);
                return;
            }
            LivingEntity fresh = findTank();    // scan for a new tank (blacklist is checked inside findTank)
            if (fresh != null) {
                tank = fresh;
                lastTank = fresh;
                repathCooldown = 0;
                lastPathDest = null;
                faceMovement();
                mob.m_6710_(null);
                return;
            }
        }
        // no tank: blind run away from the threat
        if (blindTicks <= 0) {
            blindTicks = BLIND_RUN_TICKS;
            blindRefresh = 0;
            computeBlindPoint();
        }
        blindTicks--;
        // Recomputed every 20 ticks so the point keeps tracking the current threat.
        if (--blindRefresh <= 0) { blindRefresh = 20; computeBlindPoint(); }
        if (mob.m_21573_().m_26571_() || --repathCooldown <= 0) {
            repathCooldown = 20;
            // pick a fresh point once the current one was reached (nav done)
            if (mob.m_21573_().m_26571_()) computeBlindPoint();
            mob.m_21573_().m_26519_(blindPoint.f_82479_, blindPoint.f_82480_, blindPoint.f_82481_, FLEE_SPEED);
        }
        faceMovement();
        mob.m_6710_(null);
    }

    @Override
    public void m_8041_() {
        // Restore the control flags this goal took while fleeing so
        // melee/etc get to run again once fleeing ends.
        mob.getPersistentData().m_128379_(TAG_FLEEING, false);
        mob.f_21345_.m_25374_(Goal.Flag.MOVE);
        mob.f_21345_.m_25374_(Goal.Flag.LOOK);
        this.tank = null;
        this.blindTicks = 0;
        this.lastPathDest = null;
        // Clearing this makes the next flee start from a fresh scan.
        this.lastTank = null;
        // Stops the path so the mob doesn't keep walking to the tank after fleeing ends.
        mob.m_21573_().m_26573_();
    }

    /** Point {@link #BLIND_RUN_DIST} blocks away, used as a no-tank flee
     *  destination — directed away from the threat if there is one,
     *  otherwise in the direction of the previous blind point. */
    private void computeBlindPoint() {
        LivingEntity threat = resolveThreat(this.mob);
        double dx, dz;
        if (threat != null) {
            dx = mob.m_20185_() - threat.m_20185_();
            dz = mob.m_20189_() - threat.m_20189_();
            // Example: mob at x 10, z 0 and threat at x 7, z 4 gives (3, -4), length 5, direction
            // (0.6, -0.8). The point lands 12 blocks along +X and 16 along -Z.
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len < 0.01 && blindPoint != null) {
                // standing on the threat: keep the previous run direction
                dx = blindPoint.f_82479_ - mob.m_20185_();
                dz = blindPoint.f_82481_ - mob.m_20189_();
                len = Math.sqrt(dx * dx + dz * dz);
            }
            if (len < 0.01) {
                dx = 1.0D; dz = 0.0D; len = 1.0D;
            }
            dx /= len; dz /= len;
        } else if (blindPoint != null) {
            // no threat — run in the same direction the blind run was already going
            dx = blindPoint.f_82479_ - mob.m_20185_();
            dz = blindPoint.f_82481_ - mob.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len < 0.01) {
                dx = 1.0D; dz = 0.0D; len = 1.0D;
            }
            dx /= len; dz /= len;
        } else {
            dx = 1.0D; dz = 0.0D;
        }
        blindPoint = new Vec3(mob.m_20185_() + dx * BLIND_RUN_DIST, mob.m_20186_(), mob.m_20189_() + dz * BLIND_RUN_DIST);
    }

    /** Nearest valid tank within {@link #SEARCH_RANGE} (excluding this mob
     * itself and blacklisted tanks), prioritizing Astral Medics over all */
    private LivingEntity findTank() {
        AABB box = mob.m_20191_().m_82400_(SEARCH_RANGE);
        // Medics pass on the lenient isTankViable bar because isTankHealthy rejects them; they
        // enter only through the instanceof clause.
        List<LivingEntity> candidates = mob.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != mob && e.m_6084_()
                        && AstralInfectionUtils.isAstral(e)
                        && !isTankBlacklisted(e)
                        && (isTankHealthy(e) || (e instanceof AstralMedicEntity && isTankViable(e))));
        LivingEntity bestMedic = null;
        double bestMedicDistSq = Double.MAX_VALUE;
        LivingEntity best = null;
        double bestDistSq = Double.MAX_VALUE;
        for (LivingEntity candidate : candidates) {
            double distSq = mob.m_20280_(candidate);
            if (candidate instanceof AstralMedicEntity) {
                if (distSq < bestMedicDistSq) { bestMedicDistSq = distSq; bestMedic = candidate; }
            } else {
                if (distSq < bestDistSq) { bestDistSq = distSq; best = candidate; }
            }
        }
        // Any Medic wins over a closer non-Medic.
        return bestMedic != null ? bestMedic : best;
    }

    private static boolean isTankHealthy(LivingEntity e) {
        double max = e.m_21233_();
        if (max < TANK_MIN_MAX_HEALTH) return false;
        if (e.m_21223_() < max * TANK_MIN_HEALTH_FRACTION) return false; // not healthy enough to be a tank
        // excluded entity types
        if (e instanceof AstralTurretEntity) return false;
        if (e instanceof AstralRadarEntity) return false;
        if (e instanceof AstralMedicEntity) return false;
        if (e instanceof LandRecallNodeEntity) return false;
        if (e instanceof AstralSacEntity) return false;
        if (e instanceof AstralBeaconPhase1Entity || e instanceof AstralBeaconPhase2Entity || e instanceof AstralBeaconPhase3Entity || e instanceof AwakenedAstralBeaconPhase1Entity || e instanceof AwakenedAstralBeaconPhase2Entity) return false;
        return true;
    }

    /** Lenient viability check for a tank we already chose — only drops it
     *  if it's no longer meaningfully healthy, not if it briefly dipped
     *  below the stricter {@link #isTankHealthy} bar above. No type
     *  exclusions are checked here. */
    private static boolean isTankViable(LivingEntity e) {
        double max = e.m_21233_();
        if (max < TANK_MIN_MAX_HEALTH) return false;
        // Example: a tank with max 100 is picked only at 50 or more HP but is kept down to 20.
        // This floor and the max-health floor also apply to a Medic once picked.
        if (e.m_21223_() < max * TANK_KEEP_HEALTH_FRACTION) return false;
        return true;
    }
}
