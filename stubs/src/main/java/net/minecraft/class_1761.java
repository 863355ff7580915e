// Stand-in for Minecraft's class_1761 (ItemGroup): only its nested class_7704 (Entries) is used.
package net.minecraft;

public final class class_1761 {
    private class_1761() {}

    /** Stand-in for ItemGroup.Entries. */
    public interface class_7704 {
        /** add */
        void method_45421(class_1935 item);
    }
}
