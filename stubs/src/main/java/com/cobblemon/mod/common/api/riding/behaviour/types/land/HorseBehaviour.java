// Stand-in for Cobblemon's HorseBehaviour (LAND): ground movement with jumps, stamina drained while moving.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1657;
import net.minecraft.class_243;

public class HorseBehaviour {
    public static final HorseBehaviour INSTANCE = new HorseBehaviour();

    /** Horizontal from the input; on the ground an upward input jumps with the JUMP stat, in the air gravity pulls. */
    public class_243 velocity(HorseSettings settings, HorseState state, PokemonEntity vehicle, class_1657 driver, class_243 input) {
        class_243 horizontal = RidingBehaviourSettings.steer(state, driver, input,
                settings.stat(RidingStat.SPEED, vehicle), settings.stat(RidingStat.ACCELERATION, vehicle));
        double vertical = vehicle.method_24828()
                ? (input.field_1351 > 0.0 ? settings.stat(RidingStat.JUMP, vehicle) : 0.0)
                : state.verticalSpeed - PokemonEntity.GRAVITY;
        state.verticalSpeed = vertical;
        return new class_243(horizontal.field_1352, vertical, horizontal.field_1350);
    }

    /** The per-tick drain is the first local (slot 5): a full bar lasts the STAMINA stat in seconds while moving. */
    public void tickStamina(HorseSettings settings, HorseState state, PokemonEntity vehicle, class_1657 driver) {
        float drainRate = RidingBehaviourSettings.drainPerTick(settings.stat(RidingStat.STAMINA, vehicle));
        RidingBehaviourSettings.drainOrRefill(state, drainRate, vehicle.method_18798().method_37267() > 0.01);
    }
}
