// Stand-in for Cobblemon's BirdBehaviour (AIR): flight along the input, climbing and diving with it.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1657;
import net.minecraft.class_243;

public class BirdBehaviour {
    public static final BirdBehaviour INSTANCE = new BirdBehaviour();

    /** Horizontal from the input; the input's upward part climbs (or dives) at half the top speed. */
    public class_243 velocity(BirdSettings settings, BirdState state, PokemonEntity vehicle, class_1657 driver, class_243 input) {
        double topSpeed = settings.stat(RidingStat.SPEED, vehicle);
        class_243 horizontal = RidingBehaviourSettings.steer(state, driver, input, topSpeed, settings.stat(RidingStat.ACCELERATION, vehicle));
        double vertical = Math.max(-1.0, Math.min(1.0, input.field_1351)) * topSpeed * 0.5;
        return new class_243(horizontal.field_1352, vertical, horizontal.field_1350);
    }

    /** Drains while flying (a full bar lasts the STAMINA stat in seconds), refills twice as fast while hovering. */
    public void tickStamina(BirdSettings settings, BirdState state, PokemonEntity vehicle, class_1657 driver) {
        float drainRate = RidingBehaviourSettings.drainPerTick(settings.stat(RidingStat.STAMINA, vehicle));
        RidingBehaviourSettings.drainOrRefill(state, drainRate, vehicle.method_18798().method_1027() > 0.01);
    }
}
