/*
 * The berry takes effect only on the server; the client side returns field_5812 without touching
 * any data. On the server, it checks ride support and whether stamina can still improve, adds
 * progress scaled from the current level's milestone, and at most one level-up per use, carrying
 * any surplus progress forward. Every server-side success consumes one berry, and both rejection
 * paths leave the stack intact.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Stamina training berry: used on a {@link PokemonEntity} that supports at
 * least one riding style, it adds
 * {@code threshold * berryProgressFraction * berryXpMultiplier * 0.5} to the
 * Pokemon's shared stamina progress. Once the current milestone is reached,
 * {@link RideTrainingData#applyStaminaLevelUpItem} levels the stamina stat.
 */
public final class StaminaBerryItem extends class_1792 {

    public StaminaBerryItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity,
                                  class_1268 hand) {
        if (!(entity instanceof PokemonEntity pokemonEntity)) {
            // Any entity other than a PokemonEntity gets field_5811, and the stack is left
            // unchanged.
            return class_1269.field_5811;
        }
        if (user.method_37908().method_8608()) {
            return class_1269.field_5812;
        }

        RideTrainingConfig config = RideTrainingMod.getConfig();
        if (!hasAnyRideSupport(pokemonEntity)) {
            if (user instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43471("text.ridetraining.item.no_ride_support").method_27692(class_124.field_1061), false);
            }
            // Both rejections return field_5814, which leaves the berry unconsumed. The message is
            // sent only when the user is a class_3222.
            return class_1269.field_5814;
        }

        if (!RideTrainingData.canImproveStaminaViaItem(pokemonEntity.getPokemon())) {
            if (user instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43471("text.ridetraining.stamina_berry.no_more").method_27692(class_124.field_1061), false);
            }
            return class_1269.field_5814;
        }

        int currentLevel = RideTrainingData.getStaminaLevel(pokemonEntity.getPokemon());
        double milestoneThreshold = RideTrainingData.getStaminaMilestoneThreshold(currentLevel, config);
        // Example: threshold 100, berryProgressFraction 0.25 and berryXpMultiplier 2.0 give 100 ×
        // 0.25 × 2.0 × 0.5 = 25, so four berries reach the milestone.
        double progressGain = milestoneThreshold
                * config.berryProgressFraction
                * config.berryXpMultiplier
                * 0.5;
        RideTrainingData.addStaminaProgress(pokemonEntity.getPokemon(), progressGain);

        boolean leveledUp = false;
        // Only one milestone is applied per use. Progress 90 + 25 = 115 reaches 100, so 100 is
        // subtracted, 15 carries over, and the level-up is attempted.
        if (RideTrainingData.getStaminaProgress(pokemonEntity.getPokemon()) >= milestoneThreshold
                && RideTrainingData.canImproveStaminaViaItem(pokemonEntity.getPokemon())) {
            RideTrainingData.subtractStaminaProgress(pokemonEntity.getPokemon(), milestoneThreshold);
            leveledUp = RideTrainingData.applyStaminaLevelUpItem(pokemonEntity, config);
        }

        // Users that are not class_3222 still get the progress and lose the berry; they just
        // receive no message.
        if (user instanceof class_3222 serverPlayer) {
            if (leveledUp) {
                RideTrainingMod.spawnLevelUpParticles(pokemonEntity, false);
                // The level is read again after the level-up so that the message shows the new
                // value.
                int newLevel = RideTrainingData.getStaminaLevel(pokemonEntity.getPokemon());
                serverPlayer.method_7353(class_2561.method_43470("\u2726 ")
                        .method_27692(class_124.field_1065)
                        .method_10852(class_2561.method_43470(
                                pokemonEntity.getPokemon().getDisplayName(false).getString())
                                .method_27692(class_124.field_1054))
                        .method_10852(class_2561.method_43470(" Stamina Lv." + newLevel + "/25  (all styles)")
                                .method_27692(class_124.field_1076)), false);
                // Milestone checks and the client sync run only on the level-up path.
                AchievementSystem.checkStaminaLevelMilestones(serverPlayer, pokemonEntity.getPokemon());
                RideTrainingMod.syncTrainingData(serverPlayer, pokemonEntity.getPokemon());
            } else {
                // The "0.#" format keeps at most one decimal: 42.06 prints as "42.1" and 50.0 as
                // "50".
                double percent = RideTrainingData.getStaminaProgressPercent(
                        pokemonEntity.getPokemon(), config);
                serverPlayer.method_7353(class_2561.method_43470("\u2726 ")
                        .method_27692(class_124.field_1065)
                        .method_10852(class_2561.method_43470(
                                pokemonEntity.getPokemon().getDisplayName(false).getString())
                                .method_27692(class_124.field_1054))
                        .method_10852(class_2561.method_43470(" stamina training progress: ")
                                .method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43470(
                                new DecimalFormat("0.#").format(percent) + "% to next level")
                                .method_27692(class_124.field_1075)), false);
            }
        }

        // One berry is taken on every server-side success, whether or not a level was gained.
        stack.method_7934(1);
        return class_1269.field_5812;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.ridetraining.stamina_berry.tooltip.primary")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.ridetraining.stamina_berry.tooltip.secondary")
                .method_27692(class_124.field_1063));
    }

    /**
     * Checks the entity's own ride properties. The result is true only when they are non-null and
     * have at least one behaviour.
     */
    private static boolean hasAnyRideSupport(PokemonEntity pokemonEntity) {
        RidingProperties props = pokemonEntity.getRideProp();
        Map<RidingStyle, ?> behaviours = props == null ? null : props.getBehaviours();
        return behaviours != null && !behaviours.isEmpty();
    }
}
