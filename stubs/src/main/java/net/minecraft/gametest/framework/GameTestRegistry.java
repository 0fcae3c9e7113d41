// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.gametest.framework;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Host: the game-test methods registered at mod loading (RegisterGameTestsEvent), for a test runner. */
public final class GameTestRegistry {
    private static final Set<Method> TEST_METHODS = new LinkedHashSet<>();

    private GameTestRegistry() { }

    /** The live set the registration event adds to. */
    public static Set<Method> registeredMethods() { return TEST_METHODS; }

    public static Set<Method> getTestMethods() { return Collections.unmodifiableSet(TEST_METHODS); }
}
