// Stand-in for Minecraft's class_124 (Formatting): the colours the mod uses, with their code.
package net.minecraft;

public enum class_124 {
    field_1063('8'), // DARK_GRAY
    field_1078('9'), // BLUE
    field_1060('a'), // GREEN
    field_1075('b'), // AQUA
    field_1061('c'), // RED
    field_1076('d'), // LIGHT_PURPLE
    field_1054('e'), // YELLOW
    field_1068('f'), // WHITE
    field_1065('6'), // GOLD
    field_1080('7'); // GRAY

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
