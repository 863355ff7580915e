// Stand-in for Minecraft's class_26 (PersistentStateManager): states by id, read from <dir>/<id>.dat (gzip NBT,
// {"data": ..., "DataVersion": ...}) with the type's reader, else built new; save() writes the dirty ones.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_26 {
    private static final int DATA_VERSION = 3955;

    private final Path directory;
    private final class_7225.class_7874 registryLookup;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path directory, class_7225.class_7874 registryLookup) {
        this.directory = directory;
        this.registryLookup = registryLookup;
    }

    /** getOrCreate */
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        T state = method_20786(type, id);
        if (state == null) {
            state = type.comp_1963().get();
            method_123(id, state);
        }
        return state;
    }

    /** get: the loaded state, else the one read from its file, else null */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_20786(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null && !loaded.containsKey(id)) {
            state = read(type, id);
            if (state != null) loaded.put(id, state);
        }
        return (T) state;
    }

    /** set */
    public void method_123(String id, class_18 state) {
        loaded.put(id, state);
    }

    private <T extends class_18> T read(class_18.class_8645<T> type, String id) {
        Path file = file(id);
        if (!Files.isRegularFile(file)) return null;
        try {
            class_2487 root = class_2507.readCompressed(file);
            return type.comp_1964().apply(root.method_10562("data"), registryLookup);
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in] Error loading saved data: " + id + ": " + e);
            return null;
        }
    }

    /** save: writes every dirty state */
    public void method_17916() {
        for (Map.Entry<String, class_18> e : loaded.entrySet()) {
            class_18 state = e.getValue();
            if (state == null || !state.method_79()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487(), registryLookup));
            root.method_10569("DataVersion", DATA_VERSION);
            try {
                class_2507.writeCompressed(root, file(e.getKey()));
                state.method_78(false);
            } catch (IOException ex) {
                System.err.println("[stand-in] Could not save data " + e.getKey() + ": " + ex);
            }
        }
    }

    /** Host helper: the file a state is saved to. */
    public Path file(String id) {
        return directory.resolve(id + ".dat");
    }
}
