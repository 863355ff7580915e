// Stand-in for Minecraft's class_1041 (Window): a handle, a framebuffer size and a GUI scale giving the scaled
// size; it also keeps which keys are held, read through class_3675.method_15987(handle, key).
package net.minecraft;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike Minecraft's window, which reads held keys from GLFW, a key here is held only while
 * setKeyHeld has marked it, and every window stays in a static map by handle.
 */
public class class_1041 {
    private static final Map<Long, class_1041> BY_HANDLE = new ConcurrentHashMap<>();

    private final long handle;
    private int framebufferWidth;
    private int framebufferHeight;
    private int scale;
    private final Set<Integer> heldKeys = new HashSet<>();

    public class_1041(long handle, int framebufferWidth, int framebufferHeight, int scale) {
        this.handle = handle;
        setSize(framebufferWidth, framebufferHeight, scale);
        BY_HANDLE.put(handle, this);
    }

    public static class_1041 byHandle(long handle) {
        return BY_HANDLE.get(handle);
    }

    /** getHandle */
    public long method_4490() {
        return handle;
    }

    /** getScaledWidth: framebuffer width / scale, rounded up. */
    public int method_4486() {
        return (framebufferWidth + scale - 1) / scale;
    }

    /** getScaledHeight */
    public int method_4502() {
        return (framebufferHeight + scale - 1) / scale;
    }

    public int framebufferHeight() { return framebufferHeight; }
    public int scale() { return scale; }

    public void setSize(int framebufferWidth, int framebufferHeight, int scale) {
        if (framebufferWidth <= 0 || framebufferHeight <= 0 || scale <= 0) throw new IllegalArgumentException("bad window size");
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scale = scale;
    }

    public synchronized void setKeyHeld(int key, boolean held) {
        if (held) heldKeys.add(key); else heldKeys.remove(key);
    }

    public synchronized boolean isKeyHeld(int key) {
        return heldKeys.contains(key);
    }

    public synchronized void releaseAllKeys() {
        heldKeys.clear();
    }
}
