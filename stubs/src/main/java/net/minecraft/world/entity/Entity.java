// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Anything in a level that is not a block: position, old position, motion, rotations, bounding
 * box from its type's dimensions, tick count, UUID and int id, removal, synched data, Forge
 * persistent data, and simple movement with block collision.
 */
public abstract class Entity implements CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final int FLAG_ONFIRE = 0;

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private boolean onGround;
    private Entity.RemovalReason removalReason;
    private boolean invulnerable;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    private int remainingFireTicks;
    private Component customName;
    private CompoundTag persistentData;
    private Vec3 stuckSpeedMultiplier = Vec3.f_82478_;
    private float maxUpStep;
    protected UUID uuid;
    protected boolean firstTick = true;
    protected boolean wasTouchingWater;

    /** blocksBuilding */
    public boolean f_19850_;
    /** xo / yo / zo: position at the start of the tick */
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    /** xOld / yOld / zOld */
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    /** yRotO / xRotO: rotations at the start of the tick */
    public float f_19859_;
    public float f_19860_;
    /** noPhysics: moves through blocks */
    public boolean f_19794_;
    /** horizontalCollision / verticalCollision of the last move */
    public boolean f_19862_;
    public boolean f_19863_;
    /** hurtMarked: motion must be sent to clients */
    public boolean f_19864_;
    /** hasImpulse */
    public boolean f_19812_;
    /** fallDistance */
    public float f_19789_;
    /** tickCount */
    public int f_19797_;
    /** invulnerableTime */
    public int f_19802_;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    {
        uuid = new UUID(f_19796_.m_188505_() & ~0xF000L | 0x4000L, f_19796_.m_188505_() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L);
    }
    /** entityData */
    protected final SynchedEntityData f_19804_;

    /**
     * Unlike Forge's Entity, this posts no EntityConstructing event and gathers no capabilities,
     * and it defines only the shared flags, silent and no-gravity values; the real class also
     * syncs air supply, custom name, pose and frozen ticks.
     */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        this.f_19804_.m_135372_(DATA_SILENT, false);
        this.f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        this.eyeHeight = this.getEyeHeight(Pose.STANDING, this.dimensions);
    }

    // ---- identity -------------------------------------------------------------------------

    /** getType */
    public EntityType<?> m_6095_() { return type; }

    /** getId: unique per JVM */
    public int m_19879_() { return id; }

    /** setId: a client's copy takes the id of the server's entity */
    public void m_20234_(int id) { this.id = id; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    /** setUUID */
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    /** level */
    public Level m_9236_() { return level; }

    /** damageSources: the level's damage sources */
    public DamageSources m_269291_() { return level.m_269111_(); }

    /** is: this very entity */
    public boolean m_7306_(Entity entity) { return this == entity; }

    /** getPersistentData (Forge): data of mods kept with the entity, saved under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** getRandom */
    public RandomSource m_217043_() { return f_19796_; }

    // ---- synched data ---------------------------------------------------------------------

    /** getEntityData */
    public SynchedEntityData m_20088_() { return f_19804_; }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** onSyncedDataUpdated: a synched value changed. */
    public void m_7350_(EntityDataAccessor<?> key) { }

    protected boolean getSharedFlag(int flag) { return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0; }

    protected void setSharedFlag(int flag, boolean set) {
        byte b = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }

    // ---- life cycle -----------------------------------------------------------------------

    /** tick */
    public void m_8119_() { this.m_6075_(); }

    /** baseTick: water state, fire, falling below the world. */
    public void m_6075_() {
        updateInWaterState();
        if (level.f_46443_) {
            m_20095_();
        } else if (remainingFireTicks > 0) {
            // Burning only counts down here, while the real class also hurts an entity that is not
            // fire-immune with on-fire damage every 20 ticks outside lava; the fire-immune drop of
            // 4 per tick, floored at 0, matches.
            remainingFireTicks = m_5825_() ? Math.max(0, remainingFireTicks - 4) : remainingFireTicks - 1;
        }
        if (m_20186_() < level.m_141937_() - 64) this.m_6088_();
        if (!level.f_46443_) setSharedFlag(FLAG_ONFIRE, remainingFireTicks > 0);
        firstTick = false;
    }

    /** onBelowWorld */
    protected void m_6088_() { this.m_146870_(); }

    /** setOldPosAndRot: what the level does before each tick. */
    public void m_146867_() {
        f_19854_ = f_19790_ = m_20185_();
        f_19855_ = f_19791_ = m_20186_();
        f_19856_ = f_19792_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    /** isAlive */
    public boolean m_6084_() { return !m_213877_(); }

    /** isRemoved */
    public boolean m_213877_() { return removalReason != null; }

    /** remove */
    public void m_142687_(Entity.RemovalReason reason) { this.m_142467_(reason); }

    /** setRemoved: marks the entity removed; the level drops it. */
    public final void m_142467_(Entity.RemovalReason reason) {
        // Only records the first reason; the real method also dismounts the entity and its
        // passengers and notifies the level's callback, none of which happens in this stub.
        if (removalReason == null) removalReason = reason;
    }

    /** discard */
    public void m_146870_() { this.m_142687_(Entity.RemovalReason.DISCARDED); }

    /** kill */
    public void m_6074_() { this.m_142687_(Entity.RemovalReason.KILLED); }

    /** hurt: an entity without health takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** isInvulnerableTo: a removed entity, or an invulnerable one but to generic_kill (Player adds creative and spectator). */
    public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable && !source.m_276093_(DamageTypes.f_286979_); }

    /** isInvulnerable */
    public boolean m_20147_() { return invulnerable; }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    /** playerTouch: a player's box touched this entity. */
    public void m_6123_(net.minecraft.world.entity.player.Player player) { }

    /** isAttackable */
    public boolean m_6097_() { return true; }

    /** isPickable */
    public boolean m_6087_() { return false; }

    /** isPushable */
    public boolean m_6094_() { return false; }

    /** isPushedByFluid */
    public boolean m_6063_() { return true; }

    /** isSpectator */
    public boolean m_5833_() { return false; }

    /** awardKillScore: the entity killed another; only players keep a score. */
    public void m_5993_(Entity killed, int score, DamageSource source) { }

    /** killedEntity: whether the killed one may drop its loot. */
    public boolean m_214076_(net.minecraft.server.level.ServerLevel level, LivingEntity killed) { return true; }

    /** getAddEntityPacket: the spawn packet for clients; the stand-in's one message carries the entity itself. */
    public Packet<ClientGamePacketListener> m_5654_() { return new net.minecraftforge.network.PlayMessages.SpawnEntity(this); }

    // ---- position -------------------------------------------------------------------------

    /** getX */
    public double m_20185_() { return position.f_82479_; }
    /** getY */
    public double m_20186_() { return position.f_82480_; }
    /** getZ */
    public double m_20189_() { return position.f_82481_; }
    /** getEyeY */
    public double m_20188_() { return position.f_82480_ + eyeHeight; }
    /** position */
    public Vec3 m_20182_() { return position; }
    /** blockPosition */
    public BlockPos m_20183_() { return blockPosition; }
    /** getBlockX */
    public int m_146903_() { return blockPosition.m_123341_(); }
    /** getBlockY */
    public int m_146904_() { return blockPosition.m_123342_(); }
    /** getBlockZ */
    public int m_146907_() { return blockPosition.m_123343_(); }
    /** getOnPos: the block under the feet */
    public BlockPos m_20097_() { return BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2, m_20189_()); }

    /** setPosRaw */
    public void m_20343_(double x, double y, double z) {
        // Unlike the real method, this neither notifies the level's callback of the move nor keeps
        // a chunk position or cached feet block state.
        if (position.f_82479_ != x || position.f_82480_ != y || position.f_82481_ != z) {
            position = new Vec3(x, y, z);
            int bx = Mth.m_14107_(x), by = Mth.m_14107_(y), bz = Mth.m_14107_(z);
            if (bx != blockPosition.m_123341_() || by != blockPosition.m_123342_() || bz != blockPosition.m_123343_())
                blockPosition = new BlockPos(bx, by, bz);
        }
    }

    /** setPos: moves the entity and its box. */
    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        m_20011_(dimensions.m_20393_(x, y, z));
    }

    /** moveTo: position and rotation, with the old position set to the same. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_20343_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        m_146867_();
        m_20011_(dimensions.m_20393_(x, y, z));
    }

    /** copyPosition */
    public void m_20359_(Entity other) { m_7678_(other.m_20185_(), other.m_20186_(), other.m_20189_(), other.m_146908_(), other.m_146909_()); }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    /** dismountTo: for an entity riding nothing, a teleport. */
    public void m_6027_(double x, double y, double z) { m_6021_(x, y, z); }

    // ---- motion ---------------------------------------------------------------------------

    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    /** push */
    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
        f_19812_ = true;
    }

    /** moveRelative: adds input (strafe, up, forward) turned by the yaw and scaled by speed. */
    public void m_19920_(float speed, Vec3 input) {
        m_20256_(deltaMovement.m_82549_(getInputVector(input, speed, yRot)));
    }

    private static Vec3 getInputVector(Vec3 input, float speed, float yRot) {
        double len = input.m_82556_();
        if (len < 1.0E-7) return Vec3.f_82478_;
        Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        float sin = Mth.m_14031_(yRot * ((float) Math.PI / 180F));
        float cos = Mth.m_14089_(yRot * ((float) Math.PI / 180F));
        return new Vec3(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin);
    }

    /** makeStuckInBlock: the next move is scaled by the factor (cobwebs, vines). */
    public void m_7601_(BlockState state, Vec3 factor) {
        f_19789_ = 0.0F;
        stuckSpeedMultiplier = factor;
    }

    /**
     * move: moves by the vector, stopped by block collision shapes (with step-up for walkers),
     * then sets the collision flags and onGround, counts fall distance and runs the block
     * contact hooks (stepOn, entityInside).
     */
    public void m_6478_(MoverType type, Vec3 movement) {
        // The mover type is ignored, where the real move limits piston pushes; this stub also
        // skips the real clipping against entity collision boxes and the world border and the
        // block speed factor.
        if (f_19794_) {
            m_6034_(m_20185_() + movement.f_82479_, m_20186_() + movement.f_82480_, m_20189_() + movement.f_82481_);
            return;
        }
        if (stuckSpeedMultiplier.m_82556_() > 1.0E-7) {
            movement = movement.m_82559_(stuckSpeedMultiplier);
            stuckSpeedMultiplier = Vec3.f_82478_;
            m_20256_(Vec3.f_82478_);
        }
        Vec3 allowed = collide(movement);
        if (allowed.m_82556_() > 1.0E-7) {
            m_6034_(m_20185_() + allowed.f_82479_, m_20186_() + allowed.f_82480_, m_20189_() + allowed.f_82481_);
        }
        boolean xBlocked = Math.abs(movement.f_82479_ - allowed.f_82479_) >= 1.0E-5;
        boolean zBlocked = Math.abs(movement.f_82481_ - allowed.f_82481_) >= 1.0E-5;
        f_19862_ = xBlocked || zBlocked;
        f_19863_ = movement.f_82480_ != allowed.f_82480_;
        onGround = f_19863_ && movement.f_82480_ < 0.0;
        BlockPos onPos = m_20097_();
        BlockState below = level.m_8055_(onPos);
        this.m_7840_(allowed.f_82480_, onGround, below, onPos);
        if (m_213877_()) return;
        if (f_19862_) {
            Vec3 v = m_20184_();
            m_20334_(xBlocked ? 0.0 : v.f_82479_, v.f_82480_, zBlocked ? 0.0 : v.f_82481_);
        }
        // Zeroes vertical motion directly where the real method calls the landed-on block's
        // updateEntityAfterFallOn, so slime blocks and beds do not bounce the entity here.
        if (f_19863_) {
            Vec3 v = m_20184_();
            m_20334_(v.f_82479_, 0.0, v.f_82481_);
        }
        if (onGround && !below.m_60795_()) below.m_60734_().m_141947_(level, onPos, below, this);
        checkInsideBlocks();
    }

    /** The movement left after block collision shapes, with a step up of maxUpStep for walkers on the ground. */
    private Vec3 collide(Vec3 movement) {
        AABB box = m_20191_();
        List<AABB> shapes = blockShapes(box.m_82369_(movement));
        Vec3 result = movement.m_82556_() == 0.0 ? movement : collideBoundingBox(movement, box, shapes);
        boolean xBlocked = movement.f_82479_ != result.f_82479_;
        boolean zBlocked = movement.f_82481_ != result.f_82481_;
        boolean grounded = onGround || movement.f_82480_ != result.f_82480_ && movement.f_82480_ < 0.0;
        // Tries only the path up, then sideways, then down; the real collide also tries the
        // combined up-and-sideways move and keeps whichever reaches farther horizontally.
        if (maxUpStep > 0.0F && grounded && (xBlocked || zBlocked)) {
            Vec3 stepUp = new Vec3(movement.f_82479_, maxUpStep, movement.f_82481_);
            List<AABB> stepShapes = blockShapes(box.m_82369_(stepUp));
            Vec3 up = collideBoundingBox(new Vec3(0.0, maxUpStep, 0.0), box, stepShapes);
            Vec3 side = collideBoundingBox(new Vec3(movement.f_82479_, 0.0, movement.f_82481_), box.m_82383_(up), stepShapes);
            Vec3 stepped = up.m_82549_(side);
            Vec3 down = collideBoundingBox(new Vec3(0.0, -stepped.f_82480_ + movement.f_82480_, 0.0), box.m_82383_(stepped), stepShapes);
            stepped = stepped.m_82549_(down);
            if (stepped.m_165925_() > result.m_165925_()) return stepped;
        }
        return result;
    }

    private List<AABB> blockShapes(AABB area) {
        List<AABB> out = new ArrayList<>();
        CollisionContext ctx = CollisionContext.m_82750_(this);
        int x0 = Mth.m_14107_(area.f_82288_ - EPS) - 1, x1 = Mth.m_14107_(area.f_82291_ + EPS) + 1;
        int y0 = Math.max(Mth.m_14107_(area.f_82289_ - EPS) - 1, level.m_141937_());
        int y1 = Math.min(Mth.m_14107_(area.f_82292_ + EPS) + 1, level.m_151558_() - 1);
        int z0 = Mth.m_14107_(area.f_82290_ - EPS) - 1, z1 = Mth.m_14107_(area.f_82293_ + EPS) + 1;
        for (BlockPos p : BlockPos.m_121976_(x0, y0, z0, x1, y1, z1)) {
            BlockState state = level.m_8055_(p);
            if (state.m_60795_()) continue;
            for (AABB part : state.m_60742_(level, p, ctx).m_83299_()) out.add(part.m_82338_(p));
        }
        return out;
    }

    /** Clips the movement axis by axis (y first, then the larger horizontal one) against the shapes. */
    private static Vec3 collideBoundingBox(Vec3 movement, AABB box, List<AABB> shapes) {
        double x = movement.f_82479_, y = movement.f_82480_, z = movement.f_82481_;
        if (y != 0.0) {
            y = clipY(box, shapes, y);
            if (y != 0.0) box = box.m_82386_(0.0, y, 0.0);
        }
        boolean zFirst = Math.abs(x) < Math.abs(z);
        if (zFirst && z != 0.0) {
            z = clipZ(box, shapes, z);
            if (z != 0.0) box = box.m_82386_(0.0, 0.0, z);
        }
        if (x != 0.0) {
            x = clipX(box, shapes, x);
            if (!zFirst && x != 0.0) box = box.m_82386_(x, 0.0, 0.0);
        }
        if (!zFirst && z != 0.0) z = clipZ(box, shapes, z);
        return new Vec3(x, y, z);
    }

    private static final double EPS = 1.0E-7;

    private static double clipY(AABB box, List<AABB> shapes, double d) {
        for (AABB s : shapes) {
            if (s.f_82291_ <= box.f_82288_ + EPS || s.f_82288_ >= box.f_82291_ - EPS || s.f_82293_ <= box.f_82290_ + EPS || s.f_82290_ >= box.f_82293_ - EPS) continue;
            if (d > 0.0 && s.f_82289_ >= box.f_82292_ - EPS) d = Math.min(d, s.f_82289_ - box.f_82292_);
            else if (d < 0.0 && s.f_82292_ <= box.f_82289_ + EPS) d = Math.max(d, s.f_82292_ - box.f_82289_);
        }
        return d;
    }

    private static double clipX(AABB box, List<AABB> shapes, double d) {
        for (AABB s : shapes) {
            if (s.f_82292_ <= box.f_82289_ + EPS || s.f_82289_ >= box.f_82292_ - EPS || s.f_82293_ <= box.f_82290_ + EPS || s.f_82290_ >= box.f_82293_ - EPS) continue;
            if (d > 0.0 && s.f_82288_ >= box.f_82291_ - EPS) d = Math.min(d, s.f_82288_ - box.f_82291_);
            else if (d < 0.0 && s.f_82291_ <= box.f_82288_ + EPS) d = Math.max(d, s.f_82291_ - box.f_82288_);
        }
        return d;
    }

    private static double clipZ(AABB box, List<AABB> shapes, double d) {
        for (AABB s : shapes) {
            if (s.f_82292_ <= box.f_82289_ + EPS || s.f_82289_ >= box.f_82292_ - EPS || s.f_82291_ <= box.f_82288_ + EPS || s.f_82288_ >= box.f_82291_ - EPS) continue;
            if (d > 0.0 && s.f_82290_ >= box.f_82293_ - EPS) d = Math.min(d, s.f_82290_ - box.f_82293_);
            else if (d < 0.0 && s.f_82293_ <= box.f_82290_ + EPS) d = Math.max(d, s.f_82293_ - box.f_82290_);
        }
        return d;
    }

    /** checkInsideBlocks: tells every block the box touches that the entity is inside (entityInside). */
    protected void checkInsideBlocks() {
        AABB box = m_20191_();
        BlockPos from = BlockPos.m_274561_(box.f_82288_ + EPS, box.f_82289_ + EPS, box.f_82290_ + EPS);
        BlockPos to = BlockPos.m_274561_(box.f_82291_ - EPS, box.f_82292_ - EPS, box.f_82293_ - EPS);
        for (BlockPos p : BlockPos.m_121976_(from.m_123341_(), from.m_123342_(), from.m_123343_(), to.m_123341_(), to.m_123342_(), to.m_123343_())) {
            if (m_213877_()) return;
            BlockState state = level.m_8055_(p);
            if (!state.m_60795_()) state.m_60734_().m_7892_(state, level, p.m_7949_(), this);
            this.m_6763_(state);
        }
    }

    /** onInsideBlock */
    protected void m_6763_(BlockState state) { }

    /** checkFallDamage: on landing, fall damage from the counted distance; while falling, counts it. */
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // Calls causeFallDamage with multiplier 1 directly; the real method goes through the
            // landed-on block's fallOn, so hay bales, slime blocks and farmland do not change or
            // react to the fall here, and no hit-ground game event is sent.
            if (f_19789_ > 0.0F) this.m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            f_19789_ = 0.0F;
        } else if (y < 0.0) {
            f_19789_ -= (float) y;
        }
    }

    /** causeFallDamage: an entity without health takes none. */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }

    /** onGround */
    public boolean m_20096_() { return onGround; }

    /** setOnGround */
    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    /** maxUpStep */
    public float m_274421_() { return maxUpStep; }

    /** setMaxUpStep */
    public void m_274367_(float step) { this.maxUpStep = step; }

    /** isNoGravity */
    public boolean m_20068_() { return f_19804_.m_135370_(DATA_NO_GRAVITY); }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) { f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity); }

    /**
     * Only tests whether water reaches the box's bottom; the real check also pushes the entity
     * along flowing water and plays the splash on entering.
     */
    private void updateInWaterState() {
        AABB box = m_20191_().m_82406_(0.001);
        boolean inWater = false;
        for (BlockPos p : BlockPos.m_121976_(Mth.m_14107_(box.f_82288_), Mth.m_14107_(box.f_82289_), Mth.m_14107_(box.f_82290_),
                Mth.m_14107_(box.f_82291_), Mth.m_14107_(box.f_82292_), Mth.m_14107_(box.f_82293_))) {
            var fluid = level.m_6425_(p);
            if (fluid.m_205070_(FluidTags.f_13131_) && p.m_123342_() + fluid.m_76182_() >= box.f_82289_) {
                inWater = true;
                break;
            }
        }
        if (inWater) {
            f_19789_ = 0.0F;
            m_20095_();
        }
        wasTouchingWater = inWater;
    }

    /** isInWater */
    public boolean m_20069_() { return wasTouchingWater; }

    // ---- fire, flags, sound ---------------------------------------------------------------

    /** fireImmune */
    public boolean m_5825_() { return type.m_20672_(); }

    /** isOnFire */
    public boolean m_6060_() {
        return !m_5825_() && (remainingFireTicks > 0 || level != null && level.f_46443_ && getSharedFlag(FLAG_ONFIRE));
    }

    /** clearFire */
    public void m_20095_() { remainingFireTicks = 0; }

    /** isSilent */
    public boolean m_20067_() { return f_19804_.m_135370_(DATA_SILENT); }

    /** setSilent */
    public void m_20225_(boolean silent) { f_19804_.m_135381_(DATA_SILENT, silent); }

    /** getSoundSource */
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /** getPose */
    public Pose m_20089_() { return pose; }

    /** setPose */
    public void m_20124_(Pose pose) {
        // The pose is a plain field here, so it is not synched to clients; the real class keeps it
        // in synched data and refreshes dimensions from onSyncedDataUpdated.
        if (this.pose != pose) {
            this.pose = pose;
            m_6210_();
        }
    }

    /** isCrouching */
    public boolean m_6047_() { return pose == Pose.CROUCHING; }

    // ---- rotation -------------------------------------------------------------------------

    /** getYRot */
    public float m_146908_() { return yRot; }

    /** setYRot */
    public void m_146922_(float yRot) {
        // Throws on a non-finite angle; the real method logs it and keeps the previous rotation
        // instead.
        if (!Float.isFinite(yRot)) throw new IllegalStateException("Invalid entity rotation: " + yRot);
        this.yRot = yRot;
    }

    /** getXRot */
    public float m_146909_() { return xRot; }

    /** setXRot */
    public void m_146926_(float xRot) {
        // Same as setYRot: throws where the real method logs and ignores the value.
        if (!Float.isFinite(xRot)) throw new IllegalStateException("Invalid entity rotation: " + xRot);
        this.xRot = xRot;
    }

    /** getYHeadRot: an entity without a head faces with its body. */
    public float m_6080_() { return 0.0F; }

    /** setYHeadRot */
    public void m_5616_(float yHeadRot) { }

    /** setYBodyRot */
    public void m_5618_(float yBodyRot) { }

    /** getViewXRot */
    public float m_5686_(float partialTick) { return partialTick == 1.0F ? xRot : Mth.m_14179_(partialTick, f_19860_, xRot); }

    /** getViewYRot */
    public float m_5675_(float partialTick) { return partialTick == 1.0F ? yRot : Mth.m_14179_(partialTick, f_19859_, yRot); }

    /** calculateViewVector: the unit vector of a pitch and yaw (degrees). */
    protected final Vec3 m_20171_(float xRot, float yRot) {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cy = Mth.m_14089_(yaw), sy = Mth.m_14031_(yaw), cp = Mth.m_14089_(pitch), sp = Mth.m_14031_(pitch);
        return new Vec3(sy * cp, -sp, cy * cp);
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTick) { return m_20171_(m_5686_(partialTick), m_5675_(partialTick)); }

    /** getLookAngle */
    public Vec3 m_20154_() { return m_20252_(1.0F); }

    /** getEyePosition */
    public final Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }

    // ---- size -----------------------------------------------------------------------------

    /** getBoundingBox */
    public final AABB m_20191_() { return bb; }

    /** setBoundingBox */
    public final void m_20011_(AABB box) { this.bb = box; }

    /** getBbWidth */
    public float m_20205_() { return dimensions.f_20377_; }

    /** getBbHeight */
    public float m_20206_() { return dimensions.f_20378_; }

    /** getEyeHeight */
    public float m_20192_() { return eyeHeight; }

    /** getEyeHeight(pose, dimensions): 85% of the height. */
    protected float getEyeHeight(Pose pose, EntityDimensions dimensions) { return dimensions.f_20378_ * 0.85F; }

    /** getDimensions: the type's size unless overridden. */
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    /** refreshDimensions: takes the size getDimensions gives now, keeping the feet position. */
    public void m_6210_() {
        // Posts no Forge EntityEvent.Size event, so listeners cannot change the new size or eye
        // height here.
        EntityDimensions old = dimensions;
        EntityDimensions now = this.m_6972_(m_20089_());
        this.dimensions = now;
        this.eyeHeight = this.getEyeHeight(m_20089_(), now);
        if (now.f_20377_ != old.f_20377_ || now.f_20378_ != old.f_20378_ || !m_20191_().equals(now.m_20393_(m_20185_(), m_20186_(), m_20189_()))) {
            m_20011_(now.m_20393_(m_20185_(), m_20186_(), m_20189_()));
        }
    }

    // ---- distances ------------------------------------------------------------------------

    /** distanceTo */
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    /** distanceToSqr */
    public double m_20280_(Entity other) { return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_()); }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr */
    public double m_20238_(Vec3 pos) { return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    // ---- names ----------------------------------------------------------------------------

    /** getName: the custom name, else the type's name. */
    public Component m_7755_() { return customName != null ? customName : m_6095_().m_20676_(); }

    /** getDisplayName */
    public Component m_5446_() { return m_7755_(); }

    /** hasCustomName */
    public boolean m_8077_() { return customName != null; }

    /** getCustomName */
    public Component m_7770_() { return customName; }

    /** setCustomName */
    public void m_6593_(Component name) { this.customName = name; }

    // ---- commands -------------------------------------------------------------------------

    /** getServer */
    public net.minecraft.server.MinecraftServer m_20194_() {
        return level instanceof net.minecraft.server.level.ServerLevel serverLevel ? serverLevel.m_7654_() : null;
    }

    /** getPermissionLevel: entities run commands without permissions. */
    protected int m_8088_() { return 0; }

    /** createCommandSourceStack: commands run as this entity, at its position. */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_20182_(), level instanceof net.minecraft.server.level.ServerLevel serverLevel ? serverLevel : null,
                m_8088_(), m_7755_().getString(), m_5446_(), m_20194_(), this);
    }

    /** sendSystemMessage: an entity has nobody to show messages to. */
    @Override
    public void m_213846_(Component message) { }

    /**
     * Always true here; the real method follows the level's sendCommandFeedback game rule.
     */
    @Override
    public boolean m_6999_() { return true; }

    @Override
    public boolean m_7028_() { return true; }

    @Override
    public boolean m_6102_() { return true; }

    // ---- drops ----------------------------------------------------------------------------

    /** spawnAtLocation: drops the stack as an item entity at the feet (server only). */
    public ItemEntity m_19983_(ItemStack stack) { return m_19984_(stack, 0.0F); }

    /** spawnAtLocation */
    public ItemEntity m_19984_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        item.m_32060_();
        // Adds the item straight to the level; Forge's version first puts it in the captured-drops
        // list when one is active, which is how a dying entity's drops reach LivingDropsEvent.
        level.m_7967_(item);
        return item;
    }

    // ---- saving ---------------------------------------------------------------------------

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** saveWithoutId: position, motion, rotation, state flags, UUID, Forge data, then the subclass's data. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Writes a subset of the real tag: air, invulnerability, portal cooldown, glowing, frozen
        // ticks, tags, passengers and Forge capabilities are left out, so for example
        // setInvulnerable does not survive a save and load.
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        // Stores only the plain text, and load reads it back as a literal, so styling is lost; the
        // real class stores the name as JSON text.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (m_20067_()) tag.m_128379_("Silent", true);
        if (m_20068_()) tag.m_128379_("NoGravity", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        this.m_7380_(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        ListTag rotation = tag.m_128437_("Rotation", 5);
        double mx = motion.m_128772_(0), my = motion.m_128772_(1), mz = motion.m_128772_(2);
        m_20334_(Math.abs(mx) > 10.0 ? 0.0 : mx, Math.abs(my) > 10.0 ? 0.0 : my, Math.abs(mz) > 10.0 ? 0.0 : mz);
        // Takes the stored position as is; the real load clamps coordinates to the world limits
        // and throws on a non-finite position or rotation.
        m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), rotation.m_128775_(0), rotation.m_128775_(1));
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        m_20225_(tag.m_128471_("Silent"));
        m_20242_(tag.m_128471_("NoGravity"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        this.m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    @Override
    public String toString() {
        // Prints the type key; the real string shows the entity's name and its level, plus the
        // removal reason once removed.
        ResourceLocation key = EntityType.m_20613_(type);
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(),
                key == null ? "?" : key, id, m_20185_(), m_20186_(), m_20189_());
    }

    /** Why an entity left its level: destroyed for good, or kept in the save. */
    public enum RemovalReason {
        /**
         * The constants carry no flags here; the real ones say whether the entity is destroyed and
         * whether it is saved (shouldDestroy, shouldSave).
         */
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
