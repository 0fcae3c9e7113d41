// Stand-in for Minecraft Forge 47: a plain replacement written from the mod's calls, not the real class.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import static net.minecraftforge.fml.loading.ClassFile.u2;

/**
 * Host: finds the mod files on the classpath (each jar or directory holding a META-INF/mods.toml)
 * and reads their classes' annotations from the class files, without loading any class.
 */
public final class ModFileScanner {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /**
     * A class carrying @Mod or @Mod.EventBusSubscriber; annotation values by element name (enums as
     * their constant names).
     */
    public record ScannedClass(String className, Map<String, Object> mod, Map<String, Object> subscriber) { }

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
        ClassFile classFile = new ClassFile(bytes);
        ByteBuffer in = classFile.attribute("RuntimeVisibleAnnotations");
        if (in == null) return;
        Map<String, Map<String, Object>> annotations = new HashMap<>();
        int n = u2(in);
        for (int i = 0; i < n; i++) annotations.put(classFile.utf(u2(in)), annotationValues(in, classFile));
        if (annotations.containsKey(MOD) || annotations.containsKey(SUBSCRIBER)) {
            out.add(new ScannedClass(classFile.className(), annotations.get(MOD), annotations.get(SUBSCRIBER)));
        }
    }

    private static Map<String, Object> annotationValues(ByteBuffer in, ClassFile classFile) {
        Map<String, Object> values = new HashMap<>();
        int pairs = u2(in);
        for (int p = 0; p < pairs; p++) values.put(classFile.utf(u2(in)), elementValue(in, classFile));
        return values;
    }

    private static Object elementValue(ByteBuffer in, ClassFile classFile) {
        char tag = (char) (in.get() & 0xFF);
        switch (tag) {
            case 'e': {
                in.getShort();
                return classFile.constant(u2(in));
            }
            case '[': {
                int n = u2(in);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < n; i++) list.add(elementValue(in, classFile));
                return list;
            }
            case '@': {
                in.getShort();
                return annotationValues(in, classFile);
            }
            default:
                return classFile.constant(u2(in));
        }
    }
}
