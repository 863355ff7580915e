/*
 * Keeps a player who rides a mount supporting the LIQUID style from losing air underwater. It
 * answers getNextAirUnderwater with player.method_5748() before the stock calculation runs.
 * Non-player entities, and players not on a PokemonEntity, fall through to the original.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.obtazo.ridetraining.RideTrainingData;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class PlayerDrowningMixin {

    @Inject(method = "getNextAirUnderwater", at = @At("HEAD"), cancellable = true)
    private void ridetraining$cancelAirDrain(int currentAir, CallbackInfoReturnable<Integer> cir) {
        // The cast through Object is the usual way for a mixin to reach the instance it is merged
        // into.
        class_1309 self = (class_1309) (Object) this;
        if (!(self instanceof class_1657 player)) {
            return;
        }

        if (!(player.method_5854() instanceof PokemonEntity pokemonEntity)) {
            return;
        }

        if (!RideTrainingData.supportsStyle(pokemonEntity, RidingStyle.LIQUID)) {
            return;
        }

        // Riders of swimming mounts keep full air
        cir.setReturnValue(player.method_5748());
    }
}
