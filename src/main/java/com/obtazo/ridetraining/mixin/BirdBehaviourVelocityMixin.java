/*
 * Raises a flying mount's speed by replacing the velocity the stock method returns with a copy
 * scaled through method_1021. The scale comes from RideTrainingData for the AIR style. It is
 * looked up on the Pokemon that VelocityScaleHelper.resolveClientPokemon picks for the vehicle.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.obtazo.ridetraining.RideTrainingData;
import com.obtazo.ridetraining.VelocityScaleHelper;

import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BirdBehaviour.class)
public abstract class BirdBehaviourVelocityMixin {

    @Inject(
            method = "velocity(Lcom/cobblemon/mod/common/api/riding/behaviour/types/air/BirdSettings;Lcom/cobblemon/mod/common/api/riding/behaviour/types/air/BirdState;Lcom/cobblemon/mod/common/entity/pokemon/PokemonEntity;Lnet/minecraft/class_1657;Lnet/minecraft/class_243;)Lnet/minecraft/class_243;",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void ridetraining$scaleBirdVelocity(
            BirdSettings settings,
            BirdState state,
            PokemonEntity vehicle,
            class_1657 driver,
            class_243 input,
            CallbackInfoReturnable<class_243> cir
    ) {
        Pokemon pokemon = VelocityScaleHelper.resolveClientPokemon(vehicle);
        double scale = RideTrainingData.getVelocityScale(pokemon, RidingStyle.AIR);
        // Scales of 1 or less return early, so training can raise the stock velocity but never
        // lower it. A scale of exactly 1.0 also skips the work of building a new vector.
        if (scale <= 1.0) return;

        class_243 original = cir.getReturnValue();
        // A null stock result is passed on unchanged instead of being scaled.
        if (original == null) return;

        cir.setReturnValue(original.method_1021(scale));
    }
}
