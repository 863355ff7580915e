/*
 * Adjusts the land mount's stamina drain by rewriting the value the stock tickStamina stores into
 * local slot 5, treated here as a per-tick drain rate. The rate becomes a duration in seconds and
 * RideTrainingData picks a target duration from it. The target is turned back into a rate for the
 * stock method to use.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.obtazo.ridetraining.RideTrainingData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(HorseBehaviour.class)
public abstract class HorseBehaviourStaminaMixin {

    @ModifyVariable(
            method = "tickStamina",
            at = @At(value = "STORE"),
            index = 5,
            remap = false
    )
    private float ridetraining$scaleStaminaDrain(
            float drainRate,
            HorseSettings settings,
            HorseState state,
            PokemonEntity vehicle
    ) {
        if (drainRate <= 0.0F) {
            return drainRate;
        }

        // Example: 0.001 per tick gives 1 / 0.02 = 50 seconds of stamina.
        double vanillaSeconds = 1.0 / (drainRate * 20.0);
        int stamLevel = RideTrainingData.getStaminaLevel(vehicle.getPokemon());

        // Without a level, an override or a global cap below the stock duration, the stock rate is
        // kept.
        if (stamLevel <= 0
                && !RideTrainingData.hasStaminaOverride(vehicle.getPokemon())
                && !RideTrainingData.isGlobalStaminaCapBelowVanilla(vanillaSeconds)) {
            return drainRate;
        }

        double targetSeconds = RideTrainingData.getTargetStaminaSeconds(vanillaSeconds, stamLevel, vehicle.getPokemon());
        // An unusable target keeps the stock rate, so no division by zero or non-finite rate
        // reaches the stock method.
        if (targetSeconds <= 0.0 || Double.isInfinite(targetSeconds) || Double.isNaN(targetSeconds)) {
            return drainRate;
        }

        return (float) (1.0 / (targetSeconds * 20.0));
    }
}
