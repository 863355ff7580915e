// Stand-in for Cobblemon's SubmarineBehaviour (LIQUID): slow steady underwater travel, stamina used only submerged.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1657;
import net.minecraft.class_243;

public class SubmarineBehaviour {
    public static final SubmarineBehaviour INSTANCE = new SubmarineBehaviour();

    /** In water it moves along the whole input (vertical at half the top speed) and floats still; out of water it sinks. */
    public class_243 velocity(SubmarineSettings settings, SubmarineState state, PokemonEntity vehicle, class_1657 driver, class_243 input) {
        double topSpeed = settings.stat(RidingStat.SPEED, vehicle);
        class_243 horizontal = RidingBehaviourSettings.steer(state, driver, input, topSpeed, settings.stat(RidingStat.ACCELERATION, vehicle));
        double vertical = vehicle.method_5799() || vehicle.method_5869()
                ? Math.max(-1.0, Math.min(1.0, input.field_1351)) * topSpeed * 0.5
                : state.verticalSpeed - PokemonEntity.GRAVITY;
        state.verticalSpeed = vertical;
        return new class_243(horizontal.field_1352, vertical, horizontal.field_1350);
    }

    /** Locals: submerged (slot 5), the STAMINA seconds (6-7), the per-tick drain (8). Drains only submerged and moving. */
    public void tickStamina(SubmarineSettings settings, SubmarineState state, PokemonEntity vehicle, class_1657 driver) {
        boolean submerged = vehicle.method_5869();
        double seconds = settings.stat(RidingStat.STAMINA, vehicle);
        float drainRate = RidingBehaviourSettings.drainPerTick(seconds);
        RidingBehaviourSettings.drainOrRefill(state, drainRate, submerged && vehicle.method_18798().method_1027() > 0.01);
    }
}
