/*
 * Defines a thrown projectile that infects the first non-Astral living entity it hits and then
 * removes itself. A synced IS_IRRADIATED flag chooses the payload: when set, three 300-tick
 * effects; when clear, a stronger but shorter Astralosis dose. Every hit that passes the checks
 * also deals 4 assimilation damage. On the server it is also removed after 200 ticks, on a
 * collision flag, or on entering a non-air block.
 */
package net.mcreator.astral.entity;

import net.mcreator.astral.init.AstralModDamageSources;
import net.mcreator.astral.init.AstralModEntities;
import net.mcreator.astral.init.AstralModMobEffects;
import net.mcreator.astral.utils.AstralInfectionUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class AstralTumorProjectileEntity extends ThrowableProjectile {

	/**
	 * Synced so that both sides read the same irradiated state; it defaults to false in m_8097_.
	 */
	private static final EntityDataAccessor<Boolean> IS_IRRADIATED = SynchedEntityData.m_135353_(AstralTumorProjectileEntity.class, EntityDataSerializers.f_135035_);

	public AstralTumorProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AstralModEntities.ASTRAL_TUMOR_PROJECTILE.get(), world);
	}

	public AstralTumorProjectileEntity(EntityType<AstralTumorProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(IS_IRRADIATED, false);
	}

	public boolean isIrradiated() {
		return this.f_19804_.m_135370_(IS_IRRADIATED);
	}

	public void setIrradiated(boolean value) {
		this.f_19804_.m_135381_(IS_IRRADIATED, value);
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		// Effects, damage and removal are all server-only; the client returns before any of them.
		if (this.m_9236_().m_5776_()) {
			return;
		}
		// Block hits and entities accepted by AstralInfectionUtils.isAstral get no effects or
		// damage, but the projectile is still removed.
		if (result instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity living && !AstralInfectionUtils.isAstral(living)) {
			if (isIrradiated()) {
				living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 300, 0));
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 300, 0));
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 300, 0));
			} else {
				// The plain shot applies Astralosis at amplifier 1 for 200 ticks, where the
				// irradiated shot uses amplifier 0 for 300 ticks.
				living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 1));
			}
			living.m_6469_(AstralModDamageSources.astralAssimilation(this.m_9236_()), 4f);
		}
		this.m_146870_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!this.m_9236_().m_5776_()) {
			// With the tick counter above 200, the projectile is removed and the collision check
			// is skipped.
			if (this.f_19797_ > 200) {
				this.m_146870_();
				return;
			}
			if (this.f_19862_ || this.f_19863_) {
				this.m_146870_();
			}
		}
	}

	@Override
	protected void m_6763_(BlockState state) {
		super.m_6763_(state);
		// Air blocks are ignored; any other block state removes the projectile on the server.
		if (!this.m_9236_().m_5776_() && !state.m_60795_()) {
			this.m_146870_();
		}
	}
}
