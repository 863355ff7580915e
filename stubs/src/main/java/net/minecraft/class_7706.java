// Stand-in for Minecraft's class_7706 (ItemGroups): the keys of the creative tabs the mod adds to.
package net.minecraft;

public final class class_7706 {
    private class_7706() {}

    /** TOOLS (tools and utilities) */
    public static final class_5321<class_1761> field_41060 =
        class_5321.method_29179(class_7924.field_44688, class_2960.method_60654("tools_and_utilities"));
    /** INGREDIENTS */
    public static final class_5321<class_1761> field_41062 =
        class_5321.method_29179(class_7924.field_44688, class_2960.method_60654("ingredients"));
}
