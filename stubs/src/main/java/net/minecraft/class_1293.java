// Stand-in for Minecraft's class_1293 (StatusEffectInstance): effect, remaining duration (ticks), amplifier.
package net.minecraft;

public final class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffectType */
    public class_6880<class_1291> method_5579() { return type; }
    /** getDuration */
    public int method_5584() { return duration; }
    /** getAmplifier */
    public int method_5578() { return amplifier; }

    /** update: counts one tick down; false once expired. */
    boolean method_5585() {
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return type.standinId() + " x" + (amplifier + 1) + ", Duration: " + duration;
    }
}
