// Stand-in for Minecraft's class_1792 (Item): max stack size from its settings, a translated name from its
// registry id, use-on-entity (PASS unless overridden) and tooltip lines.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getMaxCount */
    public int method_7882() {
        return maxCount;
    }

    /** getTranslationKey: item.<namespace>.<path> from the registry id */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        if (id == null) return "item.unregistered";
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    /** getName */
    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    /** getName(stack) */
    public class_2561 method_7864(class_1799 stack) {
        return method_7848();
    }

    /** useOnEntity */
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** appendTooltip */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered_item" : id.toString();
    }

    /** Stand-in for Item.Settings. */
    public static class class_1793 {
        int maxCount = 64;

        /** maxCount */
        public class_1793 method_7889(int maxCount) {
            if (maxCount < 1 || maxCount > 99) throw new IllegalArgumentException("Item max count must be within [1, 99]");
            this.maxCount = maxCount;
            return this;
        }
    }

    /** Stand-in for Item.TooltipContext. */
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {};
    }
}
