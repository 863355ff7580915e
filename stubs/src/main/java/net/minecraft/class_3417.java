// Stand-in for Minecraft's class_3417 (SoundEvents): the vanilla level-up sound, plus Cobblemon's
// gui.levelup sound that the real Cobblemon registers (registered here so the mod finds it).
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    /** ENTITY_PLAYER_LEVELUP */
    public static final class_3414 field_14709 = class_3414.method_47908(class_2960.method_60654("minecraft:entity.player.levelup"));

    static void bootstrap(class_2378<class_3414> registry) {
        class_2378.method_10230(registry, field_14709.method_14833(), field_14709);
        class_2960 cobblemonLevelUp = class_2960.method_60655("cobblemon", "gui.levelup");
        class_2378.method_10230(registry, cobblemonLevelUp, class_3414.method_47908(cobblemonLevelUp));
    }
}
