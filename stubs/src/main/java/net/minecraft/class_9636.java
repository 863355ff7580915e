// Stand-in for Minecraft's class_9636 (EnchantmentTags): the tag of enchantments rolled on random loot.
package net.minecraft;

public final class class_9636 {
    private class_9636() {}

    public static final class_6862<class_1887> field_51550 =
        class_6862.method_40092(class_7924.field_41265, class_2960.method_60654("on_random_loot"));
}
