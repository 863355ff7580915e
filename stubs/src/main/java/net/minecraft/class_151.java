// Stand-in for Minecraft's class_151 (InvalidIdentifierException).
package net.minecraft;

public class class_151 extends RuntimeException {
    public class_151(String message) {
        super(message);
    }
}
