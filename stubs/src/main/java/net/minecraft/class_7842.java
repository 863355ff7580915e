// Stand-in for Minecraft's class_7842 (TextWidget): a non-interactive line of text, left-aligned unless
// method_48597 (alignCenter) is called; vertically centered in its box.
package net.minecraft;

public class class_7842 extends class_339 {
    private final class_327 textRenderer;
    private boolean centered;

    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 textRenderer) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
        this.active = false;
    }

    /** alignCenter */
    public class_7842 method_48597() {
        this.centered = true;
        return this;
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        String s = label();
        int w = textRenderer.method_1727(s);
        int tx = centered ? x + (width - w) / 2 : x;
        context.drawString(textRenderer, s, tx, y + (height - textRenderer.field_2000) / 2, 0xFFFFFFFF);
    }
}
