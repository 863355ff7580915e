/*
 * Adjusts the submarine-style mount's stamina drain by rewriting the value the stock tickStamina
 * stores into local slot 8, used here as a per-tick drain rate. The rate is turned into seconds,
 * RideTrainingData picks a target duration, and the inverse conversion yields the rate the stock
 * method then applies.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.obtazo.ridetraining.RideTrainingData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(SubmarineBehaviour.class)
public abstract class SubmarineBehaviourStaminaMixin {

    @ModifyVariable(
            method = "tickStamina",
            at = @At(value = "STORE"),
            index = 8,
            remap = false
    )
    private float ridetraining$scaleSubmarineStaminaDrain(
            float drainRate,
            SubmarineSettings settings,
            SubmarineState state,
            PokemonEntity vehicle
    ) {
        if (drainRate <= 0.0F) {
            return drainRate;
        }

        // Example: 0.005 per tick gives 1 / 0.1 = 10 seconds; a 15-second target returns 1 / 300,
        // about 0.00333.
        double vanillaSeconds = 1.0 / (drainRate * 20.0);
        int stamLevel = RideTrainingData.getStaminaLevel(vehicle.getPokemon());

        // Mounts with no level, no override and no global cap below the stock time keep the stock
        // rate.
        if (stamLevel <= 0
                && !RideTrainingData.hasStaminaOverride(vehicle.getPokemon())
                && !RideTrainingData.isGlobalStaminaCapBelowVanilla(vanillaSeconds)) {
            return drainRate;
        }

        double targetSeconds = RideTrainingData.getTargetStaminaSeconds(vanillaSeconds, stamLevel, vehicle.getPokemon());
        // Non-finite or non-positive targets fall back to the stock rate.
        if (targetSeconds <= 0.0 || Double.isInfinite(targetSeconds) || Double.isNaN(targetSeconds)) {
            return drainRate;
        }

        return (float) (1.0 / (targetSeconds * 20.0));
    }
}
