// Stand-in for Cobblemon's DolphinSettings: LIQUID riding settings (stat ranges, speed/jump expressions) driving DolphinBehaviour.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1657;
import net.minecraft.class_243;

public class DolphinSettings extends RidingBehaviourSettings {
    private Expression speedExpr;
    private Expression jumpExpr;

    /** Top speed shown to players, in blocks per tick. */
    public Expression getSpeedExpr() {
        return speedExpr;
    }

    /** Jump launch speed, in blocks per tick. */
    public Expression getJumpExpr() {
        return jumpExpr;
    }

    @Override
    public RidingBehaviourState createState() {
        return new DolphinState();
    }

    @Override
    public class_243 rideVelocity(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver, class_243 input) {
        return DolphinBehaviour.INSTANCE.velocity(this, (DolphinState) state, vehicle, driver, input);
    }

    @Override
    public void rideStamina(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver) {
        DolphinBehaviour.INSTANCE.tickStamina(this, (DolphinState) state, vehicle, driver);
    }
}
