/*
 * Hooks the end of every Pokemon entity tick on the server and, on every twentieth tick, calls
 * RideTrainingMod.applyOverflowOverrides for entities whose Pokemon carry ride training data.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.obtazo.ridetraining.RideTrainingData;
import com.obtazo.ridetraining.RideTrainingMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PokemonEntity.class)
public abstract class PokemonEntityRideStatMixin {
    /**
     * TAIL runs this after the entity's own tick logic, so the overrides sit on top of whatever
     * that tick set.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void ridetraining$applyOverflowOverrides(CallbackInfo callbackInfo) {
        // The double cast lets this mixin class refer to the PokemonEntity instance it is merged
        // into.
        PokemonEntity self = (PokemonEntity) (Object) this;
        // Server side only
        if (self.method_37908().method_8608()) {
            return;
        }
        // Run once every 20 ticks
        if (self.field_6012 % 20 != 0) {
            return;
        }
        // Skip Pokemon without ride training data
        var pokemonData = self.getPokemon().getPersistentData();
        if (!pokemonData.method_10545(RideTrainingData.TRAINING_ROOT)) {
            return;
        }
        RideTrainingMod.applyOverflowOverrides(self);
    }
}
