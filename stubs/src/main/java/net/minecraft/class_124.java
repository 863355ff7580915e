// Stand-in for Minecraft's class_124 (Formatting): the colours the mod uses, with their code and RGB value.
package net.minecraft;

public enum class_124 {
    field_1063("DARK_GRAY", '8', 0x555555),
    field_1078("BLUE", '9', 0x5555FF),
    field_1060("GREEN", 'a', 0x55FF55),
    field_1075("AQUA", 'b', 0x55FFFF),
    field_1061("RED", 'c', 0xFF5555),
    field_1076("LIGHT_PURPLE", 'd', 0xFF55FF),
    field_1054("YELLOW", 'e', 0xFFFF55),
    field_1068("WHITE", 'f', 0xFFFFFF),
    field_1065("GOLD", '6', 0xFFAA00),
    field_1080("GRAY", '7', 0xAAAAAA);

    private final String displayName;
    private final char code;
    private final int color;

    class_124(String displayName, char code, int color) {
        this.displayName = displayName;
        this.code = code;
        this.color = color;
    }

    /** getColorValue */
    public Integer method_532() {
        return color;
    }

    /** isColor */
    public boolean method_543() {
        return true;
    }

    public char code() {
        return code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
