// Stand-in for Minecraft's class_2378 (Registry): ids to values in registration order, entries and tags.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idOf = new IdentityHashMap<>();
    private final Map<T, class_6880<T>> entries = new IdentityHashMap<>();
    private final Map<class_6862<T>, List<class_2960>> tags = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** register: the same value again under its id is accepted; another value under a taken id is refused */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        V existing = registry.byId.get(id);
        if (existing == entry) return entry;
        if (existing != null) throw new IllegalStateException("Duplicate registration for " + id + " in " + registry.key.method_29177());
        if (registry.idOf.containsKey(entry)) throw new IllegalStateException("Value already registered as " + registry.idOf.get(entry));
        registry.byId.put(id, entry);
        registry.idOf.put(entry, id);
        registry.entries.put(entry, new class_6880.class_6883<>(id, entry));
        return entry;
    }

    /** getKey */
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    /** getId: null when not registered */
    public class_2960 method_10221(T value) {
        return idOf.get(value);
    }

    /** getOrEmpty */
    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** get: null when unknown */
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    /** getEntryList(tag): empty when the tag is not bound */
    public Optional<class_6885.class_6888<T>> method_40266(class_6862<T> tag) {
        List<class_2960> ids = tags.get(tag);
        if (ids == null) return Optional.empty();
        List<class_6880<T>> list = new ArrayList<>();
        for (class_2960 id : ids) {
            T value = byId.get(id);
            if (value != null) list.add(entries.get(value));
        }
        return Optional.of(new class_6885.class_6888<>(tag, list));
    }

    /** Host helper: binds a tag to the given ids. */
    public void bindTag(class_6862<T> tag, List<class_2960> ids) {
        tags.put(tag, List.copyOf(ids));
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + " (" + byId.size() + ")]";
    }
}
