// Stand-in for Minecraft's class_1799 (ItemStack): an item, a count, enchantments and an optional custom name.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An item stack with only an item, a count, enchantments and an optional custom name; an unknown
 * or null item becomes air, and air or a count of zero or less counts as empty.
 */
public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private class_9304 enchantments = class_9304.field_49385;
    private class_2561 customName;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? class_1802.field_8162 : item.method_8389();
        this.count = count;
    }

    /** getItem: air when empty */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** isOf */
    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        if (this == field_8037) return;
        this.count = count;
    }

    /** increment / decrement */
    public void method_7933(int amount) { method_7939(count + amount); }
    public void method_7934(int amount) { method_7933(-amount); }

    /** getMaxCount */
    public int method_7914() {
        return method_7909().method_7882();
    }

    /** isStackable */
    public boolean method_7946() {
        // Only the max count decides this here, whereas the real ItemStack also treats a damaged
        // damageable stack as unstackable.
        return method_7914() > 1;
    }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.enchantments = enchantments;
        copy.customName = customName;
        return copy;
    }

    /** copyWithCount */
    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.count = count;
        return copy;
    }

    /** getName: the custom name, else the item's name */
    public class_2561 method_7964() {
        return customName != null ? customName : method_7909().method_7864(this);
    }

    /** getEnchantments */
    public class_9304 method_58657() {
        return enchantments;
    }

    /** Host helper (EnchantmentHelper.set). */
    public void setEnchantments(class_9304 enchantments) {
        if (this == field_8037) return;
        this.enchantments = enchantments;
    }

    /** useOnEntity */
    public class_1269 method_7920(class_1657 user, class_1309 entity, class_1268 hand) {
        return method_7909().method_7847(this, user, entity, hand);
    }

    /** getTooltip: the name, then the item's lines */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        method_7909().method_7851(this, context, lines, type);
        return lines;
    }

    /** areItemsAndComponentsEqual */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        // Only the item, enchantments and custom name are compared, where the real method compares
        // every component.
        return a.method_7909() == b.method_7909() && a.enchantments.equals(b.enchantments)
            && Objects.equals(a.customName, b.customName);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909() + (enchantments.method_57543() ? "" : " " + enchantments);
    }
}
