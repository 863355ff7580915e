// Stand-in for Minecraft's class_4284 (DataFixTypes): the stand-in host does no data fixing, so no constants.
package net.minecraft;

public enum class_4284 {
}
