/*
 * Adjusts the swimming mount's stamina drain by rewriting the value the stock tickStamina stores
 * into local slot 7, which this handler treats as a per-tick drain rate. The rate is converted to
 * seconds and handed to RideTrainingData to pick a target duration. It is then converted back, so
 * the stock method goes on applying the adjusted rate itself.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.obtazo.ridetraining.RideTrainingData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(DolphinBehaviour.class)
public abstract class DolphinBehaviourStaminaMixin {

    @ModifyVariable(
            method = "tickStamina",
            at = @At(value = "STORE"),
            index = 7,
            remap = false
    )
    private float ridetraining$scaleLiquidStaminaDrain(
            float drainRate,
            DolphinSettings settings,
            DolphinState state,
            PokemonEntity vehicle
    ) {
        // Zero or negative rates are returned as they are, since the seconds conversion divides by
        // the rate.
        if (drainRate <= 0.0F) {
            return drainRate;
        }

        // Example: a rate of 0.0025 per tick gives 1 / 0.05 = 20 seconds; a 40-second target then
        // returns 1 / 800 = 0.00125.
        double vanillaSeconds = 1.0 / (drainRate * 20.0);
        int stamLevel = RideTrainingData.getStaminaLevel(vehicle.getPokemon());

        if (stamLevel <= 0
                && !RideTrainingData.hasStaminaOverride(vehicle.getPokemon())
                && !RideTrainingData.isGlobalStaminaCapBelowVanilla(vanillaSeconds)) {
            return drainRate;
        }

        double targetSeconds = RideTrainingData.getTargetStaminaSeconds(vanillaSeconds, stamLevel, vehicle.getPokemon());
        if (targetSeconds <= 0.0 || Double.isInfinite(targetSeconds) || Double.isNaN(targetSeconds)) {
            return drainRate;
        }

        return (float) (1.0 / (targetSeconds * 20.0));
    }
}
