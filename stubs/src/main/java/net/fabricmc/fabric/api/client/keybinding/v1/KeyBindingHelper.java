// Stand-in for Fabric API's KeyBindingHelper: registers a mod's key binding (once per translation key).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static synchronized class_304 registerKeyBinding(class_304 binding) {
        for (class_304 existing : REGISTERED) {
            if (existing.getTranslationKey().equals(binding.getTranslationKey())) {
                throw new IllegalArgumentException("key binding already registered: " + binding.getTranslationKey());
            }
        }
        REGISTERED.add(binding);
        return binding;
    }

    /** Host helper: the bindings registered by mods, in order. */
    public static synchronized List<class_304> registered() {
        return List.copyOf(REGISTERED);
    }
}
