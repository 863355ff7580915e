// Stand-in for Minecraft's class_638 (ClientWorld): present on the client while it is connected to a world.
package net.minecraft;

public class class_638 {
}
