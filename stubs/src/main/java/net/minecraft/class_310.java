// Stand-in for Minecraft's class_310 (MinecraftClient): the client singleton (method_1551) with its window, text
// renderer, current screen, player/world while connected, the integrated-server flag (a setting, off by default)
// and a task queue run on tick. The driving methods below play the user and the game loop: ticks, frames, mouse,
// keyboard, connecting, disconnecting and stopping.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;

public class class_310 implements Executor {
    private static volatile class_310 instance;

    public final class_327 field_1772 = new class_327();
    /** current screen */
    public class_437 field_1755;
    /** the client player while connected */
    public class_746 field_1724;
    /** the client world while connected */
    public class_638 field_1687;

    private class_634 networkHandler;
    private final class_1041 window = new class_1041(0x5EED_0001L, 1280, 720, 2);
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean integratedServerRunning;
    private double mouseX = -1;
    private double mouseY = -1;

    protected class_310() {
    }

    /** getInstance */
    public static class_310 method_1551() {
        if (instance == null) {
            synchronized (class_310.class) {
                if (instance == null) instance = new class_310();
            }
        }
        return instance;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** isIntegratedServerRunning: a setting here, off by default. */
    public boolean method_1496() {
        return integratedServerRunning;
    }

    public void setIntegratedServerRunning(boolean running) {
        this.integratedServerRunning = running;
    }

    /** Queues the task; it runs on the next tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** setScreen: the old screen is told it is removed, the new one is initialised at the scaled size. */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) old.method_25432();
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    // ---- game loop ----

    /** One client tick: runs the queued tasks, then fires ClientTickEvents.END_CLIENT_TICK. */
    public void method_1574() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void runTicks(int count) {
        for (int i = 0; i < count; i++) method_1574();
    }

    /** Draws a frame with the mouse where it last was: the HUD (while in a world), then the open screen and its
     *  hovered tooltip. Returns the recording. */
    public class_332 renderFrame() {
        return renderFrame((int) Math.floor(mouseX), (int) Math.floor(mouseY));
    }

    public class_332 renderFrame(int mouseX, int mouseY) {
        class_332 context = new class_332(window.method_4486(), window.method_4502());
        if (field_1687 != null) HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        class_437 screen = field_1755;
        if (screen != null) {
            screen.method_25394(context, mouseX, mouseY, 1.0F);
            screen.renderTooltip(context, mouseX, mouseY);
        }
        return context;
    }

    // ---- mouse ----

    public void moveMouse(double x, double y) {
        this.mouseX = x;
        this.mouseY = y;
    }

    /** A click at (x, y): ScreenMouseEvents.allowMouseClick(screen) may cancel it, else the screen gets it. */
    public boolean click(double x, double y, int button) {
        moveMouse(x, y);
        class_437 screen = field_1755;
        if (screen == null) return false;
        if (!ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, x, y, button)) return false;
        return screen.mouseClicked(x, y, button);
    }

    public boolean click(double x, double y) {
        return click(x, y, 0);
    }

    /** Left click in the middle of the open screen's widget with that label (exact, else prefix). */
    public boolean clickButton(String label) {
        class_339 widget = requireWidget(label);
        return click(widget.centerX(), widget.centerY(), 0);
    }

    /** Clicks the slider whose label starts with labelStart where its value becomes the 0..1 position. */
    public boolean moveSlider(String labelStart, double position) {
        class_437 screen = requireScreen();
        class_357 slider = screen.slider(labelStart);
        if (slider == null) throw new IllegalStateException("no slider '" + labelStart + "' on " + screen.getClass().getSimpleName() + ": " + screen.labels());
        return click(slider.mouseXFor(Math.max(0.0, Math.min(1.0, position))), slider.centerY(), 0);
    }

    /** A wheel event at (x, y); positive amounts scroll up. */
    public boolean scroll(double x, double y, double verticalAmount) {
        moveMouse(x, y);
        class_437 screen = field_1755;
        return screen != null && screen.method_25401(x, y, 0.0, verticalAmount);
    }

    /** A wheel event in the middle of the screen. */
    public boolean scroll(double verticalAmount) {
        return scroll(window.method_4486() / 2.0, window.method_4502() / 2.0, verticalAmount);
    }

    // ---- keyboard ----

    /** Types the characters into the open screen (its focused element gets them). */
    public void type(String text) {
        class_437 screen = requireScreen();
        for (char c : text.toCharArray()) screen.charTyped(c, 0);
    }

    /** Clicks the index-th text field of the open screen (giving it the focus), then types. */
    public void typeInto(int fieldIndex, String text) {
        class_342 field = requireScreen().textFields().get(fieldIndex);
        click(field.centerX(), field.centerY(), 0);
        type(text);
    }

    /** Presses and releases a key (GLFW key code). */
    public void pressKey(int key) {
        holdKey(key);
        releaseKey(key);
    }

    /** Puts a key down: it is held (class_3675.method_15987) until released, and counts one press: to the open
     *  screen if there is one, else to the key bindings bound to it. */
    public void holdKey(int key) {
        if (window.isKeyHeld(key)) return;
        window.setKeyHeld(key, true);
        class_437 screen = field_1755;
        if (screen != null) screen.keyPressed(key, 0, 0);
        else class_304.onKeyPressed(key);
    }

    public void releaseKey(int key) {
        window.setKeyHeld(key, false);
    }

    public void releaseAllKeys() {
        window.releaseAllKeys();
    }

    // ---- connection and lifecycle ----

    /** Joins the world: the client player and world are set. */
    public void connect() {
        networkHandler = new class_634();
        field_1724 = new class_746();
        field_1687 = new class_638();
    }

    /** Leaves the world: fires ClientPlayConnectionEvents.DISCONNECT, then drops player, world and screen. */
    public void disconnect() {
        class_634 handler = networkHandler != null ? networkHandler : new class_634();
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        networkHandler = null;
        field_1724 = null;
        field_1687 = null;
        method_1507(null);
    }

    /** Stops the client: fires ClientLifecycleEvents.CLIENT_STOPPING. */
    public void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
    }

    private class_437 requireScreen() {
        if (field_1755 == null) throw new IllegalStateException("no screen is open");
        return field_1755;
    }

    private class_339 requireWidget(String label) {
        class_437 screen = requireScreen();
        class_339 widget = screen.find(label);
        if (widget == null) throw new IllegalStateException("no widget '" + label + "' on " + screen.getClass().getSimpleName() + ": " + screen.labels());
        return widget;
    }

    public List<String> screenLabels() {
        return field_1755 == null ? new ArrayList<>() : field_1755.labels();
    }
}
