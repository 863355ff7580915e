/*
 * Handles using the riding upgrade item on an entity by turning a fixed share of each improvable
 * riding style's milestone threshold into training progress. The Pokémon's styles come from its
 * ride behaviours, and the use is refused if there are none or if none can still improve. Progress
 * at or above the threshold is spent in a loop of level-ups, each filed as native, overflow or
 * stamina to build the chat feedback. All progress, level and threshold state is read and written
 * through RideTrainingData, and config values come from RideTrainingMod.getConfig().
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.text.DecimalFormat;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * Consumable item for riding training.
 *
 * <p>Using it on a Pokémon adds training progress to every supported riding
 * style that can still improve, applies any level-ups that progress reaches,
 * and consumes one item per use.</p>
 */
public final class RidingUpgradeItem extends class_1792 {

    public RidingUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        // Only Pokémon entities are handled; any other target returns field_5811 and leaves the
        // stack untouched.
        if (!(entity instanceof PokemonEntity pokemonEntity)) {
            return class_1269.field_5811;
        }

        // When method_8608 on the user's world is true the method returns field_5812 at once, so
        // no progress, messages or item consumption happen in that branch.
        if (user.method_37908().method_8608()) {
            return class_1269.field_5812;
        }

        RideTrainingConfig config = RideTrainingMod.getConfig();
        // An entity with no ride properties or an empty behaviour map yields an empty set here.
        Set<RidingStyle> supportedStyles = supportedStyles(pokemonEntity);

        // Neither rejection below consumes the item, because both return field_5814 before the
        // stack is decremented.
        if (supportedStyles.isEmpty()) {
            if (user instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43471("text.ridetraining.item.no_ride_support")
                        .method_27692(class_124.field_1061), false);
            }
            return class_1269.field_5814;
        }

        // Pre-check so the item is refused when every supported style is already capped, instead
        // of being used up for nothing.
        boolean anyCanImprove = false;
        for (RidingStyle style : supportedStyles) {
            if (canProgress(pokemonEntity, style, config)) {
                anyCanImprove = true;
                break;
            }
        }

        if (!anyCanImprove) {
            if (user instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43471("text.ridetraining.upgrade.no_more")
                        .method_27692(class_124.field_1061), false);
            }
            return class_1269.field_5814;
        }

        // Level-ups are reported in three groups: native training levels,
        // overflow levels, and stamina levels.
        EnumSet<RidingStyle> trainingLevelled = EnumSet.noneOf(RidingStyle.class);
        EnumSet<RidingStyle> overflowLevelled = EnumSet.noneOf(RidingStyle.class);
        boolean staminaLevelled = false;

        for (RidingStyle style : supportedStyles) {
            // Capped styles get no progress and no level-up attempts.
            if (!canProgress(pokemonEntity, style, config)) {
                continue;
            }
            double threshold   = RideTrainingData.getStyleMilestoneThreshold(pokemonEntity, style, config);
            // Gain is half the threshold scaled by both config factors, e.g. threshold 200,
            // berryProgressFraction 0.5 and berryXpMultiplier 1.0 give 200 × 0.5 × 1.0 × 0.5 = 50
            // progress.
            double progressGain = threshold * config.berryProgressFraction * config.berryXpMultiplier * 0.5;
            RideTrainingData.addProgress(pokemonEntity.getPokemon(), style, progressGain);

            // Spends accumulated progress on as many level-ups as it covers and carries the rest
            // over: with a threshold that stays 100 and progress 230, two passes level up and
            // leave 30.
            while (true) {
                // The threshold is read again on every pass instead of reusing the one from the
                // gain calculation, so both the comparison and the amount subtracted follow the
                // threshold that applies after the previous level-up.
                double stepThreshold = RideTrainingData.getStyleMilestoneThreshold(pokemonEntity, style, config);
                if (RideTrainingData.getProgress(pokemonEntity.getPokemon(), style) < stepThreshold) {
                    break;
                }

                // Determine which display group this level-up belongs to before applying it.
                boolean nativePhase   = RideTrainingData.canImproveNativeStyle(pokemonEntity.getPokemon(), style, config);
                // Overflow is considered only once native training cannot improve; if neither
                // applies, the level-up counts as stamina.
                boolean overflowPhase = !nativePhase
                        && RideTrainingData.canImproveOverflowStyle(pokemonEntity, style, config);

                // A false result ends the loop without subtracting, so leftover progress stays
                // stored and the loop cannot repeat on progress that can no longer be spent.
                if (!RideTrainingData.applyLevelUp(pokemonEntity, style, config)) {
                    break; // fully capped, no further level-ups possible
                }

                // Only the threshold that was compared is removed, so any surplus carries into the
                // next pass.
                RideTrainingData.subtractProgress(pokemonEntity.getPokemon(), style, stepThreshold);

                if (nativePhase) {
                    trainingLevelled.add(style);
                } else if (overflowPhase) {
                    overflowLevelled.add(style);
                } else {
                    staminaLevelled = true;
                }
            }
        }

        // ── Player feedback ────────────────────────────────────────────────────
        if (user instanceof class_3222 serverPlayer) {
            // No group received a level-up, so only the percentage toward the next level is
            // reported.
            if (trainingLevelled.isEmpty() && overflowLevelled.isEmpty() && !staminaLevelled) {
                // Progress granted but no full level reached yet — show progress percentage
                RidingStyle any = supportedStyles.stream()
                        .filter(s -> canProgress(pokemonEntity, s, config))
                        .findFirst()
                        .orElse(supportedStyles.iterator().next());
                double pct = RideTrainingData.getProgressPercent(pokemonEntity, any, config);
                // DecimalFormat "0.#" keeps at most one decimal and drops a trailing zero, e.g.
                // 42.0 shows as "42" and 12.34 as "12.3".
                serverPlayer.method_7353(
                        class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                                .method_10852(class_2561.method_43470(pokemonEntity.getPokemon().getDisplayName(false)
                                        .getString()).method_27692(class_124.field_1054))
                                .method_10852(class_2561.method_43470(" training progress: ").method_27692(class_124.field_1068))
                                .method_10852(class_2561.method_43470(new DecimalFormat("0.#").format(pct) + "% to next level")
                                        .method_27692(class_124.field_1075)),
                        false);
            } else {
                // Particles, per-style messages and the sync below happen only when at least one
                // level-up was applied.
                RideTrainingMod.spawnLevelUpParticles(pokemonEntity, true);
                // One message per style levelled in the native phase, showing its level after all
                // passes rather than each step in between.
                for (RidingStyle style : trainingLevelled) {
                    int lv = RideTrainingData.getTrainingLevel(pokemonEntity.getPokemon(), style);
                    serverPlayer.method_7353(
                            class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                                    .method_10852(class_2561.method_43470(pokemonEntity.getPokemon().getDisplayName(false)
                                            .getString()).method_27692(class_124.field_1054))
                                    .method_10852(class_2561.method_43470(" [" + RideTrainingData.fullStyleName(style) + "] ")
                                            .method_27692(class_124.field_1068))
                                    .method_10852(class_2561.method_43470("Lv." + lv + "/35")
                                            .method_27692(class_124.field_1060)),
                            false);
                }
                for (RidingStyle style : overflowLevelled) {
                    int lv = RideTrainingData.getTrainingLevel(pokemonEntity.getPokemon(), style);
                    serverPlayer.method_7353(
                            class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                                    .method_10852(class_2561.method_43470(pokemonEntity.getPokemon().getDisplayName(false)
                                            .getString()).method_27692(class_124.field_1054))
                                    .method_10852(class_2561.method_43470(" [" + RideTrainingData.fullStyleName(style) + "] ")
                                            .method_27692(class_124.field_1068))
                                    .method_10852(class_2561.method_43470("Overflow training (Lv." + lv + "/35 capped)")
                                            .method_27692(class_124.field_1075)),
                            false);
                }
                // Stamina is one level shared by all styles, so it gets a single message however
                // many styles triggered it.
                if (staminaLevelled) {
                    int stamLv = RideTrainingData.getStaminaLevel(pokemonEntity.getPokemon());
                    serverPlayer.method_7353(
                            class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                                    .method_10852(class_2561.method_43470(pokemonEntity.getPokemon().getDisplayName(false)
                                            .getString()).method_27692(class_124.field_1054))
                                    .method_10852(class_2561.method_43470(" Stamina Lv." + stamLv + "/25  (all styles)")
                                            .method_27692(class_124.field_1076)),
                            false);
                }
                // The sync runs only in this level-up branch, after every level change has been
                // applied.
                RideTrainingMod.syncTrainingData(serverPlayer, pokemonEntity.getPokemon());
            }
        }

        // One item is consumed per accepted use, however many styles or levels were gained.
        stack.method_7934(1);
        return class_1269.field_5812;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        // Both tooltip lines are translatable keys, resolved from the language files.
        tooltip.add(class_2561.method_43471("item.ridetraining.riding_upgrade.tooltip.primary")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.ridetraining.riding_upgrade.tooltip.secondary")
                .method_27692(class_124.field_1063));
    }

    /**
     * Thin wrapper so the pre-check, the main loop and the progress message all use the same
     * improvability rule.
     */
    private static boolean canProgress(PokemonEntity pokemonEntity, RidingStyle style, RideTrainingConfig config) {
        return RideTrainingData.canImproveStyle(pokemonEntity, style, config);
    }

    /**
     * Copying the keys into an EnumSet gives a mutable set that iterates in RidingStyle
     * declaration order, and that order decides which style the progress message picks.
     */
    private static Set<RidingStyle> supportedStyles(PokemonEntity pokemonEntity) {
        RidingProperties properties = pokemonEntity.getRideProp();
        Map<RidingStyle, ?> behaviours = properties == null ? null : properties.getBehaviours();
        if (behaviours == null || behaviours.isEmpty()) {
            return Set.of();
        }
        EnumSet<RidingStyle> styles = EnumSet.noneOf(RidingStyle.class);
        styles.addAll(behaviours.keySet());
        return styles;
    }
}
