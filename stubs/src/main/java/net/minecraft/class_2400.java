// Stand-in for Minecraft's class_2400 (SimpleParticleType): a particle type without parameters.
package net.minecraft;

public final class class_2400 implements class_2394 {
    private final class_2960 id;

    class_2400(String id) {
        this.id = class_2960.method_60654(id);
    }

    @Override
    public class_2960 standinId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
