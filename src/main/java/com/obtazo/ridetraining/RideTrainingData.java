package com.obtazo.ridetraining;

import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;

/**
 * Static helpers for per-Pokémon ride training state. Progress, training level, overflow and
 * distance are kept per style; stamina level and progress are shared.
 */
public final class RideTrainingData {
    /**
     * Every field this class reads or writes lives in one compound under this key in the Pokémon's
     * persistent data.
     */
    public static final String TRAINING_ROOT = "ridetraining";
    public static final int MAX_TRAINING_LEVEL = 35;
    public static final int MAX_STAMINA_LEVEL = 25;
    public static final double TARGET_STAMINA_SECONDS = 300.0;
    /**
     * Tolerance for treating tiny floating-point remainders of overflow and headroom as zero.
     */
    private static final double EPSILON = 1.0E-6;
    public static final double MAX_OVERFLOW_SPEED_BONUS = 0.88;
    private static final double BASE_OVERFLOW_VELOCITY_BONUS = 0.2;

    private RideTrainingData() {
    }

    public static double getProgress(Pokemon pokemon, RidingStyle style) {
        class_2487 root = getRoot(pokemon, false);
        return root == null ? 0.0 : root.method_10574(progressKey(style));
    }

    public static void addProgress(Pokemon pokemon, RidingStyle style, double amount) {
        class_2487 root = getRoot(pokemon, true);
        // The root is created first, so getProgress reads from it. There is no upper clamp, so
        // progress may pass the milestone threshold.
        root.method_10549(progressKey(style), getProgress(pokemon, style) + amount);
    }

    public static void subtractProgress(Pokemon pokemon, RidingStyle style, double amount) {
        class_2487 root = getRoot(pokemon, true);
        // Floors at 0, so subtracting more than is stored leaves 0 rather than a negative value.
        root.method_10549(progressKey(style), Math.max(0.0, getProgress(pokemon, style) - amount));
    }

    /** Returns 0–100 percent for the progress bar. Uses the effective milestone threshold
     *  (training or stamina, depending on which growth path is still open). */
    public static double getProgressPercent(PokemonEntity pokemonEntity, RidingStyle style, RideTrainingConfig config) {
        double threshold = getStyleMilestoneThreshold(pokemonEntity, style, config);
        // A zero or negative threshold from config reads as 0% instead of dividing by it.
        if (threshold <= 0.0) return 0.0;
        // Capped because progress is never clamped when added.
        return Math.min(100.0, getProgress(pokemonEntity.getPokemon(), style) / threshold * 100.0);
    }

    /** Entity-free version — uses the training-level threshold. */
    public static double getProgressPercent(Pokemon pokemon, RidingStyle style, RideTrainingConfig config) {
        // Unlike the entity overload, this always uses the training threshold, even when only
        // stamina growth remains. Overflow headroom and style support need the entity.
        double threshold = getTrainingMilestoneThreshold(getTrainingLevel(pokemon, style), config);
        if (threshold <= 0.0) return 0.0;
        return Math.min(100.0, getProgress(pokemon, style) / threshold * 100.0);
    }

    public static double getTrainingMilestoneThreshold(int trainingLevel, RideTrainingConfig config) {
        // The index clamps to 0–34, so level 35 keeps level 34's threshold. Example: base 100 and
        // step 20 give 100 at level 0 and 780 at both levels 34 and 35.
        int levelIndex = Math.max(0, Math.min(MAX_TRAINING_LEVEL - 1, trainingLevel));
        return config.trainingMilestoneBase + config.trainingMilestoneStep * levelIndex;
    }

    public static double getStaminaMilestoneThreshold(int staminaLevel, RideTrainingConfig config) {
        // The index clamps to 0–24, so level 25 reuses level 24's threshold. Example: base 50 and
        // step 10 give 290 at both levels 24 and 25.
        int levelIndex = Math.max(0, Math.min(MAX_STAMINA_LEVEL - 1, staminaLevel));
        return config.staminaMilestoneBase + config.staminaMilestoneStep * levelIndex;
    }

    /** Returns the milestone threshold the given entity's style milestone uses.
     *  While native or overflow growth is possible: the training-level threshold.
     *  Otherwise: the stamina-level threshold. */
    public static double getStyleMilestoneThreshold(PokemonEntity pokemonEntity, RidingStyle style, RideTrainingConfig config) {
        Pokemon pokemon = pokemonEntity.getPokemon();
        // This order matches applyLevelUp: native first, then overflow, then stamina. The bar
        // therefore measures toward the level-up the next milestone will attempt.
        if (!canImproveNativeStyle(pokemon, style, config)) {
            if (canImproveOverflowStyle(pokemonEntity, style, config))
                return getTrainingMilestoneThreshold(getTrainingLevel(pokemon, style), config);
            return getStaminaMilestoneThreshold(getStaminaLevel(pokemon), config);
        }
        return getTrainingMilestoneThreshold(getTrainingLevel(pokemon, style), config);
    }

    // ------------------------------------------------------------------
    // Training level (0→35, per style)
    // ------------------------------------------------------------------

    public static int getTrainingLevel(Pokemon pokemon, RidingStyle style) {
        class_2487 root = getRoot(pokemon, false);
        return root == null ? 0 : root.method_10550(trainingLevelKey(style));
    }

    public static void setTrainingLevel(Pokemon pokemon, RidingStyle style, int level) {
        class_2487 root = getRoot(pokemon, true);
        // Clamped to 0–35, so callers may pass current + 1 without checking the cap.
        root.method_10569(trainingLevelKey(style), Math.max(0, Math.min(MAX_TRAINING_LEVEL, level)));
    }

    // ------------------------------------------------------------------
    // Stamina level (0→25, shared across styles)
    // ------------------------------------------------------------------

    public static int getStaminaLevel(Pokemon pokemon) {
        class_2487 root = getRoot(pokemon, false);
        return root == null ? 0 : root.method_10550("shared_stamina_level");
    }

    public static void setStaminaLevel(Pokemon pokemon, int level) {
        class_2487 root = getRoot(pokemon, true);
        // One value shared by all styles, clamped to 0–25.
        root.method_10569("shared_stamina_level", Math.max(0, Math.min(MAX_STAMINA_LEVEL, level)));
    }

    public static double getStaminaProgress(Pokemon pokemon) {
        class_2487 root = getRoot(pokemon, false);
        return root == null ? 0.0 : root.method_10574("shared_stamina_progress");
    }

    public static void addStaminaProgress(Pokemon pokemon, double amount) {
        class_2487 root = getRoot(pokemon, true);
        // Shared across styles, with no upper clamp.
        root.method_10549("shared_stamina_progress", getStaminaProgress(pokemon) + amount);
    }

    public static void subtractStaminaProgress(Pokemon pokemon, double amount) {
        class_2487 root = getRoot(pokemon, true);
        root.method_10549("shared_stamina_progress", Math.max(0.0, getStaminaProgress(pokemon) - amount));
    }

    public static double getStaminaProgressPercent(Pokemon pokemon, RideTrainingConfig config) {
        double threshold = getStaminaMilestoneThreshold(getStaminaLevel(pokemon), config);
        if (threshold <= 0.0) return 0.0;
        return Math.min(100.0, getStaminaProgress(pokemon) / threshold * 100.0);
    }

    // ------------------------------------------------------------------
    // Friendship bonus progress
    // ------------------------------------------------------------------

    public static double getFriendshipBonusProgress(Pokemon pokemon) {
        class_2487 root = getRoot(pokemon, false);
        return root == null ? 0.0 : root.method_10574("friendship_bonus_progress");
    }

    public static void addFriendshipBonusProgress(Pokemon pokemon, double amount) {
        class_2487 root = getRoot(pokemon, true);
        // No upper clamp; only subtraction floors at 0.
        root.method_10549("friendship_bonus_progress", getFriendshipBonusProgress(pokemon) + amount);
    }

    public static void subtractFriendshipBonusProgress(Pokemon pokemon, double amount) {
        class_2487 root = getRoot(pokemon, true);
        root.method_10549("friendship_bonus_progress", Math.max(0.0, getFriendshipBonusProgress(pokemon) - amount));
    }

    // ------------------------------------------------------------------
    // Progression gates
    // ------------------------------------------------------------------

    /** True while any native RideBoost slot for this style can still accept a boost. */
    public static boolean canImproveNativeStyle(Pokemon pokemon, RidingStyle style, RideTrainingConfig config) {
        if (isTrainingDisabledForSpecies(pokemon, config)) return false;
        if (getTrainingLevel(pokemon, style) >= MAX_TRAINING_LEVEL) return false;
        // An empty boost map for the style leaves no native path. Any single stat with room keeps
        // it open.
        for (RidingStat stat : config.getBoosts(style).keySet()) {
            if (pokemon.canApplyRideBoost(stat, false)) return true;
        }
        return false;
    }

    /**
     * True when the Pokémon has native abilities for this style AND at least one configured
     * overflow stat still has headroom below its target.
     * Returns false for unsupported styles, disabled species, and species whose boostMultiplier
     * is zero or negative, as no overflow can ever be stored for them.
     */
    public static boolean canImproveOverflowStyle(PokemonEntity pokemonEntity, RidingStyle style, RideTrainingConfig config) {
        if (!supportsStyle(pokemonEntity, style)) return false;
        if (isTrainingDisabledForSpecies(pokemonEntity.getPokemon(), config)) return false;
        RideTrainingConfig.SpeciesOverride override = speciesOverride(pokemonEntity.getPokemon(), config);
        if (override != null && override.boostMultiplier <= 0.0) return false;
        for (RidingStat stat : config.getOverflowBoosts(style).keySet()) {
            // EPSILON keeps tiny floating-point remainders from holding the overflow path open.
            if (getOverflowHeadroom(pokemonEntity, style, stat, config) > EPSILON) return true;
        }
        return false;
    }

    /** True if this Pokémon still has any growth path for this style (native slots or overflow headroom). */
    public static boolean canImproveStyle(PokemonEntity pokemonEntity, RidingStyle style, RideTrainingConfig config) {
        Pokemon pokemon = pokemonEntity.getPokemon();
        return canImproveNativeStyle(pokemon, style, config)
                || canImproveOverflowStyle(pokemonEntity, style, config);
    }

    /**
     * True when the entity supports this style, training is enabled for the species, and
     * stamina is still below cap.
     */
    public static boolean canImproveStaminaBerryStyle(PokemonEntity pokemonEntity, RidingStyle style, RideTrainingConfig config) {
        if (!supportsStyle(pokemonEntity, style)) return false;
        if (isTrainingDisabledForSpecies(pokemonEntity.getPokemon(), config)) return false;
        return getStaminaLevel(pokemonEntity.getPokemon()) < MAX_STAMINA_LEVEL;
    }

    /**
     * True once all native and overflow stat growth is maxed and stamina is still below cap.
     */
    public static boolean canImproveStamina(PokemonEntity pokemonEntity, RidingStyle style, RideTrainingConfig config) {
        Pokemon pokemon = pokemonEntity.getPokemon();
        if (isTrainingDisabledForSpecies(pokemon, config)) return false;
        // Style support is read from the form here, while canImproveOverflowStyle reads the
        // spawned entity's riding properties.
        return supportsStyle(pokemon, style)
                && !canImproveNativeStyle(pokemon, style, config)
                && !canImproveOverflowStyle(pokemonEntity, style, config)
                && getStaminaLevel(pokemon) < MAX_STAMINA_LEVEL;
    }

    /**
     * True when the Pokémon supports at least one riding style and is below stamina cap,
     * regardless of its native or overflow training state.
     */
    public static boolean canImproveStaminaViaItem(Pokemon pokemon) {
        RideTrainingConfig config = RideTrainingMod.getConfig();
        // Without a loaded config, the species check is skipped and only style support and the cap
        // apply.
        if (config != null && isTrainingDisabledForSpecies(pokemon, config)) return false;
        for (RidingStyle style : RidingStyle.values()) {
            // Stamina is shared, so the first supported style decides and later styles would give
            // the same answer.
            if (supportsStyle(pokemon, style)) return getStaminaLevel(pokemon) < MAX_STAMINA_LEVEL;
        }
        return false;
    }

    /**
     * Master gate for item-based or milestone level-up attempts.
     * Tries native training → overflow growth, falling back to stamina-level increase.
     */
    public static boolean applyLevelUp(PokemonEntity pokemonEntity, RidingStyle style, RideTrainingConfig config) {
        Pokemon pokemon = pokemonEntity.getPokemon();

        // Native + overflow phase
        boolean nativePhase = canImproveNativeStyle(pokemon, style, config);
        if (nativePhase || canImproveOverflowStyle(pokemonEntity, style, config)) {
            // nativePhase was read before any boost is applied and is passed in. The map used
            // therefore matches the gate that opened this branch, even if applying the boosts
            // closes the native path.
            Set<RidingStat> boostedStats = applyTrainingBoosts(pokemonEntity, style, config, nativePhase);
            RideTrainingConfig.SpeciesOverride override = speciesOverride(pokemon, config);
            boolean boostsDisabledByOverride = override != null && override.boostMultiplier <= 0.0;
            // A species whose boostMultiplier is zero or negative can never take a stat boost, yet
            // still gains a training level here, so its level keeps rising. Otherwise, if no stat
            // accepted a boost, control falls through to the stamina phase.
            if (!boostedStats.isEmpty() || boostsDisabledByOverride) {
                int current = getTrainingLevel(pokemon, style);
                // At level 35 the native path is shut but overflow may still be open. Then the
                // overflow boosts apply and true is returned with the level left at 35.
                if (current < MAX_TRAINING_LEVEL) setTrainingLevel(pokemon, style, current + 1);
                return true;
            }
        }

        // Stamina phase
        if (canImproveStamina(pokemonEntity, style, config)) {
            // canImproveStamina already ensured the level is below 25, so this rises by exactly
            // one. setStaminaLevel would clamp it anyway.
            setStaminaLevel(pokemon, getStaminaLevel(pokemon) + 1);
            return true;
        }

        return false;
    }

    /**
     * Stamina level-up for items. Uses canImproveStaminaViaItem, so any Pokémon supporting
     * a riding style can gain stamina levels without first maxing its stat growth.
     */
    public static boolean applyStaminaLevelUpItem(PokemonEntity pokemonEntity, RideTrainingConfig config) {
        Pokemon pokemon = pokemonEntity.getPokemon();
        if (!canImproveStaminaViaItem(pokemon)) return false;
        setStaminaLevel(pokemon, getStaminaLevel(pokemon) + 1);
        return true;
    }

    private static Set<RidingStat> applyTrainingBoosts(PokemonEntity pokemonEntity, RidingStyle style,
                                                       RideTrainingConfig config, boolean nativePhase) {
        // Keeps the config map's iteration order. A stat appears only if its step granted more
        // than 0.
        Set<RidingStat> applied = new LinkedHashSet<>();
        Map<RidingStat, Float> boosts = nativePhase ? config.getBoosts(style) : config.getOverflowBoosts(style);
        for (RidingStat stat : boosts.keySet()) {
            double amount = applyTrainingStep(pokemonEntity, style, stat, config, nativePhase);
            if (amount > 0.0) applied.add(stat);
        }
        return applied;
    }

    /**
     * Scales the stamina cap between the Pokémon's trained base and the configured maximum
     * (300 s when no config is loaded) as stamina training progresses. Per-species
     * maxStaminaSecondsOverride provides a fixed target stamina time in seconds, bypassing the scaling.
     *
     * @param trainedBaseSeconds the trained base stamina in seconds
     * @param staminaLevel       current shared stamina level (0–25)
     * @param pokemon            used to look up per-species overrides
     */
    public static double getTargetStaminaSeconds(double trainedBaseSeconds, int staminaLevel, Pokemon pokemon) {
        // A non-finite or non-positive base is returned unchanged, before any config lookup.
        if (!Double.isFinite(trainedBaseSeconds) || trainedBaseSeconds <= 0.0) return trainedBaseSeconds;
        RideTrainingConfig config = RideTrainingMod.getConfig();
        if (config != null && isTrainingDisabledForSpecies(pokemon, config)) return trainedBaseSeconds;
        RideTrainingConfig.SpeciesOverride override = config != null ? speciesOverride(pokemon, config) : null;
        // A fixed override ignores staminaLevel entirely.
        if (override != null && override.maxStaminaSecondsOverride > 0.0) return override.maxStaminaSecondsOverride;
        // The cast comes before the division; integer division would give 0 for every level below
        // 25. Example: base 120 s, max 300 s and level 10 give progress 0.4 and 120 + 180 × 0.4 =
        // 192 s.
        double progress = (double) staminaLevel / MAX_STAMINA_LEVEL;
        progress = Math.max(0.0, Math.min(1.0, progress));
        double configuredMax = config != null ? config.maxStaminaSeconds : TARGET_STAMINA_SECONDS;
        double interpolated = trainedBaseSeconds + (configuredMax - trainedBaseSeconds) * progress;
        // When the trained base is above the configured max, the interpolation moves down toward
        // the max. This min then returns the max even at level 0.
        return Math.min(interpolated, configuredMax);
    }

    /** True if the global configured max is lower than the vanilla-trained stamina cap. */
    public static boolean isGlobalStaminaCapBelowVanilla(double vanillaSeconds) {
        RideTrainingConfig config = RideTrainingMod.getConfig();
        // Without a loaded config this is false.
        return config != null && config.maxStaminaSeconds < vanillaSeconds;
    }

    // ------------------------------------------------------------------
    // Per-species override helpers
    // ------------------------------------------------------------------

    public static String speciesKey(Pokemon pokemon) {
        // Locale.ROOT keeps the key the same under every default locale, for example a Turkish
        // locale's dotted and dotless i.
        return pokemon.getSpecies().getName().toLowerCase(Locale.ROOT);
    }

    /** Returns the species override for the given Pokémon, or null if none. */
    private static RideTrainingConfig.SpeciesOverride speciesOverride(Pokemon pokemon, RideTrainingConfig config) {
        return config.getSpeciesOverride(speciesKey(pokemon));
    }

    /** True if the global switch is off, or if this species has trainingDisabled = true. */
    public static boolean isTrainingDisabledForSpecies(Pokemon pokemon, RideTrainingConfig config) {
        if (!config.trainingEnabled) return true;
        RideTrainingConfig.SpeciesOverride override = speciesOverride(pokemon, config);
        return override != null && override.trainingDisabled;
    }

    /** True if this species has a configured maxStaminaSecondsOverride. */
    public static boolean hasStaminaOverride(Pokemon pokemon) {
        RideTrainingConfig config = RideTrainingMod.getConfig();
        if (config == null) return false;
        RideTrainingConfig.SpeciesOverride override = speciesOverride(pokemon, config);
        return override != null && override.maxStaminaSecondsOverride > 0.0;
    }

    /**
     * Applies a single native or overflow training step for one stat.
     *
     * <p>Native phase (nativePhase = true): applies the boost through Cobblemon's native RideBoost.
     * Overflow phase (nativePhase = false): adds to the overflow ledger up to the per-segment
     * target cap; STAMINA is never stored here.
     *
     * <p>Per-species boostMultiplier is applied before any value is committed.
     *
     * @return the bonus amount granted, or 0 if nothing was applied.
     */
    public static double applyTrainingStep(PokemonEntity pokemonEntity, RidingStyle style,
                                           RidingStat stat, RideTrainingConfig config, boolean nativePhase) {
        Pokemon pokemon = pokemonEntity.getPokemon();
        RideTrainingConfig.SpeciesOverride override = speciesOverride(pokemon, config);
        double boostMultiplier = override != null ? override.boostMultiplier : 1.0;

        if (nativePhase) {
            Float nativeAmount = config.getBoosts(style).get(stat);
            if (nativeAmount == null || nativeAmount <= 0.0f) return 0.0;
            // The multiplication is done in double, then narrowed to float. A zero or negative
            // multiplier gives a non-positive amount, and nothing is applied.
            float scaledAmount = (float) (nativeAmount * boostMultiplier);
            if (scaledAmount <= 0.0f) return 0.0;

            // Both the room check and addRideBoost's result must pass. A refused boost returns 0,
            // so the stat is not counted as boosted.
            if (pokemon.canApplyRideBoost(stat, false) && pokemon.addRideBoost(stat, scaledAmount)) {
                return scaledAmount;
            }
            return 0.0;
        }

        Float overflowAmount = config.getOverflowBoosts(style).get(stat);
        if (overflowAmount == null || overflowAmount <= 0.0f) return 0.0;
        double scaledOverflow = overflowAmount * boostMultiplier;
        if (scaledOverflow <= 0.0) return 0.0;
        // addOverflow clips the amount to this headroom. STAMINA and unsupported styles have zero
        // headroom, so nothing is ever stored for them.
        return addOverflow(pokemon, style, stat, scaledOverflow, getOverflowHeadroom(pokemonEntity, style, stat, config));
    }

    // ------------------------------------------------------------------
    // Overflow ledger
    // ------------------------------------------------------------------

    public static double getOverflow(Pokemon pokemon, RidingStyle style, RidingStat stat) {
        class_2487 root = getRoot(pokemon, false);
        if (root == null) return 0.0;
        String key = overflowStyleKey(style);
        if (!root.method_10545(key)) return 0.0;
        // Stat entries are keyed by the RidingStat constant name, so renaming a constant orphans
        // overflow already stored under it.
        return root.method_10562(key).method_10574(stat.name());
    }

    /** True if the Pokémon has any non-negligible overflow stored for this style. */
    public static boolean hasOverflow(Pokemon pokemon, RidingStyle style) {
        for (RidingStat stat : RidingStat.values()) {
            if (getOverflow(pokemon, style, stat) > EPSILON) return true;
        }
        return false;
    }

    private static double addOverflow(Pokemon pokemon, RidingStyle style, RidingStat stat,
                                      double amount, double headroom) {
        // A negative headroom counts as 0. Example: offering 0.05 with 0.02 headroom stores and
        // returns 0.02. Results at or below EPSILON write nothing and return 0, so the caller does
        // not count the stat as boosted.
        double applied = Math.min(amount, Math.max(0.0, headroom));
        if (applied <= EPSILON) return 0.0;
        class_2487 root = getRoot(pokemon, true);
        String key = overflowStyleKey(style);
        // A new compound is not attached to root yet. That is why it is always put back under the
        // style key below.
        class_2487 overflow = root.method_10545(key) ? root.method_10562(key) : new class_2487();
        // getRoot(true) above made sure the root exists, so this reads the stored overflow for the
        // stat.
        overflow.method_10549(stat.name(), getOverflow(pokemon, style, stat) + applied);
        root.method_10566(key, overflow);
        return applied;
    }

    /** Replaces the stored overflow for one stat, floored at 0. */
    public static void setOverflow(Pokemon pokemon, RidingStyle style, RidingStat stat, double value) {
        class_2487 root = getRoot(pokemon, true);
        String key = overflowStyleKey(style);
        class_2487 overflow = root.method_10545(key) ? root.method_10562(key) : new class_2487();
        overflow.method_10549(stat.name(), Math.max(0.0, value));
        root.method_10566(key, overflow);
    }

    /**
     * Remaining overflow capacity for one stat. The cap is:
     *   maxOverflowTarget − currentNativeRideStat − existingOverflow
     *
     * This ensures native-trained bases count toward the cap so total effective stat never
     * exceeds the configured target. Returns 0 if the stat is STAMINA, the style has no
     * native abilities, or the stat is already at or above the target. Per-species
     * overflowSpeedCapMultiplier scales SPEED only.
     */
    public static double getOverflowHeadroom(PokemonEntity pokemonEntity, RidingStyle style,
                                             RidingStat stat, RideTrainingConfig config) {
        if (stat == RidingStat.STAMINA) return 0.0;
        if (!supportsStyle(pokemonEntity, style)) return 0.0;
        Float target = config.getOverflowTargets(style).get(stat);
        if (target == null || target <= 0.0f) return 0.0;
        double scaledTarget = getOverflowTarget(pokemonEntity.getPokemon(), style, stat, config);
        // Example: target 1.0, native stat 0.7 and stored overflow 0.2 leave headroom 0.1. The
        // native value includes the current ride boost, so native training shrinks overflow room.
        double currentValue = getNativeRideStat(pokemonEntity, style, stat)
                + getOverflow(pokemonEntity.getPokemon(), style, stat);
        return Math.max(0.0, scaledTarget - currentValue);
    }

    /**
     * The configured overflow target for one stat, 0 when there is none. Per-species
     * overflowSpeedCapMultiplier scales SPEED only.
     */
    public static double getOverflowTarget(Pokemon pokemon, RidingStyle style, RidingStat stat,
                                           RideTrainingConfig config) {
        Float target = config.getOverflowTargets(style).get(stat);
        if (target == null) return 0.0;
        double scaledTarget = target;
        if (stat == RidingStat.SPEED) {
            RideTrainingConfig.SpeciesOverride override = speciesOverride(pokemon, config);
            // Only an existing override scales the target. Example: target 0.8 with multiplier 1.5
            // gives 1.2.
            if (override != null) scaledTarget *= override.overflowSpeedCapMultiplier;
        }
        return scaledTarget;
    }

    /**
     * Returns stamina headroom of 1.0 while below cap, 0.0 once maxed.
     */
    public static double getStaminaBerryHeadroom(PokemonEntity pokemonEntity, RidingStyle style,
                                                  RideTrainingConfig config) {
        return getStaminaLevel(pokemonEntity.getPokemon()) < MAX_STAMINA_LEVEL ? 1.0 : 0.0;
    }

    /**
     * Reads the current effective stat value from the entity's native RidingBehaviourSettings,
     * calculated with the Pokémon's current ride boost.
     * Returns 0 if the entity has no riding support for this style.
     */
    public static double getNativeRideStat(PokemonEntity pokemonEntity, RidingStyle style, RidingStat stat) {
        RidingProperties props = pokemonEntity.getRideProp();
        // Each missing link in the chain (properties, behaviours, settings for the style) gives 0.
        if (props == null) return 0.0;
        Map<RidingStyle, RidingBehaviourSettings> behaviours = props.getBehaviours();
        if (behaviours == null) return 0.0;
        RidingBehaviourSettings settings = behaviours.get(style);
        if (settings == null) return 0.0;
        return settings.calculate(stat, pokemonEntity.getPokemon().getRideBoost(stat));
    }

    /**
     * Returns the effective total bonus for one stat: the native ride boost
     * plus any overflow beyond Cobblemon's cap.
     */
    public static double getTotalTrainingBonus(Pokemon pokemon, RidingStyle style, RidingStat stat) {
        // getRideBoost takes no style, so the native part is the same for every style. Only the
        // overflow part differs per style.
        return pokemon.getRideBoost(stat) + getOverflow(pokemon, style, stat);
    }

    /**
     * Velocity multiplier for the movement tick.
     *
     * <p>Training level (0–35) gives a full +50% at max.
     * SPEED overflow adds up to a further +20% × overflowSpeedCapMultiplier, scaling with
     * how far the overflow has climbed toward 0.88 × overflowSpeedCapMultiplier.
     */
    public static double getVelocityScale(Pokemon pokemon, RidingStyle style) {
        int trainingLevel = getTrainingLevel(pokemon, style);
        // Example: level 14 gives 1.0 + 0.5 × 0.4 = 1.2, and level 35 gives 1.5.
        double baseScale = 1.0 + 0.5 * ((double) trainingLevel / MAX_TRAINING_LEVEL);

        RideTrainingConfig config = RideTrainingMod.getConfig();
        if (config != null && isTrainingDisabledForSpecies(pokemon, config)) return 1.0;
        // Without a loaded config or a species override, the cap multiplier is 1.0.
        RideTrainingConfig.SpeciesOverride override = config != null ? speciesOverride(pokemon, config) : null;
        double capMultiplier = override != null ? override.overflowSpeedCapMultiplier : 1.0;
        double maxOverflowSpeedBonus = MAX_OVERFLOW_SPEED_BONUS * capMultiplier;

        double overflow = getOverflow(pokemon, style, RidingStat.SPEED);
        // The EPSILON check on maxOverflowSpeedBonus keeps a zero or negative cap multiplier from
        // being used as a divisor. In that case no overflow bonus applies.
        if (overflow > EPSILON && maxOverflowSpeedBonus > EPSILON) {
            // Continuous overflow speed bonus: scales 0→full as speed overflow climbs to the cap.
            double overflowProgress = Math.min(1.0, overflow / maxOverflowSpeedBonus);
            // Example with multiplier 1.0: overflow 0.44 is half of 0.88 and adds 0.2 × 0.5 = 0.1.
            // Overflow at or above 0.88 adds the full 0.2, so the top scale is 1.7.
            baseScale += BASE_OVERFLOW_VELOCITY_BONUS * capMultiplier * overflowProgress;
        }
        return baseScale;
    }

    // ------------------------------------------------------------------
    // Potential evaluation
    // ------------------------------------------------------------------

    /**
     * Returns 0–100 percent potential% = (training level + stamina level) / 60 × 100.
     * Returns 0 if the entity does not support this style.
     */
    public static double getPotentialPercent(PokemonEntity pokemonEntity,
                                              RidingStyle style, RideTrainingConfig config) {
        if (!supportsStyle(pokemonEntity, style)) return 0.0;
        Pokemon pokemon = pokemonEntity.getPokemon();
        int tl = getTrainingLevel(pokemon, style);
        int sl = getStaminaLevel(pokemon);
        int total = MAX_TRAINING_LEVEL + MAX_STAMINA_LEVEL; // 60
        // Example: training level 14 and stamina level 10 give 24 / 60 = 40%. Stamina is shared,
        // so it adds the same amount to every style.
        return Math.min(100.0, (double) (tl + sl) / total * 100.0);
    }

    /**
     * Returns 0–100 percent overall potential for the given Pokémon:
     *   average of potential% across all supported riding styles.
     *   Returns 0 if no riding styles are supported at all.
     */
    public static double getOverallPotentialPercent(PokemonEntity pokemonEntity,
                                                     RideTrainingConfig config) {
        double total = 0.0;
        int count = 0;
        for (RidingStyle style : RidingStyle.values()) {
            if (supportsStyle(pokemonEntity, style)) {
                total += getPotentialPercent(pokemonEntity, style, config);
                count++;
            }
        }
        // Unsupported styles are left out of the average rather than counted as 0.
        return count == 0 ? 0.0 : Math.min(100.0, total / count);
    }

    // ------------------------------------------------------------------
    // Other utility methods
    // ------------------------------------------------------------------

    /** Per-segment stats relevant to this style (union of native + overflow key sets). */
    public static Set<RidingStat> trackedStats(RidingStyle style, RideTrainingConfig config) {
        // Native stats come first, and a stat present in both maps appears once.
        LinkedHashSet<RidingStat> stats = new LinkedHashSet<>(config.getBoosts(style).keySet());
        stats.addAll(config.getOverflowBoosts(style).keySet());
        return stats;
    }

    public static boolean supportsStyle(PokemonEntity pokemonEntity, RidingStyle style) {
        RidingProperties properties = pokemonEntity.getRideProp();
        Map<RidingStyle, RidingBehaviourSettings> behaviours = properties == null ? null : properties.getBehaviours();
        return behaviours != null && behaviours.containsKey(style);
    }

    /** Same as above but operates on the form's riding properties rather than the spawned entity. */
    public static boolean supportsStyle(Pokemon pokemon, RidingStyle style) {
        // Reads the form's riding data, so no spawned entity is needed.
        RidingProperties props = pokemon.getForm().getRiding();
        Map<RidingStyle, RidingBehaviourSettings> behaviours = props == null ? null : props.getBehaviours();
        return behaviours != null && behaviours.containsKey(style);
    }

    // ------------------------------------------------------------------
    // Distance tracking (NBT accumulation)
    // ------------------------------------------------------------------

    public static double getTotalDistance(Pokemon pokemon, RidingStyle style) {
        class_2487 root = getRoot(pokemon, false);
        return root == null ? 0.0 : root.method_10574(totalDistanceKey(style));
    }

    public static void addTotalDistance(Pokemon pokemon, RidingStyle style, double amount) {
        class_2487 root = getRoot(pokemon, true);
        // Accumulates without any clamp.
        root.method_10549(totalDistanceKey(style), getTotalDistance(pokemon, style) + amount);
    }

    public static int getClaimedDistanceTiers(Pokemon pokemon, RidingStyle style) {
        class_2487 root = getRoot(pokemon, false);
        return root == null ? 0 : root.method_10550(claimedTiersKey(style));
    }

    public static void setClaimedDistanceTiers(Pokemon pokemon, RidingStyle style, int count) {
        class_2487 root = getRoot(pokemon, true);
        // Stored without clamping.
        root.method_10569(claimedTiersKey(style), count);
    }

    public static void markFullyMastered(Pokemon pokemon) {
        class_2487 root = getRoot(pokemon, true);
        // One-way flag; nothing in this class clears it.
        root.method_10556("fully_mastered", true);
    }

    public static boolean isMarkedFullyMastered(Pokemon pokemon) {
        class_2487 root = getRoot(pokemon, false);
        return root != null && root.method_10577("fully_mastered");
    }

    public static boolean isFriendshipStaminaUnlocked(Pokemon pokemon) {
        class_2487 root = getRoot(pokemon, false);
        return root != null && root.method_10577("friendship_stamina_unlocked");
    }

    public static void setFriendshipStaminaUnlocked(Pokemon pokemon) {
        class_2487 root = getRoot(pokemon, true);
        // One-way flag; nothing in this class clears it.
        root.method_10556("friendship_stamina_unlocked", true);
    }

    // ------------------------------------------------------------------
    // Display helpers and NBT keys
    // ------------------------------------------------------------------

    public static String progressKey(RidingStyle style) {
        // These strings are saved keys. Changing one orphans values already stored under the old
        // key; the same holds for every key helper below.
        return switch (style) {
            case AIR    -> "air_progress";
            case LAND   -> "land_progress";
            case LIQUID -> "liquid_progress";
        };
    }

    public static String shortStyleName(RidingStyle style) {
        return switch (style) {
            case AIR    -> "AIR";
            case LAND   -> "LAND";
            case LIQUID -> "LIQUID";
        };
    }

    public static String fullStyleName(RidingStyle style) {
        return switch (style) {
            case AIR    -> "Flying";
            case LAND   -> "Running";
            case LIQUID -> "Swimming";
        };
    }

    public static String fullStatName(RidingStat stat) {
        return switch (stat) {
            case SPEED        -> "Speed";
            case ACCELERATION -> "Acceleration";
            case STAMINA      -> "Stamina";
            case JUMP         -> "Jump";
            case SKILL        -> "Skill";
        };
    }

    public static String shortStatName(RidingStat stat) {
        return switch (stat) {
            case SPEED        -> "SPD";
            case ACCELERATION -> "ACC";
            case STAMINA      -> "STM";
            case JUMP         -> "JMP";
            case SKILL        -> "SKL";
        };
    }

    private static String trainingLevelKey(RidingStyle style) {
        return switch (style) {
            case AIR    -> "air_train_level";
            case LAND   -> "land_train_level";
            case LIQUID -> "liquid_train_level";
        };
    }

    private static String overflowStyleKey(RidingStyle style) {
        return switch (style) {
            case AIR    -> "overflow_air";
            case LAND   -> "overflow_land";
            case LIQUID -> "overflow_liquid";
        };
    }

    private static String totalDistanceKey(RidingStyle style) {
        return switch (style) {
            case AIR    -> "air_total_dist";
            case LAND   -> "land_total_dist";
            case LIQUID -> "liquid_total_dist";
        };
    }

    private static String claimedTiersKey(RidingStyle style) {
        return switch (style) {
            case AIR    -> "air_claimed_tiers";
            case LAND   -> "land_claimed_tiers";
            case LIQUID -> "liquid_claimed_tiers";
        };
    }

    /**
     * Readers pass false, so a lookup never adds the training compound to the Pokémon's data; a
     * missing compound reads as 0 or false in every getter. Writers pass true.
     */
    private static class_2487 getRoot(Pokemon pokemon, boolean create) {
        class_2487 persistentData = pokemon.getPersistentData();
        if (!persistentData.method_10545(TRAINING_ROOT)) {
            if (!create) return null;
            persistentData.method_10566(TRAINING_ROOT, new class_2487());
        }
        return persistentData.method_10562(TRAINING_ROOT);
    }
}
