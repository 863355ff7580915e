// Stand-in for Minecraft's class_1836 (TooltipType): basic or advanced tooltips.
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false;
    class_1836 field_41071 = () -> true;

    /** isAdvanced */
    boolean method_8035();
}
