// Stand-in for Minecraft's class_357 (SliderWidget): holds a 0..1 value in field_22753; a click (or drag) at x sets
// the value from the mouse position, and each move calls method_25344 (apply, when changed) then method_25346
// (update the message).
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    /** updateMessage */
    protected abstract void method_25346();

    /** applyValue */
    protected abstract void method_25344();

    public double getValue() {
        return field_22753;
    }

    /** Moves the slider to a 0..1 position, as the mouse would. */
    public void setValue(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    /** The mouse x that puts the handle at the given 0..1 value. */
    public double mouseXFor(double value) {
        return x + 4 + value * (width - 8);
    }

    public void setValueFromMouse(double mouseX) {
        setValue((mouseX - (x + 4)) / (width - 8));
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!active || !isFocused()) return false;
        if (keyCode == 263 || keyCode == 262) { // Left, Right: one pixel step
            double step = 1.0 / (width - 8);
            setValue(field_22753 + (keyCode == 263 ? -step : step));
            return true;
        }
        return false;
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = isMouseOver(mouseX, mouseY);
        context.method_25294(x, y, x + width, y + height, 0xFF303030);
        context.method_49601(x, y, width, height, hovered || isFocused() ? 0xFFFFFFFF : 0xFF000000);
        int handleX = x + (int) Math.round(field_22753 * (width - 8));
        context.method_25294(handleX, y, handleX + 8, y + height, 0xFF909090);
        class_327 font = class_310.method_1551().field_1772;
        context.drawCentered(font, method_25369(), x + width / 2, y + (height - font.field_2000 + 1) / 2, 0xFFFFFFFF);
    }
}
