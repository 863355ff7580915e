// Stand-in for Minecraft's class_746 (ClientPlayerEntity): the client's own player while connected to a world.
package net.minecraft;

public class class_746 {
}
