// Stand-in for Fabric Loader's mod metadata reader: the fabric.mod.json files on the class path, their entrypoints
// by key and their mixin configs (for the running environment, CLIENT here).
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A missing id or version falls back to "?" or "0" here, while Fabric Loader refuses such a file.
 */
public record ModMetadata(String id, String name, String version, JsonObject json) {
    public static List<ModMetadata> readAll(ClassLoader loader) {
        List<ModMetadata> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("fabric.mod.json");
            for (URL url : Collections.list(urls)) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.add(new ModMetadata(string(json, "id", "?"), string(json, "name", string(json, "id", "?")),
                            string(json, "version", "0"), json));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read fabric.mod.json", e);
        }
        return mods;
    }

    private static String string(JsonObject json, String key, String fallback) {
        return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : fallback;
    }

    /** Class names of the entrypoints under {@code key} ("Class" or {"value": "Class"}). */
    public List<String> entrypoints(String key) {
        List<String> out = new ArrayList<>();
        if (json.has("entrypoints") && json.getAsJsonObject("entrypoints").has(key)) {
            for (JsonElement e : json.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                // An object entry's "adapter" key is ignored here, while Fabric Loader uses it to
                // choose a language adapter.
                out.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
            }
        }
        return out;
    }

    /** Mixin config names ("file" or {"config": "file", "environment": "client"|"server"|"*"}) for a client. */
    public List<String> mixinConfigs() {
        List<String> out = new ArrayList<>();
        if (json.has("mixins")) {
            for (JsonElement e : json.getAsJsonArray("mixins")) {
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    String env = o.has("environment") ? o.get("environment").getAsString() : "*";
                    if (env.equals("*") || env.equals("client")) {
                        out.add(o.get("config").getAsString());
                    }
                } else {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }
}
