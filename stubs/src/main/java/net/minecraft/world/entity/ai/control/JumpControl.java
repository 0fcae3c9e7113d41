// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Makes a mob jump on its next AI step. */
public class JumpControl implements Control {
    private final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) { this.mob = mob; }

    /** jump */
    public void m_24901_() { this.jump = true; }

    /** tick */
    public void m_8124_() {
        this.mob.m_6862_(this.jump);
        this.jump = false;
    }
}
