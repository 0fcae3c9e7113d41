// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's output goes: the server console, a player, or nowhere. */
public interface CommandSource {
    /** NULL: a source that drops everything. */
    CommandSource f_80164_ = new CommandSource() {
        @Override public void m_213846_(Component message) { }
        @Override public boolean m_6999_() { return false; }
        @Override public boolean m_7028_() { return false; }
        @Override public boolean m_6102_() { return false; }
    };

    /** sendSystemMessage */
    void m_213846_(Component message);

    /** acceptsSuccess */
    boolean m_6999_();

    /** acceptsFailure */
    boolean m_7028_();

    /** shouldInformAdmins */
    boolean m_6102_();
}
