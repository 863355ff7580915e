// Stand-in for Cobblemon's DolphinBehaviour (LIQUID): fast swimming along the input, gravity out of water.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1657;
import net.minecraft.class_243;

public class DolphinBehaviour {
    public static final DolphinBehaviour INSTANCE = new DolphinBehaviour();

    /** In water the input's upward part rises or dives at the top speed; out of water gravity pulls. */
    public class_243 velocity(DolphinSettings settings, DolphinState state, PokemonEntity vehicle, class_1657 driver, class_243 input) {
        double topSpeed = settings.stat(RidingStat.SPEED, vehicle);
        class_243 horizontal = RidingBehaviourSettings.steer(state, driver, input, topSpeed, settings.stat(RidingStat.ACCELERATION, vehicle));
        double vertical = vehicle.method_5799() || vehicle.method_5869()
                ? Math.max(-1.0, Math.min(1.0, input.field_1351)) * topSpeed
                : state.verticalSpeed - PokemonEntity.GRAVITY;
        state.verticalSpeed = vertical;
        return new class_243(horizontal.field_1352, vertical, horizontal.field_1350);
    }

    /** Locals: the STAMINA seconds (slots 5-6), then the per-tick drain (slot 7). Drains while swimming. */
    public void tickStamina(DolphinSettings settings, DolphinState state, PokemonEntity vehicle, class_1657 driver) {
        double seconds = settings.stat(RidingStat.STAMINA, vehicle);
        float drainRate = RidingBehaviourSettings.drainPerTick(seconds);
        RidingBehaviourSettings.drainOrRefill(state, drainRate, vehicle.method_18798().method_1027() > 0.01);
    }
}
