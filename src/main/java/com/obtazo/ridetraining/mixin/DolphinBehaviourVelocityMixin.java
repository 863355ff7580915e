/*
 * Raises a dolphin-style swimming mount's speed after the stock velocity method returns. The
 * result is replaced with a copy scaled through method_1021 by the LIQUID-style factor from
 * RideTrainingData. That factor is looked up on the Pokemon that
 * VelocityScaleHelper.resolveClientPokemon picks for the vehicle.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.obtazo.ridetraining.RideTrainingData;
import com.obtazo.ridetraining.VelocityScaleHelper;

import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DolphinBehaviour.class)
public abstract class DolphinBehaviourVelocityMixin {

    @Inject(
            method = "velocity(Lcom/cobblemon/mod/common/api/riding/behaviour/types/liquid/DolphinSettings;Lcom/cobblemon/mod/common/api/riding/behaviour/types/liquid/DolphinState;Lcom/cobblemon/mod/common/entity/pokemon/PokemonEntity;Lnet/minecraft/class_1657;Lnet/minecraft/class_243;)Lnet/minecraft/class_243;",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void ridetraining$scaleDolphinVelocity(
            DolphinSettings settings,
            DolphinState state,
            PokemonEntity vehicle,
            class_1657 driver,
            class_243 input,
            CallbackInfoReturnable<class_243> cir
    ) {
        double scale = RideTrainingData.getVelocityScale(VelocityScaleHelper.resolveClientPokemon(vehicle), RidingStyle.LIQUID);
        // Only factors above 1 change anything, so training never slows the mount below its stock
        // speed. At 1.0 or below the original vector is returned untouched.
        if (scale <= 1.0) return;

        class_243 original = cir.getReturnValue();
        // A null stock result is left as it is, since there is nothing to scale.
        if (original == null) return;

        cir.setReturnValue(original.method_1021(scale));
    }
}
