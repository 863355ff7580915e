// Stand-in for Cobblemon's HorseSettings: LAND riding settings (stat ranges, speed/jump expressions) driving HorseBehaviour.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1657;
import net.minecraft.class_243;

public class HorseSettings extends RidingBehaviourSettings {
    private Expression speedExpr;
    private Expression jumpExpr;

    /** Top speed shown to players, in blocks per tick. */
    public Expression getSpeedExpr() {
        return speedExpr;
    }

    public HorseSettings speedExpr(double blocksPerTick) {
        this.speedExpr = new Expression(blocksPerTick);
        return this;
    }

    /** Jump launch speed, in blocks per tick. */
    public Expression getJumpExpr() {
        return jumpExpr;
    }

    public HorseSettings jumpExpr(double launchSpeed) {
        this.jumpExpr = new Expression(launchSpeed);
        return this;
    }

    @Override
    public RidingBehaviourState createState() {
        return new HorseState();
    }

    @Override
    public class_243 rideVelocity(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver, class_243 input) {
        return HorseBehaviour.INSTANCE.velocity(this, (HorseState) state, vehicle, driver, input);
    }

    @Override
    public void rideStamina(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver) {
        HorseBehaviour.INSTANCE.tickStamina(this, (HorseState) state, vehicle, driver);
    }
}
