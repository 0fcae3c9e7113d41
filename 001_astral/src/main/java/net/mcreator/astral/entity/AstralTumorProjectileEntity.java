/*
 * Implements a thrown projectile that, when it hits something, damages and infects living
 * creatures that are not astral. A synced flag picks between two effect sets: irradiated hits give
 * slowness, radiation and astralosis for 300 ticks, and plain hits give stronger astralosis for
 * 200 ticks. The projectile is discarded after any hit and once its age passes 200.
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class AstralTumorProjectileEntity extends ThrowableProjectile {
	/**
	 * Synced flag that chooses which effects a hit applies; it starts false, so a projectile is
	 * plain unless setIrradiated(true) is called.
	 */
	private static final EntityDataAccessor<Boolean> IS_IRRADIATED = SynchedEntityData.m_135353_(AstralTumorProjectileEntity.class,EntityDataSerializers.f_135035_);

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
		return f_19804_.m_135370_(IS_IRRADIATED);
	}

	public void setIrradiated(boolean value) {
		f_19804_.m_135381_(IS_IRRADIATED, value);
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		// Damage and effects are applied only where m_5776_ is false, so only the server applies
		// them.
		if (this.m_9236_().m_5776_()) return;
		if (result instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity living) {
			if (!AstralInfectionUtils.isAstral(living)) {
				// Deals 4 damage using the astralAssimilation source; creatures for which
				// AstralInfectionUtils.isAstral is true take no damage and get no effects.
				living.m_6469_(AstralModDamageSources.astralAssimilation(this.m_9236_()), 4);
				if (isIrradiated()) {
					living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 300, 0));
					living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRAL_RADIATION.get(), 300, 0));
					living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 300, 0));
				} else {
					// Plain hits give amplifier 1 for a shorter 200 ticks, while irradiated hits
					// above give amplifier 0 with two extra effects.
					living.m_7292_(new MobEffectInstance(AstralModMobEffects.ASTRALOSIS.get(), 200, 1));
				}
			}
		}
		// Runs after every hit result, block or entity, so the projectile never passes through or
		// bounces.
		this.m_146870_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Ends a projectile that hits nothing once the tick counter passes 200.
		if (this.f_19797_ > 200) this.m_146870_();
	}
}
