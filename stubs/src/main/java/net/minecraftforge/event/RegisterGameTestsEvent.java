// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.event;

import java.lang.reflect.Method;
import java.util.Set;

import net.minecraft.gametest.framework.GameTest;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event collecting game-test methods (those carrying @GameTest). */
public class RegisterGameTestsEvent extends Event {
    private final Set<Method> gameTestMethods;

    public RegisterGameTestsEvent(Set<Method> gameTestMethods) { this.gameTestMethods = gameTestMethods; }

    /** Adds every @GameTest method declared by the class. */
    public void register(Class<?> testClass) {
        for (Method m : testClass.getDeclaredMethods()) {
            if (m.isAnnotationPresent(GameTest.class)) register(m);
        }
    }

    public void register(Method testMethod) { gameTestMethods.add(testMethod); }
}
