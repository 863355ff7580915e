// Stand-in for Cobblemon's BirdSettings: AIR riding settings (stat ranges, speed expressions) driving BirdBehaviour.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1657;
import net.minecraft.class_243;

public class BirdSettings extends RidingBehaviourSettings {
    private Expression speedExpr;

    /** Top speed shown to players, in blocks per tick. */
    public Expression getSpeedExpr() {
        return speedExpr;
    }

    @Override
    public RidingBehaviourState createState() {
        return new BirdState();
    }

    @Override
    public class_243 rideVelocity(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver, class_243 input) {
        return BirdBehaviour.INSTANCE.velocity(this, (BirdState) state, vehicle, driver, input);
    }

    @Override
    public void rideStamina(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver) {
        BirdBehaviour.INSTANCE.tickStamina(this, (BirdState) state, vehicle, driver);
    }
}
