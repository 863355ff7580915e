/*
 * Replaces the flying mount's stamina tick whenever ride training changes it. The handler turns
 * the stock stamina stat into a duration in seconds and checks RideTrainingData for a training
 * level, a per-Pokemon override or a lower global cap. Only when one of these applies does it
 * cancel the original and update the stamina state itself.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.SidedRidingState;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdState;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.obtazo.ridetraining.RideTrainingData;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BirdBehaviour.class)
public abstract class BirdBehaviourStaminaMixin {

    @Inject(
            method = "tickStamina",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void ridetraining$overrideBirdStaminaDrain(
            BirdSettings settings,
            BirdState state,
            PokemonEntity vehicle,
            class_1657 driver,
            CallbackInfo ci
    ) {
        double baseSeconds = settings.calculate(RidingStat.STAMINA, vehicle.getPokemon().getRideBoost(RidingStat.STAMINA));

        // A non-finite or non-positive duration gives no baseline to scale, so the stock tick
        // runs.
        if (!Double.isFinite(baseSeconds) || baseSeconds <= 0.0) {
            return;
        }

        int stamLevel = RideTrainingData.getStaminaLevel(vehicle.getPokemon());
        // No level, no override and no global cap below the stock time means there is nothing to
        // change.
        if (stamLevel <= 0
                && !RideTrainingData.hasStaminaOverride(vehicle.getPokemon())
                && !RideTrainingData.isGlobalStaminaCapBelowVanilla(baseSeconds)) {
            return;
        }

        // Cancelling only after the early exits leaves every unaltered mount on the stock logic.
        ci.cancel();

        double targetSeconds = RideTrainingData.getTargetStaminaSeconds(baseSeconds, stamLevel, vehicle.getPokemon());
        if (!Double.isFinite(targetSeconds) || targetSeconds <= 0.0) {
            return;
        }

        // A full bar of 1.0 lasts targetSeconds at 20 ticks per second. A 30-second target gives
        // 1/600 per tick, and idle refill at four times that rate takes 7.5 seconds from empty.
        float drainRate = (float) (1.0 / (targetSeconds * 20.0));

        SidedRidingState<Float> stamState = state.getStamina();
        float currentStam = stamState.get();
        boolean isMoving = vehicle.method_18798().method_37267() > 0.01;

        // Drains while moving, regenerates four times as fast while idle
        float newStam = isMoving ? Math.max(0F, currentStam - drainRate) : Math.min(1F, currentStam + (drainRate * 4F));
        stamState.set(newStam, true);
    }
}
