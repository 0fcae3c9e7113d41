/*
 * Declares a harmful effect with no behaviour of its own, whose m_6584_ returns true for every
 * duration and amplifier.
 */
package net.mcreator.astral.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class AstralosisMobEffect extends MobEffect {
	public AstralosisMobEffect() {
		super(MobEffectCategory.HARMFUL, -13434778);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
