// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * The sounds playing on the client (no audio: the instances are kept). One-shot sounds stay until the
 * next tick; tickable ones are ticked each client tick until they stop. Each started sound is also
 * kept in a log until someone takes it.
 */
public class SoundManager {
    private static final int LOG_SIZE = 100;
    private final List<SoundInstance> playing = new ArrayList<>();
    private final List<SoundInstance> started = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        playing.add(sound);
        started.add(sound);
        if (started.size() > LOG_SIZE) started.remove(0);
    }

    /** stop */
    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }

    public List<SoundInstance> playing() {
        return List.copyOf(playing);
    }

    /** The sounds started since the last call (at most the last 100). */
    public List<SoundInstance> takeStarted() {
        List<SoundInstance> out = List.copyOf(started);
        started.clear();
        return out;
    }

    /** stopAll */
    public void stopAll() {
        playing.clear();
    }

    /** One client tick: ticks the tickable sounds and drops the stopped and finished ones. */
    public void tick() {
        for (SoundInstance sound : new ArrayList<>(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                if (!tickable.m_7801_()) tickable.m_7788_();
                if (tickable.m_7801_()) playing.remove(sound);
            } else {
                playing.remove(sound);
            }
        }
    }
}
