// Stand-in for Minecraft's class_2477 (Language): en_us translations merged from every
// assets/*/lang/en_us.json found on the classpath (directories). A missing key stays the key.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class class_2477 {
    private static volatile class_2477 instance;

    private final Map<String, String> translations;

    private class_2477(Map<String, String> translations) {
        this.translations = translations;
    }

    /** getInstance */
    public static class_2477 method_10517() {
        class_2477 lang = instance;
        if (lang == null) {
            synchronized (class_2477.class) {
                if (instance == null) instance = new class_2477(loadAll());
                lang = instance;
            }
        }
        return lang;
    }

    /** get: the translation, or the key itself when none is known. */
    public String method_4679(String key) {
        return translations.getOrDefault(key, key);
    }

    private static Map<String, String> loadAll() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_2477.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                // Only assets folders on disk are read and one inside a jar is skipped, whereas
                // the game reads its language files from jars.
                if ("file".equals(url.getProtocol())) {
                    Path assets = Paths.get(url.toURI());
                    try (Stream<Path> namespaces = Files.list(assets)) {
                        for (Path ns : (Iterable<Path>) namespaces::iterator) {
                            Path file = ns.resolve("lang").resolve("en_us.json");
                            if (Files.isRegularFile(file)) {
                                try (InputStream in = Files.newInputStream(file)) {
                                    read(in, map);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static void read(InputStream in, Map<String, String> map) throws IOException {
        JsonObject obj = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            // Objects and arrays are skipped and values are kept verbatim; the game rejects the
            // former and turns %d and %f style placeholders into %s.
            if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
