// Stand-in for Minecraft's class_342 (TextFieldWidget): a one-line field; typed characters (while focused) are
// appended up to the max length, Backspace deletes the last one, and every change fires the changed listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            onChanged();
        }
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** setText */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        onChanged();
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    private void onChanged() {
        if (changedListener != null) changedListener.accept(text);
    }

    /** Inserts at the end (the cursor stays at the end here), clipped to the max length. */
    public void write(String typed) {
        StringBuilder sb = new StringBuilder();
        for (char c : typed.toCharArray()) if (c >= ' ' && c != 127 && c != '\u00a7') sb.append(c);
        int room = maxLength - text.length();
        if (room <= 0 || sb.length() == 0) return;
        text = text + (sb.length() > room ? sb.substring(0, room) : sb);
        onChanged();
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        // Focus is given by the screen to the clicked element.
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (!active || !isFocused()) return false;
        write(String.valueOf(chr));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!active || !isFocused()) return false;
        if (keyCode == 259) { // Backspace
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
                onChanged();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_49601(x, y, width, height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        int ty = y + (height - 8) / 2;
        if (text.isEmpty() && placeholder != null && !isFocused()) {
            context.drawString(textRenderer, placeholder.getString(), x + 4, ty, 0xFF707070);
        } else {
            context.drawString(textRenderer, text, x + 4, ty, 0xFFE0E0E0);
        }
    }
}
