// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.gametest.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a game-test method: it takes a GameTestHelper and runs on a plot built from a structure template. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    /** timeoutTicks: the test fails if it has not succeeded after this many ticks. */
    int m_177042_() default 100;

    /** template: the structure the plot is built from. */
    String m_177046_() default "";
}
