// Stand-in for Minecraft's class_124 (Formatting): the colours the mod uses, with their code.
package net.minecraft;

public enum class_124 {
    field_1063("DARK_GRAY", '8'),
    field_1078("BLUE", '9'),
    field_1060("GREEN", 'a'),
    field_1075("AQUA", 'b'),
    field_1061("RED", 'c'),
    field_1076("LIGHT_PURPLE", 'd'),
    field_1054("YELLOW", 'e'),
    field_1068("WHITE", 'f'),
    field_1065("GOLD", '6'),
    field_1080("GRAY", '7');

    private final String displayName;
    private final char code;

    class_124(String displayName, char code) {
        this.displayName = displayName;
        this.code = code;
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
