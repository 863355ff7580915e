// Stand-in for Minecraft's class_7225 (RegistryWrapper) with its nested class_7874 (WrapperLookup).
package net.minecraft;

public interface class_7225<T> {
    /** Stand-in for RegistryWrapper.WrapperLookup: what persistent states are written and read with. */
    interface class_7874 {
    }
}
