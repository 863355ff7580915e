// Stand-in for Minecraft's class_2394 (ParticleEffect).
package net.minecraft;

public interface class_2394 {
    /** Host helper: the particle's id. */
    class_2960 standinId();
}
