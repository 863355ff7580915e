// Stand-in for Minecraft's class_9304 (ItemEnchantmentsComponent): enchantment entries and levels on a stack.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of());

    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) {
        // Entries keep the order they were set in, so toString lists them in that order; the
        // game's component keeps them in a hash map, which keeps no such order.
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    /** isEmpty */
    public boolean method_57543() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9304 && ((class_9304) o).levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<class_6880<class_1887>, Integer> e : levels.entrySet()) {
            if (sb.length() > 1) sb.append(", ");
            sb.append(e.getKey().standinId()).append('=').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    /** Stand-in for ItemEnchantmentsComponent.Builder. */
    public static final class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();

        public class_9305(class_9304 base) {
            levels.putAll(base.levels);
        }

        /** set: a level of 0 or less removes the enchantment */
        public void method_57550(class_6880<class_1887> enchantment, int level) {
            if (level <= 0) levels.remove(enchantment);
            else levels.put(enchantment, Math.min(level, 255));
        }

        /** build */
        public class_9304 method_57549() {
            return new class_9304(levels);
        }
    }
}
