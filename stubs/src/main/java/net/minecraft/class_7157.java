// Stand-in for Minecraft's class_7157 (CommandRegistryAccess), handed to command registration.
package net.minecraft;

public final class class_7157 {
}
