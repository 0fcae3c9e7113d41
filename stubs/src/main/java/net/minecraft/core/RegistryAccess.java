// Stand-in for Minecraft 1.20.1: a plain replacement written from the mod's calls, not the real class.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

/**
 * The registries a server sees: the built-in ones, plus the data-driven ones it loads (here only
 * DAMAGE_TYPE: the vanilla DamageTypes keys plus every data/&lt;ns&gt;/damage_type/*.json on the
 * classpath).
 */
public interface RegistryAccess {
    /** registry: the registry under a key, if any */
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    /** registryOrThrow */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    /** Host: a server's registry access with its damage types loaded. */
    static RegistryAccess forServer() {
        Map<ResourceLocation, Registry<?>> own = new LinkedHashMap<>();
        own.put(Registries.f_268580_.m_135782_(), Loader.damageTypes());
        return new RegistryAccess() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<?> r = own.get(key.m_135782_());
                if (r == null) r = BuiltInRegistries.byKey((ResourceKey) key);
                return Optional.ofNullable((Registry<E>) r);
            }
        };
    }

    /** Loads data-driven registries from the classpath. */
    final class Loader {
        private static final Pattern MESSAGE_ID = Pattern.compile("\"message_id\"\\s*:\\s*\"([^\"]*)\"");
        private static final Pattern EXHAUSTION = Pattern.compile("\"exhaustion\"\\s*:\\s*(-?[0-9.eE+-]+)");

        private Loader() { }

        static MappedRegistry<DamageType> damageTypes() {
            MappedRegistry<DamageType> registry = new MappedRegistry<>(Registries.f_268580_);
            Map<ResourceLocation, DamageType> found = new LinkedHashMap<>();
            for (Field f : DamageTypes.class.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != ResourceKey.class) continue;
                try {
                    ResourceLocation id = ((ResourceKey<?>) f.get(null)).m_135782_();
                    // Each vanilla key gets a camel-cased message id and a fixed 0.1 exhaustion,
                    // but the game's own types differ for some: player_attack has message id
                    // player, and starve has exhaustion 0.0.
                    found.put(id, new DamageType(camelCase(id.m_135815_()), 0.1F));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (Map.Entry<ResourceLocation, String> json : dataFiles("damage_type").entrySet()) {
                Matcher msg = MESSAGE_ID.matcher(json.getValue());
                Matcher exh = EXHAUSTION.matcher(json.getValue());
                if (!msg.find()) throw new IllegalStateException("Damage type " + json.getKey() + " has no message_id");
                // Only message_id and exhaustion are read, by regex, so scaling, effects and
                // death_message_type are ignored. A file without exhaustion gets 0.0 here, but the
                // game's codec rejects a file that lacks exhaustion or scaling.
                found.put(json.getKey(), new DamageType(msg.group(1), exh.find() ? Float.parseFloat(exh.group(1)) : 0.0F));
            }
            found.forEach(registry::register);
            return registry;
        }

        /** The vanilla message ids are the camel-case form of the path (in_fire -> inFire). */
        private static String camelCase(String path) {
            StringBuilder sb = new StringBuilder();
            boolean upper = false;
            for (char c : path.toCharArray()) {
                if (c == '_') { upper = true; continue; }
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
            return sb.toString();
        }

        /** Every data/&lt;ns&gt;/&lt;kind&gt;/*.json on the classpath, by id, sorted. */
        static Map<ResourceLocation, String> dataFiles(String kind) {
            Map<ResourceLocation, String> out = new TreeMap<>();
            try {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                if (cl == null) cl = Loader.class.getClassLoader();
                Enumeration<URL> roots = cl.getResources("data");
                while (roots.hasMoreElements()) {
                    URL url = roots.nextElement();
                    if ("file".equals(url.getProtocol())) {
                        Path data = Paths.get(url.toURI());
                        try (Stream<Path> files = Files.walk(data)) {
                            for (Path p : (Iterable<Path>) files::iterator) {
                                Path rel = data.relativize(p);
                                // Only files directly under the kind folder count, as at the jar
                                // check below, but the game also reads JSON in subfolders and
                                // gives ids with a path such as ns:sub/name.
                                if (rel.getNameCount() == 3 && rel.getName(1).toString().equals(kind) && p.toString().endsWith(".json")) {
                                    String name = rel.getName(2).toString();
                                    out.put(new ResourceLocation(rel.getName(0).toString(), name.substring(0, name.length() - 5)),
                                            Files.readString(p, StandardCharsets.UTF_8));
                                }
                            }
                        }
                    } else if ("jar".equals(url.getProtocol())) {
                        JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                        for (JarEntry e : Collections.list(jar.entries())) {
                            String[] parts = e.getName().split("/");
                            if (parts.length == 4 && parts[0].equals("data") && parts[2].equals(kind) && parts[3].endsWith(".json")) {
                                try (InputStream in = jar.getInputStream(e)) {
                                    out.put(new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5)),
                                            new String(in.readAllBytes(), StandardCharsets.UTF_8));
                                }
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read data/*/" + kind + " from the classpath", e);
            }
            return out;
        }
    }
}
