// Stand-in for Minecraft's class_1542 (ItemEntity): a dropped stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        this.stack = stack;
        method_5814(x, y, z);
        setDimensions(0.25f, 0.25f);
    }

    @Override
    public class_2561 method_5477() {
        return stack.method_7964();
    }
}
