// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** A count of one item with optional NBT (damage is the tag's "Damage"). */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        if (this.item != null && this.item.m_41465_()) m_41721_(m_41773_());
    }

    /** of: reads {id, Count, tag} */
    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(saved.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, saved.m_128445_("Count"));
        if (saved.m_128425_("tag", Tag.COMPOUND_ID)) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack;
    }
    /** save: writes {id, Count, tag} into the given tag */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    /** getItem (air when empty) */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    /** is(item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    /** getCount (0 when empty) */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    /** setCount */
    public void m_41764_(int count) { this.count = count; }
    /** grow */
    public void m_41769_(int n) { m_41764_(count + n); }
    /** shrink */
    public void m_41774_(int n) { m_41769_(-n); }
    /** split: takes up to n into a new stack */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack out = m_41777_();
        out.m_41764_(taken);
        m_41774_(taken);
        return out;
    }
    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }
    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().m_41459_(); }
    /** isStackable */
    public boolean m_41753_() { return m_41741_() > 1 && !m_41768_(); }

    /** hasTag */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
    /** getTag (may be null) */
    public CompoundTag m_41783_() { return tag; }
    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    /** getTagElement */
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128425_(key, Tag.COMPOUND_ID) ? tag.m_128469_(key) : null;
    }

    /** getMaxDamage */
    public int m_41776_() { return m_41720_().m_41462_(); }
    /** isDamageableItem */
    public boolean m_41763_() {
        return !m_41619_() && m_41720_().m_41462_() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }
    /** isDamaged */
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }
    /** getDamageValue */
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    /** setDamageValue */
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    /** hurt(amount, random, player): adds damage; true when it breaks */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        // Here the random source and player are ignored and the full amount is always added,
        // unlike Minecraft, where Unbreaking can cancel some of the damage at random and a given
        // player's durability-change advancement trigger is fired.
        if (!m_41763_() || amount <= 0) return false;
        m_41721_(m_41773_() + amount);
        return m_41773_() >= m_41776_();
    }
    /** hurtAndBreak: damages the stack (not for creative players); on breaking runs onBroken and empties it */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_) return;
        if (entity instanceof Player player && player.m_150110_().f_35937_) return;
        if (m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            // Unlike Minecraft, this stub awards no item-broken statistic to a player whose item
            // breaks.
            m_41774_(1);
            m_41721_(0);
        }
    }

    /** getEnchantmentTags */
    public ListTag m_41785_() { return tag != null ? tag.m_128437_("Enchantments", Tag.COMPOUND_ID) : new ListTag(); }

    /** use */
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); }
    /** useOn: the item's use on a block */
    public net.minecraft.world.InteractionResult m_41661_(net.minecraft.world.item.context.UseOnContext context) { return m_41720_().m_6225_(context); }
    /** finishUsingItem */
    public ItemStack m_41671_(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); }
    /** inventoryTick */
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        // Unlike Minecraft, this stub does not count down the stack's pickup animation time before
        // calling the item's tick.
        if (!m_41619_()) m_41720_().m_6883_(this, level, entity, slot, selected);
    }
    /** getUseDuration */
    public int m_41779_() { return m_41720_().m_8105_(this); }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return java.util.Objects.equals(a.tag, b.tag);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
