// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.network.syncher;

/** The kinds of synched entity values the mod and the host use. */
public class EntityDataSerializers {
    /** BYTE */
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.simple("byte");
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple("int");
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple("float");
    /** STRING */
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.simple("string");
    /** ITEM_STACK */
    public static final EntityDataSerializer<net.minecraft.world.item.ItemStack> f_135033_ = new EntityDataSerializer<>() {
        @Override public net.minecraft.world.item.ItemStack m_7020_(net.minecraft.world.item.ItemStack value) { return value.m_41777_(); }
        @Override public String toString() { return "item_stack"; }
    };
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple("boolean");

    private EntityDataSerializers() { }
}
