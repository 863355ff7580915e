// Stand-in for Minecraft's class_1887 (Enchantment): a max level and the items it accepts (by id suffix).
// createRegistry() builds the few enchantments the stand-in host knows, bound to the loot tag class_9636.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Enchantments with only a max level and accepted items; the registry holds six, five of them
 * bound to the loot tag.
 */
public final class class_1887 {
    private final int maxLevel;
    private final List<String> acceptedSuffixes;

    public class_1887(int maxLevel, List<String> acceptedSuffixes) {
        this.maxLevel = maxLevel;
        this.acceptedSuffixes = List.copyOf(acceptedSuffixes);
    }

    /** isAcceptableItem */
    public boolean method_8192(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        if (id == null) return false;
        // Acceptance goes by registry path suffix, so a "diamond_sword" path matches "_sword",
        // where the real game checks item tags.
        for (String suffix : acceptedSuffixes) if (id.method_12832().endsWith(suffix)) return true;
        return false;
    }

    /** getMaxLevel */
    public int method_8183() {
        return maxLevel;
    }

    static class_2378<class_1887> createRegistry() {
        class_2378<class_1887> registry = new class_2378<>(class_7924.field_41265);
        List<String> weapons = List.of("_sword", "_axe");
        List<String> tools = List.of("_pickaxe", "_axe", "_shovel", "_hoe");
        List<String> damageable = List.of("_sword", "_pickaxe", "_axe", "_shovel", "_hoe");
        List<class_2960> loot = new ArrayList<>();
        loot.add(register(registry, "sharpness", new class_1887(5, weapons)));
        loot.add(register(registry, "looting", new class_1887(3, List.of("_sword"))));
        loot.add(register(registry, "efficiency", new class_1887(5, tools)));
        loot.add(register(registry, "fortune", new class_1887(3, tools)));
        loot.add(register(registry, "unbreaking", new class_1887(3, damageable)));
        register(registry, "mending", new class_1887(1, damageable)); // treasure: not in the loot tag
        registry.bindTag(class_9636.field_51550, loot);
        return registry;
    }

    private static class_2960 register(class_2378<class_1887> registry, String name, class_1887 enchantment) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_2378.method_10230(registry, id, enchantment);
        return id;
    }
}
