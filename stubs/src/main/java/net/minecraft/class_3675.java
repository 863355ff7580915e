// Stand-in for Minecraft's class_3675 (InputUtil): method_15987 tells whether a key is held in the window with that
// handle; class_307 is the kind of input a key binding uses.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** Input type */
    public enum class_307 {
        /** keyboard key by GLFW key code */
        field_1668,
        /** keyboard key by scan code */
        field_1671,
        /** mouse button */
        field_1672
    }

    /** isKeyPressed(windowHandle, keyCode) */
    public static boolean method_15987(long handle, int keyCode) {
        class_1041 window = class_1041.byHandle(handle);
        return window != null && window.isKeyHeld(keyCode);
    }

    /** A readable name for a GLFW key code, as shown for a bound key. */
    public static String keyName(class_307 type, int code) {
        if (type == class_307.field_1672) return "Button " + (code + 1);
        if (code >= 65 && code <= 90) return String.valueOf((char) code);
        if (code >= 48 && code <= 57) return String.valueOf((char) code);
        if (code >= 290 && code <= 314) return "F" + (code - 289);
        if (code >= 320 && code <= 329) return "Keypad " + (code - 320);
        switch (code) {
            case 32: return "Space";
            case 256: return "Escape";
            case 257: return "Enter";
            case 258: return "Tab";
            case 259: return "Backspace";
            case 262: return "Right Arrow";
            case 263: return "Left Arrow";
            case 264: return "Down Arrow";
            case 265: return "Up Arrow";
            case 340: return "Left Shift";
            case 341: return "Left Control";
            case 342: return "Left Alt";
            case 344: return "Right Shift";
            case 345: return "Right Control";
            case 346: return "Right Alt";
            case -1: return "Not Bound";
            default: return "Key " + code;
        }
    }
}
