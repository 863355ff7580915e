// Stand-in for Minecraft's class_2398 (ParticleTypes): the particle types the mod spawns (ids are the
// stand-in's labels).
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    public static final class_2400 field_11207 = new class_2400("minecraft:end_rod");
    public static final class_2400 field_11249 = new class_2400("minecraft:enchant");
    public static final class_2400 field_11220 = new class_2400("minecraft:totem_of_undying");
}
