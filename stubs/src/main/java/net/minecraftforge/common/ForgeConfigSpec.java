// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.common;

public class ForgeConfigSpec {

    public static class Builder { }

    public static class ConfigValue<T> { }

    public static class DoubleValue extends ConfigValue<Double> { }

    public static class IntValue extends ConfigValue<Integer> { }

    public static class BooleanValue extends ConfigValue<Boolean> { }
}
