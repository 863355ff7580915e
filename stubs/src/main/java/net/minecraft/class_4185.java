// Stand-in for Minecraft's class_4185 (ButtonWidget): built with method_46430(...).method_46434(...).method_46431();
// a left click (or Enter/Space while focused) runs its press action.
package net.minecraft;

public class class_4185 extends class_339 {
    /** PressAction */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder(message, onPress) */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** Runs the press action. */
    public void press() {
        onPress.onPress(this);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        press();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!active || !visible) return false;
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) { // Enter, Space, keypad Enter
            press();
            return true;
        }
        return false;
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = isMouseOver(mouseX, mouseY);
        // This stub fills flat colored rectangles for the button, unlike Minecraft, which draws
        // the button from its texture sprites.
        context.method_25294(x, y, x + width, y + height, !active ? 0xFF303030 : hovered ? 0xFF707070 : 0xFF505050);
        context.method_49601(x, y, width, height, hovered || isFocused() ? 0xFFFFFFFF : 0xFF000000);
        class_327 font = class_310.method_1551().field_1772;
        context.drawCentered(font, method_25369(), x + width / 2, y + (height - font.field_2000 + 1) / 2,
                active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /** Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions(x, y, width, height) */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
