// Stand-in for Minecraft's class_7923 (Registries): the item and sound registries, filled at class load
// with the host's plain items (class_1802) and sounds (class_3417).
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.field_41225);

    static {
        class_1802.bootstrap(field_41178);
        class_3417.bootstrap(field_41172);
    }
}
