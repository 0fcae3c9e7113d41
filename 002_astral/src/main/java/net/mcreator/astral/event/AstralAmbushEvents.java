/*
 * Drives beacon-backed ambushes against players who fight astral mobs. Hitting an astral mob marks
 * the player aggressive, and every 200 ticks tryAmbush picks the nearest awakened beacon within
 * 128 blocks, checks its cooldown and Alignment, and places an ASTRAL_PORTAL block at a spot
 * behind the player. Three astral kills inside MASSACRE_WINDOW instead call tryMassacre, which
 * uses beacons within 32 blocks and may open two portals. Each open portal is an Ambush in ACTIVE;
 * every server tick, tickAmbushes spawns lunatians (phase 2 beacon) or cometians (phase 1) on the
 * SPAWN_OFFSETS schedule, then breaks the portal. Spawned mobs go into MINIONS, are kept on their
 * target player, and after their lifetime infect the ground and are removed.
 */
package net.mcreator.astral.event;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.mcreator.astral.entity.AwakenedAstralBeaconPhase1Entity;
import net.mcreator.astral.entity.AwakenedAstralBeaconPhase2Entity;
import net.mcreator.astral.entity.CometianEntity;
import net.mcreator.astral.entity.LunatianEntity;
import net.mcreator.astral.init.AstralConfig;
import net.mcreator.astral.init.AstralModBlocks;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AstralAmbushEvents {

	// NBT keys. Aggression and kill history are player-side; the cooldown lives on the
	// beacon. The kill timeline is stored as a capped list of timestamps.
	private static final String TAG_LAST_ATTACK = "LastAstralAttack";
	private static final String TAG_KILL_TIMES = "AstralKillTimes";
	private static final String TAG_COOLDOWN_UNTIL = "AmbushCooldownUntil";
	private static final String TAG_ALIGNMENT = "Alignment";

	// A player counts as aggressive for this long after hitting an astral mob.
	private static final long AGGRESSION_WINDOW = 12000L;
	// Rolling window for the kill-streak tracker (120 seconds).
	private static final long MASSACRE_WINDOW = 2400L;
	/**
	 * A massacre needs at least this many entries newer than MASSACRE_WINDOW; the stored list is
	 * capped at 10 entries.
	 */
	private static final int MASSACRE_KILLS = 3;

	/**
	 * Squared distances are compared against squared ranges to avoid a square root per candidate;
	 * the entity search box is only a cube, so this range also drops its corners.
	 */
	private static final double BEACON_RANGE_SQR = 128.0 * 128.0;
	private static final double MASSACRE_RANGE_SQR = 32.0 * 32.0;

	// Portal spots must lie within this distance of the player.
	private static final double SPAWN_RANGE_SQR = 16.0 * 16.0;

	/**
	 * 60 * 40 = 2400 ticks; expiry is only checked every 20 server ticks, so it can lag behind
	 * expiryTick by up to one check interval.
	 */
	private static final long MINION_LIFETIME = 60 * 40L; // revert after 2min

	// Spawn batches at 1s, 3s and 5s; the portal breaks shortly after the last one.
	private static final int[] SPAWN_OFFSETS = {20, 60, 100};
	/**
	 * Must come after the last SPAWN_OFFSETS entry (100); tickAmbushes handles every due batch
	 * before testing this offset, so even a delayed tick releases all three batches.
	 */
	private static final int BREAK_OFFSET = 105;

	/**
	 * Static lists shared by every level; each entry carries its own ServerLevel.
	 */
	private static final List<Ambush> ACTIVE = new ArrayList<>();
	private static final List<Minion> MINIONS = new ArrayList<>();

	/**
	 * One open portal: baseTick anchors the SPAWN_OFFSETS schedule, spawned counts batches already
	 * handled whether or not a mob came out, and ignoreOvercrowd is set by triggerTestAmbush.
	 */
	private static class Ambush {
		final ServerLevel level;
		final BlockPos portalPos;
		final boolean lunatian;
		final long baseTick;
		final UUID targetPlayer;
		boolean ignoreOvercrowd = false;
		int spawned = 0;
		Ambush(ServerLevel level, BlockPos portalPos, boolean lunatian, long baseTick, UUID targetPlayer) {
			this.level = level;
			this.portalPos = portalPos;
			this.lunatian = lunatian;
			this.baseTick = baseTick;
			this.targetPlayer = targetPlayer;
		}
	}

	/**
	 * A spawned ambush mob, tracked by UUID so it can be looked up again each check; expiryTick is
	 * the game time at which expireMinion turns it into infection.
	 */
	private static class Minion {
		final ServerLevel level;
		final UUID mob;
		final UUID targetPlayer;
		final long expiryTick;
		Minion(ServerLevel level, UUID mob, UUID targetPlayer, long expiryTick) {
			this.level = level;
			this.mob = mob;
			this.targetPlayer = targetPlayer;
			this.expiryTick = expiryTick;
		}
	}

	// --- Aggression + massacre tracking ---

	@SubscribeEvent
	public static void onHurtAstral(LivingHurtEvent event) {
		LivingEntity victim = event.getEntity();
		if (victim.m_9236_().m_5776_()) return;
		if (!AstralInfectionUtils.isAstral(victim)) return;
		if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
		// Players for which m_7500_ or m_5833_ holds are skipped here, on kills, in the level tick
		// and when minions retarget.
		if (player.m_7500_() || player.m_5833_()) return;

		// Only the latest hit time is kept; onLevelTick treats the player as aggressive while the
		// time since this value is at most AGGRESSION_WINDOW, and 0 as no recorded hit.
		player.getPersistentData().m_128356_(TAG_LAST_ATTACK, victim.m_9236_().m_46467_());
	}

	@SubscribeEvent
	public static void onKillAstral(LivingDeathEvent event) {
		LivingEntity victim = event.getEntity();
		if (victim.m_9236_().m_5776_()) return;
		if (!AstralInfectionUtils.isAstral(victim)) return;
		if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
		if (player.m_7500_() || player.m_5833_()) return;
		ServerLevel level = (ServerLevel) victim.m_9236_();
		long now = level.m_46467_();

		// The mod-wide kill record gets the victim's position on every qualifying kill, whether or
		// not a massacre follows.
		net.mcreator.astral.AstralMod.recordAstralKill(level, victim.m_20182_());
		recordAstralKill(player, now);
		// Example: kills at ticks 100, 1500 and 2000 leave three entries younger than 2400 ticks
		// at 2000, so tryMassacre runs; kill times are cleared only when it opens a portal, so
		// later kills keep retrying.
		if (countRecentKills(player, now) < MASSACRE_KILLS) return;

		tryMassacre(level, player, now);
	}

	private static void recordAstralKill(ServerPlayer player, long now) {
		CompoundTag data = player.getPersistentData();
		// A missing tag starts from an empty list; entries MASSACRE_WINDOW or more ticks old are
		// dropped while the list is rebuilt.
		long[] old = data.m_128441_(TAG_KILL_TIMES) ? data.m_128467_(TAG_KILL_TIMES) : new long[0];

		List<Long> kept = new ArrayList<>();
		for (long t : old) {
			if (now - t < MASSACRE_WINDOW) kept.add(t);
		}
		kept.add(now);
		// Cap the list so a long session can't grow the tag without bound.
		while (kept.size() > 10) kept.remove(0);

		long[] arr = new long[kept.size()];
		for (int i = 0; i < kept.size(); i++) arr[i] = kept.get(i);
		data.m_128388_(TAG_KILL_TIMES, arr);
	}

	private static int countRecentKills(ServerPlayer player, long now) {
		CompoundTag data = player.getPersistentData();
		if (!data.m_128441_(TAG_KILL_TIMES)) return 0;
		int count = 0;
		// Recounts against now rather than using the stored length, since entries written earlier
		// may have aged out.
		for (long t : data.m_128467_(TAG_KILL_TIMES)) {
			if (now - t < MASSACRE_WINDOW) count++;
		}
		return count;
	}

	private static void clearKillTimes(ServerPlayer player) {
		player.getPersistentData().m_128473_(TAG_KILL_TIMES);
	}

	public static int executeTestCommand(CommandSourceStack source, boolean lunatian) {
		// Returns 1 when a portal opens and 0 otherwise; sources that are not players get an error
		// message.
		if (!(source.m_81373_() instanceof ServerPlayer player)) {
			source.m_81352_(Component.m_237113_("Only players can use this command"));
			return 0;
		}

		ServerLevel level = source.m_81372_();
		if (triggerTestAmbush(level, player, lunatian)) {
			source.m_288197_(() -> Component.m_237113_("Ambush portal opened behind you (" + (lunatian ? "lunatians" : "cometians") + ")"), true);
			return 1;
		}

		source.m_81352_(Component.m_237113_("No valid ambush spot behind you"));
		return 0;
	}

	public static boolean triggerTestAmbush(ServerLevel level, ServerPlayer player, boolean lunatian) {
		// No beacon, cooldown or Alignment is involved here; the portal opens whenever a spot
		// exists.
		BlockPos portalPos = findAmbushSpot(level, player, null);
		if (portalPos == null) return false;

		level.m_7731_(portalPos, AstralModBlocks.ASTRAL_PORTAL.get().m_49966_(), 3);
		Ambush ambush = new Ambush(level, portalPos, lunatian, level.m_46467_(), player.m_20148_());
		// Test ambushes spawn all three batches even with 20 or more astral mobs nearby.
		ambush.ignoreOvercrowd = true;
		ACTIVE.add(ambush);
		return true;
	}

	private static void tryMassacre(ServerLevel level, ServerPlayer player, long now) {
		// The 32-block box and MASSACRE_RANGE_SQR limit this to beacons within 32 blocks of the
		// player, unlike the 128 blocks tryAmbush searches.
		AABB box = player.m_20191_().m_82400_(32);
		LivingEntity best = null;
		double bestSq = MASSACRE_RANGE_SQR;
		for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
				e -> e.m_6084_() && (e instanceof AwakenedAstralBeaconPhase1Entity || e instanceof AwakenedAstralBeaconPhase2Entity))) {
			double distSq = player.m_20280_(e);
			if (distSq < bestSq) {
				bestSq = distSq;
				best = e;
			}
		}
		if (best == null) return;

		boolean lunatian = best instanceof AwakenedAstralBeaconPhase2Entity;
		CompoundTag beaconData = best.getPersistentData();

		// Find up to two spots before any alignment is charged.
		BlockPos first = findAmbushSpot(level, player, null);
		if (first == null) return;

		// Passing first as exclude keeps the second search from returning the same block, though
		// the second spot may sit right next to the first.
		BlockPos second = findAmbushSpot(level, player, first);
		int portals = (second != null) ? 2 : 1;

		// Cost scales with portal count: with cost C and two spots, Alignment must be at least 2C,
		// and if it is not, nothing opens even when C alone could be paid. The beacon cooldown is
		// not consulted here but is still set below, which delays this beacon's next regular
		// ambush.
		if (beaconData.m_128459_(TAG_ALIGNMENT) < AstralConfig.AMBUSH_ALIGNMENT_COST.get() * portals) return;

		beaconData.m_128347_(TAG_ALIGNMENT, beaconData.m_128459_(TAG_ALIGNMENT) - AstralConfig.AMBUSH_ALIGNMENT_COST.get() * portals);
		beaconData.m_128356_(TAG_COOLDOWN_UNTIL, now + AstralConfig.AMBUSH_COOLDOWN_TICKS.get());
		clearKillTimes(player);

		level.m_7731_(first, AstralModBlocks.ASTRAL_PORTAL.get().m_49966_(), 3);
		ACTIVE.add(new Ambush(level, first, lunatian, now, player.m_20148_()));

		if (second != null) {
			level.m_7731_(second, AstralModBlocks.ASTRAL_PORTAL.get().m_49966_(), 3);
			ACTIVE.add(new Ambush(level, second, lunatian, now, player.m_20148_()));
		}
	}

	// --- Proximity detection: only beacons within 128 blocks ---

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.level instanceof ServerLevel level)) return;

		// Staggered per player; each player is checked once every 200 ticks.
		for (ServerPlayer player : level.m_6907_()) {
			if (player.m_7500_() || player.m_5833_()) continue;
			if ((level.m_46467_() + player.m_19879_()) % 200 != 0) continue;
			CompoundTag data = player.getPersistentData();
			long lastAttack = data.m_128454_(TAG_LAST_ATTACK);
			// A stored value of 0 is treated as no recorded attack.
			if (lastAttack == 0) continue;
			// Example: a hit at tick 5000 keeps the player eligible through tick 17000; at 17001
			// the difference exceeds 12000.
			if (level.m_46467_() - lastAttack > AGGRESSION_WINDOW) continue;

			tryAmbush(level, player);
		}
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		// Spawning and breaking run before cleanup, and the minion check uses its own counter of
		// server ticks rather than game time.
		tickAmbushes();
		tickAmbushesCleanup();
		if (++serverTickCounter % 20 == 0) {
			tickMinions();
		}
	}

	private static void tryAmbush(ServerLevel level, ServerPlayer player) {
		long now = level.m_46467_();

		AABB box = player.m_20191_().m_82400_(128);
		LivingEntity best = null;
		double bestSq = BEACON_RANGE_SQR;
		for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
				e -> e.m_6084_() && (e instanceof AwakenedAstralBeaconPhase1Entity || e instanceof AwakenedAstralBeaconPhase2Entity))) {
			double distSq = player.m_20280_(e);
			if (distSq < bestSq) {
				bestSq = distSq;
				best = e;
			}
		}
		if (best == null) return;

		// The nearest beacon's own cooldown gates re-ambushing.
		CompoundTag beaconData = best.getPersistentData();
		// Only the nearest beacon is considered; while it is cooling down or short of Alignment,
		// farther beacons are not tried.
		if (now < beaconData.m_128454_(TAG_COOLDOWN_UNTIL)) return;

		if (beaconData.m_128459_(TAG_ALIGNMENT) < AstralConfig.AMBUSH_ALIGNMENT_COST.get()) return;

		BlockPos portalPos = findAmbushSpot(level, player, null);
		if (portalPos == null) return;

		boolean lunatian = best instanceof AwakenedAstralBeaconPhase2Entity;

		// Charge the cost and start this beacon's cooldown only now that a spot was found.
		beaconData.m_128347_(TAG_ALIGNMENT, beaconData.m_128459_(TAG_ALIGNMENT) - AstralConfig.AMBUSH_ALIGNMENT_COST.get());
		beaconData.m_128356_(TAG_COOLDOWN_UNTIL, now + AstralConfig.AMBUSH_COOLDOWN_TICKS.get());

		level.m_7731_(portalPos, AstralModBlocks.ASTRAL_PORTAL.get().m_49966_(), 3);
		ACTIVE.add(new Ambush(level, portalPos, lunatian, now, player.m_20148_()));
	}
	
	// Finds a spot behind the player, within 60° of directly opposite where they're
	// looking, checked from near to far; the first clear spot wins.
	private static BlockPos findAmbushSpot(ServerLevel level, ServerPlayer player, BlockPos exclude) {
		Vec3 look = player.m_20154_();
		double lx = look.f_82479_, lz = look.f_82481_;
		// Only the horizontal part of the look vector is used; when it is nearly zero (looking
		// straight up or down), the direction lx = 0, lz = 1 is used instead.
		double len = Math.sqrt(lx * lx + lz * lz);
		if (len < 0.001) {
			lx = 0;
			lz = 1;
		} else {
			lx /= len;
			lz /= len;
		}
		double bx = -lx, bz = -lz; // behind, horizontal

		// Angles alternate sides from straight back out to 60°; because distance is the outer
		// loop, a nearer spot at a wide angle wins over a farther one straight back.
		double[] angles = {0, 20, -20, 40, -40, 60, -60};
		int[] dists = {6, 8, 10, 12, 14, 16};
		BlockPos playerPos = player.m_20183_();
		Vec3 playerCenter = Vec3.m_82512_(playerPos);

		for (int dist : dists) {
			for (double ang : angles) {
				double rad = Math.toRadians(ang);
				double cos = Math.cos(rad), sin = Math.sin(rad);
				// Rotates (bx, bz) by ang. Example: looking along +z gives behind (0, -1); at 20°
				// dx ≈ 0.34 and dz ≈ -0.94, so at distance 6 the column is offset (2, -6).
				double dx = bx * cos - bz * sin;
				double dz = bx * sin + bz * cos;
				int tx = playerPos.m_123341_() + (int) Math.round(dx * dist);
				int tz = playerPos.m_123343_() + (int) Math.round(dz * dist);

				// Scans from two blocks above the player's feet down to eight below, taking the
				// highest floor that qualifies.
				for (int dy = 2; dy >= -8; dy--) {
					BlockPos floor = new BlockPos(tx, playerPos.m_123342_() + dy, tz);
					BlockPos at = floor.m_7494_();
					if (exclude != null && at.equals(exclude)) continue;
					// Drops candidates whose block center lies more than 16 blocks from the
					// player's, which can happen at distance 16 once there is a vertical offset.
					if (Vec3.m_82512_(at).m_82557_(playerCenter) > SPAWN_RANGE_SQR) continue;
					// Needs the portal block and the one above it to pass m_60795_, over a floor
					// that passes m_280296_.
					if (!level.m_8055_(at).m_60795_()) continue;
					if (!level.m_8055_(at.m_7494_()).m_60795_()) continue;
					if (!level.m_8055_(floor).m_280296_()) continue;
					// Returns the block above the floor, which is where the portal is placed.
					return at.m_7949_();
				}
			}
		}
		return null;
	}

	// --- Timeline: stage the horde, then vanish quietly ---

	private static int serverTickCounter = 0;

	private static void tickAmbushes() {
	    // Iterates a copy so entries can be removed from ACTIVE inside the loop.
	    for (Ambush ambush : new ArrayList<>(ACTIVE)) {
	        ServerLevel level = ambush.level;
	        long now = level.m_46467_();
	
	        // If the portal block is gone or replaced, the ambush ends without spawning its
	        // remaining batches.
	        if (!level.m_8055_(ambush.portalPos).m_60713_(AstralModBlocks.ASTRAL_PORTAL.get())) {
	            ACTIVE.remove(ambush);
	            continue;
	        }
	
	        // Catches up on every offset that has passed since the last tick. A batch skipped for
	        // overcrowding still advances spawned, so it is not retried.
	        while (ambush.spawned < SPAWN_OFFSETS.length && now >= ambush.baseTick + SPAWN_OFFSETS[ambush.spawned]) {
	            if (ambush.ignoreOvercrowd || !isOvercrowded(level, ambush.portalPos)) {
	                spawnAmbushMob(level, ambush.portalPos, ambush.lunatian, ambush.targetPlayer);
	            }
	            ambush.spawned++;
	        }
	
	        if (now >= ambush.baseTick + BREAK_OFFSET) {
	            if (level.m_8055_(ambush.portalPos).m_60713_(AstralModBlocks.ASTRAL_PORTAL.get())) {
	                level.m_46961_(ambush.portalPos, false);
	            }
	            ACTIVE.remove(ambush);
	        }
	    }
	}
	
	private static void tickAmbushesCleanup() {
	    java.util.Iterator<Ambush> it = ACTIVE.iterator();
	    while (it.hasNext()) {
	        Ambush ambush = it.next();
	        // An age limit of 6000 ticks that works independently of the spawn schedule, breaking
	        // the portal if it is still there.
	        if (ambush.level.m_46467_() - ambush.baseTick > 6000) {
	            if (ambush.level.m_8055_(ambush.portalPos).m_60713_(AstralModBlocks.ASTRAL_PORTAL.get())) {
	                ambush.level.m_46961_(ambush.portalPos, false);
	            }
	            it.remove();
	        }
	    }
	}

	// --- Minions turn into astral infection when their lifetime lapses ---
	
	private static void tickMinions() {
	    java.util.Iterator<Minion> it = MINIONS.iterator();
	    while (it.hasNext()) {
	        Minion minion = it.next();
	        net.minecraft.world.entity.Entity e = minion.level.m_8791_(minion.mob);
	        // Looked up by UUID each check; if the entity is missing, not a Mob or dead, the entry
	        // is dropped and that mob is never turned into infection.
	        if (e instanceof Mob mob && mob.m_6084_()) {
	            if (minion.level.m_46467_() >= minion.expiryTick) {
	                expireMinion(minion.level, mob);
	                it.remove();
	                continue;
	            }
	            // Re-acquire the target player if the mob has lost it.
	            Entity t = minion.targetPlayer == null ? null : minion.level.m_8791_(minion.targetPlayer);
	            // The target is searched for only in the minion's own level and is reassigned only
	            // when the mob's current target is someone else.
	            if (t instanceof ServerPlayer player && player.m_6084_() && !player.m_7500_() && !player.m_5833_() && mob.m_5448_() != player) {
	                mob.m_6710_(player);
	            }
	        } else {
	            it.remove(); // dead, despawned, or unloaded - nothing left to manage
	        }
	    }
	}

	private static void expireMinion(ServerLevel level, Mob mob) {
		// Infect the block under its feet + a block on each horizontal side.
		BlockPos below = mob.m_20183_().m_7495_();
		AstralInfectionUtils.infect(level, below);
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			AstralInfectionUtils.infect(level, below.m_121945_(dir));
		}
		level.m_8767_(ParticleTypes.f_123759_, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 12, 0.4, 0.4, 0.4, 0.02);
		mob.m_146870_();
	}

	private static boolean isOvercrowded(ServerLevel level, BlockPos pos) {
		int count = 0;
		for (LivingEntity e : level.m_6443_(LivingEntity.class, new AABB(pos).m_82400_(24),
				e -> e.m_6084_() && AstralInfectionUtils.isAstral(e))) {
			// Returns true once 20 live astral entities are counted within 24 blocks of the
			// portal, without counting the rest; this runs once per batch.
			if (++count >= 20) return true;
		}
		return false;
	}

	private static void spawnAmbushMob(ServerLevel level, BlockPos pos, boolean lunatian, UUID targetPlayer) {
		Entity mob = lunatian
				? new LunatianEntity(AstralModEntities.LUNATIAN.get(), level)
				: new CometianEntity(AstralModEntities.COMETIAN.get(), level);

		mob.getPersistentData().m_128379_("AmbushMinion", true);

		// Centers the mob on the portal block, 0.1 above its base.
		mob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5);

		if (mob instanceof Mob mobEntity) {
			mobEntity.m_6518_(level, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
		}
		level.m_7967_(mob);

		// Aggro the provoking player directly - no line-of-sight search on spawn.
		if (mob instanceof Mob mobEntity && targetPlayer != null) {
			Entity t = level.m_8791_(targetPlayer);
			// If the player is missing or dead at spawn time, the mob is still tracked and
			// tickMinions assigns the target later.
			if (t instanceof ServerPlayer player && player.m_6084_()) mobEntity.m_6710_(player);
			MINIONS.add(new Minion(level, mob.m_20148_(), targetPlayer, level.m_46467_() + MINION_LIFETIME));
		}
	}
}
