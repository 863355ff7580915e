// Stand-in for Minecraft's class_437 (Screen): title, client, text renderer and scaled size; init(client, w, h)
// clears the children, resets the screen's Fabric events, runs method_25426 and fires ScreenEvents.AFTER_INIT.
// render draws the background, then the children (widgets) in the order added; they get clicks, scrolls,
// typing and keys; Escape closes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height): called by class_310.method_1507 and on resize. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        ScreenMouseEvents.resetFor(this);
        clearChildren();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    /** init: adds the widgets. */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** remove */
    protected void method_37066(class_339 widget) {
        children.remove(widget);
        if (focused == widget) setFocused(null);
    }

    /** clearAndInit */
    protected void method_41843() {
        clearChildren();
        method_25426();
    }

    private void clearChildren() {
        children.clear();
        focused = null;
    }

    /** render: draws the background, then the children in order. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : List.copyOf(children)) child.method_25394(context, mouseX, mouseY, delta);
    }

    /** renderBackground: darkens the whole screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** Draws the tooltip of the widget under the mouse (the client calls this after method_25394). */
    public void renderTooltip(class_332 context, int mouseX, int mouseY) {
        for (class_339 child : children) {
            if (child.getTooltip() != null && child.isMouseOver(mouseX, mouseY)) {
                context.drawTooltip(field_22793, child.getTooltip().lines(field_22793), mouseX, mouseY);
                return;
            }
        }
    }

    /** close: back to no screen. */
    public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(null);
    }

    /** removed: called when another screen replaces this one. */
    public void method_25432() {
    }

    /** mouseScrolled: goes to the child under the mouse. */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_339 child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    /** mouseClicked: the first child that takes the click gets the focus. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                if (children.contains(child)) setFocused(child);
                return true;
            }
        }
        setFocused(null);
        return false;
    }

    public boolean charTyped(char chr, int modifiers) {
        return focused != null && focused.charTyped(chr, modifiers);
    }

    /** keyPressed: Escape closes, Tab moves the focus, anything else goes to the focused child. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            method_25419();
            return true;
        }
        if (focused != null && focused.keyPressed(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 258) { // Tab
            List<class_339> focusable = new ArrayList<>();
            for (class_339 child : children) if (child.active && child.visible) focusable.add(child);
            if (focusable.isEmpty()) return false;
            int i = focusable.indexOf(focused);
            setFocused(focusable.get((i + 1) % focusable.size()));
            return true;
        }
        return false;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void setFocused(class_339 element) {
        if (focused != null) focused.setFocused(false);
        focused = element;
        if (element != null) element.setFocused(true);
    }

    // ---- reading the screen (host side) ----

    public <T extends class_339> List<T> children(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (class_339 child : children) if (type.isInstance(child)) out.add(type.cast(child));
        return out;
    }

    /** Labels of every child, in order. */
    public List<String> labels() {
        List<String> out = new ArrayList<>();
        for (class_339 child : children) out.add(child.label());
        return out;
    }

    /** The first child whose label equals the text, else the first whose label starts with it; null if none. */
    public class_339 find(String label) {
        for (class_339 child : children) if (child.label().equals(label)) return child;
        for (class_339 child : children) if (child.label().startsWith(label)) return child;
        return null;
    }

    public class_357 slider(String labelStart) {
        for (class_357 s : children(class_357.class)) if (s.label().startsWith(labelStart)) return s;
        return null;
    }

    public List<class_342> textFields() {
        return children(class_342.class);
    }
}
