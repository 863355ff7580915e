// Stand-in for Cobblemon's SubmarineSettings: LIQUID riding settings (stat ranges) driving SubmarineBehaviour.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1657;
import net.minecraft.class_243;

public class SubmarineSettings extends RidingBehaviourSettings {

    @Override
    public RidingBehaviourState createState() {
        return new SubmarineState();
    }

    @Override
    public class_243 rideVelocity(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver, class_243 input) {
        return SubmarineBehaviour.INSTANCE.velocity(this, (SubmarineState) state, vehicle, driver, input);
    }

    @Override
    public void rideStamina(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver) {
        SubmarineBehaviour.INSTANCE.tickStamina(this, (SubmarineState) state, vehicle, driver);
    }
}
