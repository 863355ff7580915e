/*
 * Raises a land mount's speed once the stock velocity method returns. A new vector is built whose
 * field_1352 and field_1350 are multiplied by the LAND-style factor from RideTrainingData. The
 * factor is looked up on the Pokemon that VelocityScaleHelper.resolveClientPokemon picks for the
 * vehicle.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.obtazo.ridetraining.RideTrainingData;
import com.obtazo.ridetraining.VelocityScaleHelper;

import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HorseBehaviour.class)
public abstract class HorseBehaviourVelocityMixin {

    @Inject(
            method = "velocity(Lcom/cobblemon/mod/common/api/riding/behaviour/types/land/HorseSettings;Lcom/cobblemon/mod/common/api/riding/behaviour/types/land/HorseState;Lcom/cobblemon/mod/common/entity/pokemon/PokemonEntity;Lnet/minecraft/class_1657;Lnet/minecraft/class_243;)Lnet/minecraft/class_243;",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void ridetraining$scaleHorseVelocity(
            HorseSettings settings,
            HorseState state,
            PokemonEntity vehicle,
            class_1657 driver,
            class_243 input,
            CallbackInfoReturnable<class_243> cir
    ) {
        double scale = RideTrainingData.getVelocityScale(VelocityScaleHelper.resolveClientPokemon(vehicle), RidingStyle.LAND);
        // Factors of 1 or below end here, so the stock result stands and training can only add
        // speed.
        if (scale <= 1.0) return;

        class_243 original = cir.getReturnValue();
        // A null stock result is left alone rather than rebuilt.
        if (original == null) return;

        // Only horizontal movement is scaled; vertical velocity is left untouched
        cir.setReturnValue(new class_243(original.field_1352 * scale, original.field_1351, original.field_1350 * scale));
    }
}
