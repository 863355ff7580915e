// Stand-in for Minecraft's class_9142 (ValueFirstEncoder): writes a value into a buffer, value first.
package net.minecraft;

@FunctionalInterface
public interface class_9142<O, T> {
    void encode(T value, O buf);
}
