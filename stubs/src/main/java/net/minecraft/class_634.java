// Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler): the client's connection to a server, passed to
// ClientPlayConnectionEvents listeners.
package net.minecraft;

public class class_634 {
    public class_634() {}
}
