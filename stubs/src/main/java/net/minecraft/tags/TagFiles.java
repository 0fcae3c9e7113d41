// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Host: block tags as data packs give them, read from every data/&lt;ns&gt;/tags/blocks/&lt;path&gt;.json
 * on the classpath (all copies merged; "#ns:path" entries take in that tag). The stand-in ships no
 * vanilla tag files, so only tags that the mod's data lists have members.
 */
public final class TagFiles {
    private static final ResourceKey<Registry<Block>> BLOCK_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("block"));
    private static final Pattern VALUES = Pattern.compile("\"values\"\\s*:\\s*\\[(.*?)]", Pattern.DOTALL);
    private static final Pattern ENTRY = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"|\"([^\"]+)\"");
    private static final Map<ResourceLocation, Set<ResourceLocation>> BLOCK_TAGS = new ConcurrentHashMap<>();

    private TagFiles() { }

    /** The key of the block tag with that id (e.g. "mineable/shovel"). */
    public static TagKey<Block> blockTag(String id) { return TagKey.m_203882_(BLOCK_REGISTRY, new ResourceLocation(id)); }

    /** Whether the block with that registry id is in the block tag. */
    public static boolean contains(TagKey<Block> tag, ResourceLocation blockId) {
        return blockId != null && members(tag.location(), new HashSet<>()).contains(blockId);
    }

    private static Set<ResourceLocation> members(ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> cached = BLOCK_TAGS.get(tag);
        if (cached != null) return cached;
        Set<ResourceLocation> out = new HashSet<>();
        if (!seen.add(tag)) return out;
        try {
            Enumeration<URL> files = TagFiles.class.getClassLoader().getResources("data/" + tag.m_135827_() + "/tags/blocks/" + tag.m_135815_() + ".json");
            while (files.hasMoreElements()) {
                String json;
                try (InputStream in = files.nextElement().openStream()) {
                    json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher values = VALUES.matcher(json);
                if (!values.find()) continue;
                Matcher entry = ENTRY.matcher(values.group(1));
                while (entry.find()) {
                    String id = entry.group(1) != null ? entry.group(1) : entry.group(2);
                    if (entry.group(1) == null && (id.equals("id") || id.equals("required"))) continue;
                    if (id.startsWith("#")) out.addAll(members(new ResourceLocation(id.substring(1)), seen));
                    else out.add(new ResourceLocation(id));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the block tag " + tag, e);
        }
        BLOCK_TAGS.put(tag, Set.copyOf(out));
        return out;
    }
}
