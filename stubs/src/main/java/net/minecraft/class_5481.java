// Stand-in for Minecraft's class_5481 (OrderedText): one laid-out line of text, kept as its characters.
package net.minecraft;

public final class class_5481 {
    private final String string;

    public class_5481(String string) {
        this.string = string;
    }

    public String string() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}
