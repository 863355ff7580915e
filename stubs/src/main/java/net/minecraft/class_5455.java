// Stand-in for Minecraft's class_5455 (DynamicRegistryManager): the server's data-driven registries
// (here the enchantments, with the loot tag the mod reads).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    public <T> void add(class_2378<T> registry) {
        registries.put(registry.method_30517(), registry);
    }

    /** getOptional */
    @SuppressWarnings("unchecked")
    public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
        return Optional.ofNullable((class_2378<E>) registries.get(key));
    }

    /** Host helper: a fresh manager holding the stand-in host's data-driven registries. */
    public static class_5455 standin() {
        class_5455 manager = new class_5455();
        manager.add(class_1887.createRegistry());
        return manager;
    }
}
