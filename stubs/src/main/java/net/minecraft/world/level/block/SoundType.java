// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The sounds a block makes, with their volume and pitch. */
public class SoundType {
    /** WOOD */
    public static final SoundType f_56736_ = of("wood");
    /** GRAVEL */
    public static final SoundType f_56739_ = of("gravel");
    /** GRASS */
    public static final SoundType f_56740_ = of("grass");
    /** STONE */
    public static final SoundType f_56742_ = of("stone");
    /** GLASS */
    public static final SoundType f_56744_ = of("glass");
    /** WOOL */
    public static final SoundType f_56745_ = of("wool");
    /** SAND */
    public static final SoundType f_56746_ = of("sand");
    /** SLIME_BLOCK */
    public static final SoundType f_56750_ = of("slime_block");
    /** AMETHYST_CLUSTER (inferred from use: the irradiated shard, a crystal) */
    public static final SoundType f_154654_ = of("amethyst_cluster");

    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
            SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static SoundEvent sound(String material, String what) {
        return SoundEvent.m_262824_(new ResourceLocation("block." + material + "." + what));
    }

    private static SoundType of(String material) {
        return new SoundType(1.0F, 1.0F, sound(material, "break"), sound(material, "step"), sound(material, "place"),
                sound(material, "hit"), sound(material, "fall"));
    }

}
