// Stand-in for Minecraft's class_1294 (StatusEffects): the effects the mod applies.
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    /** SPEED */
    public static final class_6880<class_1291> field_5904 =
        new class_6880.class_6883<>(class_2960.method_60654("speed"), new class_1291("effect.minecraft.speed"));
}
