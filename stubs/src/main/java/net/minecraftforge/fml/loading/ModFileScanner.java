// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml.loading;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

/**
 * Host: finds the mod files on the classpath (each jar or directory holding a META-INF/mods.toml)
 * and reads their classes' annotations from the class files, without loading any class.
 */
public final class ModFileScanner {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String SUBSCRIBE_EVENT = "Lnet/minecraftforge/eventbus/api/SubscribeEvent;";
    private static final String ONLY_IN = "Lnet/minecraftforge/api/distmarker/OnlyIn;";

    /**
     * A class carrying @Mod or @Mod.EventBusSubscriber; annotation values by element name (enums as
     * their constant names); the sides of its @SubscribeEvent methods (an @OnlyIn value, or "BOTH").
     */
    public record ScannedClass(String className, Map<String, Object> mod, Map<String, Object> subscriber, Set<String> listenerSides) { }

    /** A mod file: the mod ids its mods.toml declares, and its annotated classes. */
    public record ModFile(String location, List<String> modIds, List<ScannedClass> classes) { }

    private ModFileScanner() { }

    public static List<ModFile> scan(ClassLoader loader) throws IOException {
        List<ModFile> files = new ArrayList<>();
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            List<String> ids = new ArrayList<>();
            try (InputStream in = url.openStream()) {
                Config toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                List<Config> mods = toml.get("mods");
                if (mods != null) for (Config m : mods) ids.add(m.get("modId"));
            }
            List<ScannedClass> classes = new ArrayList<>();
            if (url.getProtocol().equals("jar")) {
                JarURLConnection c = (JarURLConnection) url.openConnection();
                c.setUseCaches(false);
                try (JarFile jar = new JarFile(Path.of(c.getJarFileURL().toURI()).toFile())) {
                    for (JarEntry e : java.util.Collections.list(jar.entries())) {
                        if (!e.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(e)) { read(in.readAllBytes(), classes); }
                    }
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            } else {
                Path root;
                try {
                    root = Path.of(url.toURI()).getParent().getParent();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                try (Stream<Path> walk = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) walk.filter(p -> p.toString().endsWith(".class")).sorted()::iterator) {
                        read(Files.readAllBytes(p), classes);
                    }
                }
            }
            files.add(new ModFile(url.toString(), ids, classes));
        }
        return files;
    }

    /** Reads a class file's class-level runtime-visible annotations; keeps the class if it has one of ours. */
    private static void read(byte[] bytes, List<ScannedClass> out) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        in.skipBytes(8);
        int count = in.readUnsignedShort();
        Object[] pool = new Object[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1 -> pool[i] = in.readUTF();
                case 3 -> pool[i] = in.readInt();
                case 4 -> pool[i] = in.readFloat();
                case 5 -> { pool[i] = in.readLong(); i++; }
                case 6 -> { pool[i] = in.readDouble(); i++; }
                case 7, 8, 16, 19, 20 -> pool[i] = in.readUnsignedShort(); // index of a name / string
                case 9, 10, 11, 12, 17, 18 -> in.skipBytes(4);
                case 15 -> in.skipBytes(3);
                default -> throw new IOException("bad constant tag " + tag);
            }
        }
        in.skipBytes(2);
        String className = ((String) pool[(Integer) pool[in.readUnsignedShort()]]).replace('/', '.');
        in.skipBytes(2);
        in.skipBytes(2 * in.readUnsignedShort());
        Set<String> listenerSides = new HashSet<>();
        for (int members = 0; members < 2; members++) { // fields, then methods
            int n = in.readUnsignedShort();
            for (int i = 0; i < n; i++) {
                in.skipBytes(6);
                Map<String, Map<String, Object>> annotations = annotations(in, pool);
                if (annotations.containsKey(SUBSCRIBE_EVENT)) {
                    listenerSides.add(String.valueOf(annotations.getOrDefault(ONLY_IN, Map.of("value", "BOTH")).get("value")));
                }
            }
        }
        Map<String, Map<String, Object>> annotations = annotations(in, pool);
        if (annotations.containsKey(MOD) || annotations.containsKey(SUBSCRIBER)) {
            out.add(new ScannedClass(className, annotations.get(MOD), annotations.get(SUBSCRIBER), listenerSides));
        }
    }

    /** Reads an attribute table; returns the runtime-visible annotations by type descriptor. */
    private static Map<String, Map<String, Object>> annotations(DataInputStream in, Object[] pool) throws IOException {
        Map<String, Map<String, Object>> found = new HashMap<>();
        int attrs = in.readUnsignedShort();
        for (int a = 0; a < attrs; a++) {
            String name = (String) pool[in.readUnsignedShort()];
            int length = in.readInt();
            if (!name.equals("RuntimeVisibleAnnotations")) {
                in.skipBytes(length);
                continue;
            }
            int n = in.readUnsignedShort();
            for (int i = 0; i < n; i++) {
                String type = (String) pool[in.readUnsignedShort()];
                found.put(type, annotationValues(in, pool));
            }
        }
        return found;
    }

    private static Map<String, Object> annotationValues(DataInputStream in, Object[] pool) throws IOException {
        Map<String, Object> values = new HashMap<>();
        int pairs = in.readUnsignedShort();
        for (int p = 0; p < pairs; p++) values.put((String) pool[in.readUnsignedShort()], elementValue(in, pool));
        return values;
    }

    private static Object elementValue(DataInputStream in, Object[] pool) throws IOException {
        char tag = (char) in.readUnsignedByte();
        switch (tag) {
            case 'e': {
                in.skipBytes(2);
                return pool[in.readUnsignedShort()];
            }
            case '[': {
                int n = in.readUnsignedShort();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < n; i++) list.add(elementValue(in, pool));
                return list;
            }
            case '@': {
                in.skipBytes(2);
                return annotationValues(in, pool);
            }
            case 'c':
                return pool[in.readUnsignedShort()];
            default:
                return pool[in.readUnsignedShort()];
        }
    }
}
