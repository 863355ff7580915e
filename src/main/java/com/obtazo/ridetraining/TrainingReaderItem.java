/*
 * Defines an item whose entity interaction, when the target is a PokemonEntity and the user is a
 * class_3222, sends that player a pager report built by RideTrainingTexts from the mod's current
 * config.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Riding Pager: used on a {@link PokemonEntity}, it sends the pager report for that Pokémon. It is
 * never used up.
 */
public final class TrainingReaderItem extends class_1792 {

    public TrainingReaderItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * The stack count is never read or changed in this method, so every call leaves the item in
     * the hand.
     */
    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        // Any non-Pokémon target returns field_5811 at once and nothing is sent.
        if (!(entity instanceof PokemonEntity pokemonEntity)) {
            return class_1269.field_5811;
        }
        // When method_8608 on the user's world is true, the call returns field_5812 with no
        // report, so only the other side builds and sends it.
        if (user.method_37908().method_8608()) {
            return class_1269.field_5812;
        }
        if (user instanceof class_3222 serverPlayer) {
            RideTrainingTexts.sendPagerReport(serverPlayer, pokemonEntity, RideTrainingMod.getConfig());
        }
        return class_1269.field_5812;
    }
}
