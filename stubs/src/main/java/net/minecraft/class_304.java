// Stand-in for Minecraft's class_304 (KeyBinding): a named binding to one key; every press of that key (while no
// screen is open) adds one to its count, and method_1436 (wasPressed) takes one press at a time.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.boundKey = code;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** wasPressed: true once per counted press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** getBoundKeyLocalizedText */
    public class_2561 method_16007() {
        return class_2561.method_43470(class_3675.keyName(type, boundKey));
    }

    public String getTranslationKey() { return translationKey; }

    /** Counts one press on every binding bound to this keyboard key. */
    public static void onKeyPressed(int keyCode) {
        for (class_304 binding : all()) {
            if (binding.type != class_3675.class_307.field_1672 && binding.boundKey == keyCode) binding.timesPressed++;
        }
    }

    public static List<class_304> all() {
        synchronized (ALL) {
            return Collections.unmodifiableList(new ArrayList<>(ALL));
        }
    }
}
