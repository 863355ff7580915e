// Stand-in for Minecraft's class_1309 (LivingEntity): health, status effects that count down, and
// air: while submerged, air = method_6130(air) each tick (drowning at -20 costs 2 health and resets
// to 0); otherwise air refills by 4 up to method_5748().
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private float health = 20.0f;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_1937 world) {
        super(world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_5869()) {
            method_5855(method_6130(method_5669()));
            if (method_5669() <= -20) {
                method_5855(0);
                method_6033(method_6032() - 2.0f);
            }
        } else if (method_5669() < method_5748()) {
            method_5855(getNextAirOnLand(method_5669()));
        }
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().method_5585()) it.remove();
        }
    }

    /** getNextAirUnderwater: the air left after one tick under water. */
    protected int method_6130(int air) {
        return air - 1;
    }

    /** The air after one tick out of water. */
    protected int getNextAirOnLand(int air) {
        return Math.min(air + 4, method_5748());
    }

    // --- health ----------------------------------------------------------------------------------------

    /** getHealth / setHealth / getMaxHealth / isAlive */
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0f, Math.min(health, method_6063())); }
    public float method_6063() { return 20.0f; }

    // --- status effects --------------------------------------------------------------------------------

    /** addStatusEffect: adds, or upgrades an existing one (higher amplifier, or same and longer) */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        if (old == null || effect.method_5578() > old.method_5578()
            || (effect.method_5578() == old.method_5578() && effect.method_5584() > old.method_5584())) {
            effects.put(effect.method_5579(), effect);
            return true;
        }
        return false;
    }

    /** getStatusEffect */
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }
}
