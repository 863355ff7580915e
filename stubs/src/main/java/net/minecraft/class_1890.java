// Stand-in for Minecraft's class_1890 (EnchantmentHelper): edits a stack's enchantments through a builder.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1890 {
    private class_1890() {}

    /** apply */
    public static class_9304 method_57531(class_1799 stack, Consumer<class_9304.class_9305> applier) {
        class_9304.class_9305 builder = new class_9304.class_9305(stack.method_58657());
        applier.accept(builder);
        class_9304 result = builder.method_57549();
        stack.setEnchantments(result);
        return result;
    }
}
