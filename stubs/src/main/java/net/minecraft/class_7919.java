// Stand-in for Minecraft's class_7919 (Tooltip): the text shown while the mouse is over a widget.
package net.minecraft;

import java.util.List;

public final class class_7919 {
    public static final int MAX_WIDTH = 170;
    private final class_2561 text;

    private class_7919(class_2561 text) {
        this.text = text;
    }

    public static class_7919 method_47407(class_2561 text) {
        return new class_7919(text);
    }

    public List<class_5481> lines(class_327 textRenderer) {
        return textRenderer.method_1728(text, MAX_WIDTH);
    }
}
