// Stand-in for Minecraft's class_9779 (RenderTickCounter): handed to the HUD each frame.
package net.minecraft;

public class class_9779 {
}
