/*
 * Holds the ride training settings as public fields that Gson maps to and from an indented JSON
 * file in the Fabric config directory. load reads that file, or a legacy-named file if the current
 * one is missing. sanitize then repairs malformed or out-of-range values, and the result is
 * written straight back, so the file on disk shows the repaired state. fromJson and toJson carry
 * the same structure as a string, and fromJson also sanitizes, so both static factories return
 * instances that passed the same checks. Style-keyed getters pick the AIR, LAND or LIQUID variant
 * of the per-style fields.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration data for Ride Training.
 */
public final class RideTrainingConfig {
    /**
     * Shared by every read and write so output is always indented; being static, it is left out of
     * the serialized JSON, as Gson skips static fields by default.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * One weighted entry of a drop or reward table. sanitizeLootList keeps it only when itemId is
     * non-blank, weight and min are positive and max is at least min, so weight 5, min 3, max 2 is
     * discarded.
     */
    public static final class LootEntryConfig {
        public String itemId;
        public int weight;
        public int min;
        public int max;
        public boolean enchanted;

        public LootEntryConfig() {}

        public LootEntryConfig(final String itemId, final int weight, final int min, final int max, final boolean enchanted) {
            this.itemId = itemId;
            this.weight = weight;
            this.min = min;
            this.max = max;
            this.enchanted = enchanted;
        }
    }

    /**
     * sanitize lifts a negative minimum to 0 but resets a maximum of 0 or less to 6, so movement
     * tracking always has a positive upper bound.
     */
    public double minimumMovementPerTick = 0.045D;
    public double maximumTrackedDistancePerTick = 6D;

    /**
     * Bases must be positive and steps non-negative, or sanitize restores 800/40 and 560/20; a
     * step of exactly 0 is kept while a base of 0 is not.
     */
    public double trainingMilestoneBase = 800D;
    public double trainingMilestoneStep = 40D;
    public double staminaMilestoneBase = 560D;
    public double staminaMilestoneStep = 20D;

    /**
     * Must hold exactly four strictly increasing positive values; otherwise sanitizeDistanceTiers
     * replaces the whole array with the default four.
     */
    public double[] distanceTierThresholds = new double[] {1_000D, 5_000D, 15_000D, 30_000D};
    /**
     * Both must be positive; zero or a negative value resets each to 20,000.
     */
    public double relayMilestoneStart = 20_000D;
    public double relayMilestoneStep = 20_000D;

    /**
     * Each chance is a probability in [0, 1]; a value outside that range is reset to its default
     * rather than clamped, so 1.2 becomes 0.90, not 1.0.
     */
    public double commonDropChance = 0.9D;
    public double uncommonDropChance = 0.35D;
    public double rareDropChance = 0.05D;

    /**
     * Each list is replaced by its full default when sanitizing leaves no valid entry.
     */
    public List<LootEntryConfig> commonLoot = defaultCommonLoot();
    public List<LootEntryConfig> uncommonLoot = defaultUncommonLoot();
    public List<LootEntryConfig> rareLoot = defaultRareLoot();

    public List<LootEntryConfig> dailyQuestRewardPool = defaultDailyQuestRewardPool();

    /**
     * sanitize floors the two doubles at 0 and resets a non-positive tick count to 600; at the
     * defaults the cap equals four times the per-step value (0.10 × 4 = 0.40).
     */
    public int consecutiveTicksPerStreakStep = 600; // 30 seconds
    public double streakMultiplierPerStep = 0.10D;
    public double maximumStreakMultiplierBonus = 0.40D;

    /**
     * Both fractions must lie in (0, 1]; 0, a negative value or anything above 1 resets them to
     * 0.45 and 0.333.
     */
    public double berryProgressFraction = 0.45D;
    public double friendshipStaminaSpeedFraction = 0.333D;

    /**
     * The level must lie between 0 and RideTrainingData.MAX_TRAINING_LEVEL inclusive and the
     * distance per point must be positive, or they reset to 20 and 600.
     */
    public int friendshipBonusTrainingLevel = 20;
    public double friendshipBonusDistancePerPoint = 600D;

    public boolean trainingEnabled = true;
    public boolean enableLevelUpSound = true;
    public boolean enableLevelUpParticles = true;
    public boolean enableMasteryAura = true;

    /**
     * XP multipliers must stay within [0.01, 3.0]; outside that band, for example 5.0, they reset
     * to 1.0. The per-style stamina berry boosts must be positive and are read through
     * getStaminaBerryOverflowBoost.
     */
    public double ridingXpMultiplier = 1.0D;
    public double berryXpMultiplier = 1.0D;
    public float airStaminaBerryOverflowBoost = 0.025F;
    public float landStaminaBerryOverflowBoost = 0.020F;
    public float liquidStaminaBerryOverflowBoost = 0.025F;

    /**
     * sanitize copies this value into the STAMINA entry of the air, land and liquid base boost
     * maps, so after any load, save or fromJson those entries equal it; 0 or less first resets it
     * to 0.030.
     */
    public float normalTrainingStaminaBoost = 0.030F;

    /**
     * Must be positive; 0 or less resets to 300.
     */
    public double maxStaminaSeconds = 300D;

    public boolean enableDailyQuests = true;
    /**
     * Only the multiplier is checked: it must be positive, or it resets to 1.0. The two booleans
     * are taken as loaded.
     */
    public double dailyQuestTargetMultiplier = 1.0D;
    public boolean enableMasterBallRewards = true;

    /**
     * Per-species adjustments read through getSpeciesOverride. sanitizeSpeciesOverrides changes
     * these objects in place: a negative maxStaminaSecondsOverride becomes 0 and a negative
     * multiplier becomes 1.0, while exactly 0 is left as it is.
     */
    public static final class SpeciesOverride {
        public boolean trainingDisabled = false;
        public double maxStaminaSecondsOverride = 0;
        public double boostMultiplier = 1.0D;
        public double overflowSpeedCapMultiplier = 1.0D;
    }

    /**
     * sanitize rebuilds this map with lower-cased keys in the order the loaded entries were
     * iterated.
     */
    public Map<String, SpeciesOverride> speciesOverrides = new LinkedHashMap<>();

    /**
     * Lower-cases with Locale.ROOT to match the keys sanitize stores, so "MyMount" and "mymount"
     * find the same entry; a null key or an unlisted species returns null.
     */
    public SpeciesOverride getSpeciesOverride(final String speciesKey) {
        return speciesKey == null ? null : speciesOverrides.get(speciesKey.toLowerCase(Locale.ROOT));
    }

    /**
     * One stack of an achievement reward; sanitizeAchievementRewards keeps it only with a
     * non-blank itemId and a count above 0.
     */
    public static final class ItemAmount {
        public String itemId;
        public int count;

        public ItemAmount() {}

        public ItemAmount(final String itemId, final int count) {
            this.itemId = itemId;
            this.count = count;
        }
    }



    /**
     * Only the keys produced by defaultAchievementRewards survive sanitizing, so any other key in
     * the file is dropped; a key whose list ends up empty gets its default rewards back.
     */
    public Map<String, List<ItemAmount>> achievementRewards = defaultAchievementRewards();

    /**
     * Base boosts, overflow boosts and overflow targets for each riding style, each picked by the
     * matching getter. sanitizeBoostMap rebuilds every map as an EnumMap holding only positive
     * values and falls back to the full default map when none remain.
     */
    public Map<RidingStat, Float> airBoosts = defaultAirBoosts();
    public Map<RidingStat, Float> landBoosts = defaultLandBoosts();
    public Map<RidingStat, Float> liquidBoosts = defaultLiquidBoosts();

    public Map<RidingStat, Float> airOverflowBoosts = defaultAirOverflowBoosts();
    public Map<RidingStat, Float> landOverflowBoosts = defaultLandOverflowBoosts();
    public Map<RidingStat, Float> liquidOverflowBoosts = defaultLiquidOverflowBoosts();

    public Map<RidingStat, Float> airOverflowTargets = defaultAirOverflowTargets();
    public Map<RidingStat, Float> landOverflowTargets = defaultLandOverflowTargets();
    public Map<RidingStat, Float> liquidOverflowTargets = defaultLiquidOverflowTargets();

    /**
     * load reads the legacy name only when no file has the current name; either way it writes to
     * the current name and leaves the legacy file where it is.
     */
    private static final String CONFIG_FILE_NAME = "CobblemonMountMastery.json";
    private static final String LEGACY_CONFIG_FILE_NAME = "ridetraining.json";

    /**
     * Builds the config from disk; the caller gets a sanitized instance even when the file is
     * missing, empty or malformed.
     */
    public static RideTrainingConfig load() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path path = configDir.resolve(CONFIG_FILE_NAME);

        // Migrate from old filename if the new one does not exist yet
        if (!Files.exists(path)) {
            Path legacy = configDir.resolve(LEGACY_CONFIG_FILE_NAME);
            if (Files.exists(legacy)) {
                path = legacy;
            }
        }

        // Starting from defaults means a missing file yields a default config, which is then
        // written out as a new file.
        RideTrainingConfig config = new RideTrainingConfig();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson builds the object through the implicit no-arg constructor, so fields absent
                // from the JSON keep their initializer defaults; an empty file parses to null,
                // which the next check handles.
                config = GSON.fromJson(reader, RideTrainingConfig.class);
                if (config == null) {
                    config = new RideTrainingConfig();
                }
            } catch (Exception exception) {
                RideTrainingMod.LOGGER.error("Failed to read ride training config at {}", path, exception);
                config = new RideTrainingConfig();
            }
        }
        // Sanitizing before writing means the saved file shows the repaired values, including
        // dropped achievement keys and the forced STAMINA boosts. Writing always to the current
        // name completes the move away from a legacy file.
        config.sanitize();
        config.write(configDir.resolve(CONFIG_FILE_NAME));
        return config;
    }

    /**
     * Repairs this instance in place before persisting, so invalid values set in memory are
     * corrected both in this object and in the written file.
     */
    public void save() {
        sanitize();
        write(FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE_NAME));
    }

    /**
     * Serializes the public instance fields as indented JSON in the shape that fromJson parses.
     */
    public String toJson() {
        return GSON.toJson(this);
    }

    /**
     * Parses a config string without touching the disk. A null result or a parse failure falls
     * back to defaults, and the result is sanitized either way, so the same rules hold as for
     * load.
     */
    public static RideTrainingConfig fromJson(final String json) {
        RideTrainingConfig config;
        try {
            config = GSON.fromJson(json, RideTrainingConfig.class);
            if (config == null) {
                config = new RideTrainingConfig();
            }
        } catch (Exception exception) {
            RideTrainingMod.LOGGER.error("Failed to parse synced ride training config from server", exception);
            config = new RideTrainingConfig();
        }
        config.sanitize();
        return config;
    }

    /**
     * The switch expression has no default, so it compiles only while it covers each RidingStyle
     * constant; a null style throws NullPointerException. The field map itself is returned, so a
     * caller's changes alter this config.
     */
    public Map<RidingStat, Float> getBoosts(final RidingStyle style) {
        return switch (style) {
            case AIR -> airBoosts;
            case LAND -> landBoosts;
            case LIQUID -> liquidBoosts;
        };
    }

    /**
     * Same dispatch as getBoosts, over the overflow boost maps, returning the live map.
     */
    public Map<RidingStat, Float> getOverflowBoosts(final RidingStyle style) {
        return switch (style) {
            case AIR -> airOverflowBoosts;
            case LAND -> landOverflowBoosts;
            case LIQUID -> liquidOverflowBoosts;
        };
    }

    /**
     * Same dispatch, over the overflow target maps; these values passed the same positive-only
     * check as the boosts.
     */
    public Map<RidingStat, Float> getOverflowTargets(final RidingStyle style) {
        return switch (style) {
            case AIR -> airOverflowTargets;
            case LAND -> landOverflowTargets;
            case LIQUID -> liquidOverflowTargets;
        };
    }

    /**
     * Returns the per-style primitive; sanitize has made each of the three values positive.
     */
    public float getStaminaBerryOverflowBoost(final RidingStyle style) {
        return switch (style) {
            case AIR -> airStaminaBerryOverflowBoost;
            case LAND -> landStaminaBerryOverflowBoost;
            case LIQUID -> liquidStaminaBerryOverflowBoost;
        };
    }

    /**
     * Repairs each field in place. Most scalars outside their range are reset to their declared
     * default rather than clamped, while the movement minimum and the streak values are floored at
     * 0. Collections are rebuilt by the helpers below, which return new objects, so each result
     * must be assigned back to its field.
     */
    private void sanitize() {
        if (this.trainingMilestoneBase <= 0D) this.trainingMilestoneBase = 800D;
        if (this.trainingMilestoneStep < 0D) this.trainingMilestoneStep = 40D;
        if (this.staminaMilestoneBase <= 0D) this.staminaMilestoneBase = 560D;
        if (this.staminaMilestoneStep < 0D) this.staminaMilestoneStep = 20D;

        // The helper returns either the loaded array unchanged or a new default array, never a
        // partial mix.
        this.distanceTierThresholds = sanitizeDistanceTiers(this.distanceTierThresholds);
        if (this.relayMilestoneStart <= 0D) this.relayMilestoneStart = 20_000D;
        if (this.relayMilestoneStep <= 0D) this.relayMilestoneStep = 20_000D;

        if (this.commonDropChance < 0D || this.commonDropChance > 1D) this.commonDropChance = 0.90D;
        if (this.uncommonDropChance < 0D || this.uncommonDropChance > 1D) this.uncommonDropChance = 0.35D;
        if (this.rareDropChance < 0D || this.rareDropChance > 1D) this.rareDropChance = 0.05D;

        // Each call builds a fresh default list as the fallback, so a config that falls back never
        // shares its list with another instance.
        this.commonLoot = sanitizeLootList(this.commonLoot, defaultCommonLoot());
        this.uncommonLoot = sanitizeLootList(this.uncommonLoot, defaultUncommonLoot());
        this.rareLoot = sanitizeLootList(this.rareLoot, defaultRareLoot());

        this.dailyQuestRewardPool = sanitizeLootList(this.dailyQuestRewardPool, defaultDailyQuestRewardPool());

        if (this.minimumMovementPerTick < 0D) this.minimumMovementPerTick = 0D;
        if (this.maximumTrackedDistancePerTick <= 0D) this.maximumTrackedDistancePerTick = 6D;

        if (this.consecutiveTicksPerStreakStep <= 0) this.consecutiveTicksPerStreakStep = 600;
        if (this.streakMultiplierPerStep < 0D) this.streakMultiplierPerStep = 0D;
        if (this.maximumStreakMultiplierBonus < 0D) this.maximumStreakMultiplierBonus = 0D;

        if (this.berryProgressFraction <= 0D || this.berryProgressFraction > 1D) this.berryProgressFraction = 0.45D;
        if (this.friendshipStaminaSpeedFraction <= 0D || this.friendshipStaminaSpeedFraction > 1D) this.friendshipStaminaSpeedFraction = 0.333D;

        if (this.friendshipBonusTrainingLevel < 0 || this.friendshipBonusTrainingLevel > RideTrainingData.MAX_TRAINING_LEVEL) this.friendshipBonusTrainingLevel = 20;
        if (this.friendshipBonusDistancePerPoint <= 0D) this.friendshipBonusDistancePerPoint = 600D;

        if (this.ridingXpMultiplier < 0.01D || this.ridingXpMultiplier > 3.0D) this.ridingXpMultiplier = 1.0D;
        if (this.berryXpMultiplier < 0.01D || this.berryXpMultiplier > 3.0D) this.berryXpMultiplier = 1.0D;

        if (this.airStaminaBerryOverflowBoost <= 0F) this.airStaminaBerryOverflowBoost = 0.025F;
        if (this.landStaminaBerryOverflowBoost <= 0F) this.landStaminaBerryOverflowBoost = 0.020F;
        if (this.liquidStaminaBerryOverflowBoost <= 0F) this.liquidStaminaBerryOverflowBoost = 0.025F;

        if (this.normalTrainingStaminaBoost <= 0F) this.normalTrainingStaminaBoost = 0.030F;

        if (this.maxStaminaSeconds <= 0D) this.maxStaminaSeconds = 300D;

        if (this.dailyQuestTargetMultiplier <= 0D) this.dailyQuestTargetMultiplier = 1.0D;

        // Must run before any lookup through getSpeciesOverride, which expects lower-cased keys.
        this.speciesOverrides = sanitizeSpeciesOverrides(this.speciesOverrides);

        this.achievementRewards = sanitizeAchievementRewards(this.achievementRewards);

        this.airBoosts = sanitizeBoostMap(this.airBoosts, defaultAirBoosts());
        this.landBoosts = sanitizeBoostMap(this.landBoosts, defaultLandBoosts());
        this.liquidBoosts = sanitizeBoostMap(this.liquidBoosts, defaultLiquidBoosts());

        this.airOverflowBoosts = sanitizeBoostMap(this.airOverflowBoosts, defaultAirOverflowBoosts());
        this.landOverflowBoosts = sanitizeBoostMap(this.landOverflowBoosts, defaultLandOverflowBoosts());
        this.liquidOverflowBoosts = sanitizeBoostMap(this.liquidOverflowBoosts, defaultLiquidOverflowBoosts());

        this.airOverflowTargets = sanitizeBoostMap(this.airOverflowTargets, defaultAirOverflowTargets());
        this.landOverflowTargets = sanitizeBoostMap(this.landOverflowTargets, defaultLandOverflowTargets());
        this.liquidOverflowTargets = sanitizeBoostMap(this.liquidOverflowTargets, defaultLiquidOverflowTargets());

        // Runs after normalTrainingStaminaBoost is validated and after the maps are rebuilt; an
        // earlier put would be lost when sanitizeBoostMap returns a new map. It also adds STAMINA
        // to a loaded map that lacked it, so a value edited in the file never lasts.
        this.airBoosts.put(RidingStat.STAMINA, this.normalTrainingStaminaBoost);
        this.landBoosts.put(RidingStat.STAMINA, this.normalTrainingStaminaBoost);
        this.liquidBoosts.put(RidingStat.STAMINA, this.normalTrainingStaminaBoost);
    }

    /**
     * Creates the config directory if needed and truncates any existing file before writing. An
     * IOException is logged and not rethrown, so load and save still return normally when writing
     * fails.
     */
    private void write(final Path path) {
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException exception) {
            RideTrainingMod.LOGGER.error("Failed to write ride training config to {}", path, exception);
        }
    }

    /**
     * Walks the default key set, not the loaded one, so the output holds exactly the default keys
     * in default order. For each key, the loaded stacks are filtered. For example, [null, {itemId:
     * "", count: 2}] filters to empty and the defaults are used, while a single valid stack
     * replaces that key's defaults entirely.
     */
    private static Map<String, List<ItemAmount>> sanitizeAchievementRewards(final Map<String, List<ItemAmount>> raw) {
        Map<String, List<ItemAmount>> defaults = defaultAchievementRewards();
        Map<String, List<ItemAmount>> sanitized = new LinkedHashMap<>();
        for (Map.Entry<String, List<ItemAmount>> defaultEntry : defaults.entrySet()) {
            String key = defaultEntry.getKey();
            List<ItemAmount> loaded = raw != null ? raw.get(key) : null;
            List<ItemAmount> cleaned = new ArrayList<>();
            if (loaded != null) {
                for (ItemAmount item : loaded) {
                    if (item != null && item.itemId != null && !item.itemId.isBlank() && item.count > 0) {
                        cleaned.add(item);
                    }
                }
            }
            // An explicitly empty list therefore cannot remove a reward; it reverts to the default
            // list for that key.
            sanitized.put(key, cleaned.isEmpty() ? defaultEntry.getValue() : cleaned);
        }
        return sanitized;
    }

    /**
     * Skips entries with a null or blank key or a null value, fixes negative numbers on the
     * override object itself, and stores it under the lower-cased key. When two keys differ only
     * in case, such as "Foo" then "foo", the entry iterated later replaces the earlier one.
     */
    private static Map<String, SpeciesOverride> sanitizeSpeciesOverrides(final Map<String, SpeciesOverride> raw) {
        Map<String, SpeciesOverride> sanitized = new LinkedHashMap<>();
        if (raw != null) {
            for (Map.Entry<String, SpeciesOverride> entry : raw.entrySet()) {
                String key = entry.getKey();
                SpeciesOverride override = entry.getValue();
                if (key == null || key.isBlank() || override == null) continue;
                if (override.maxStaminaSecondsOverride < 0) override.maxStaminaSecondsOverride = 0;
                if (override.boostMultiplier < 0) override.boostMultiplier = 1.0D;
                if (override.overflowSpeedCapMultiplier < 0) override.overflowSpeedCapMultiplier = 1.0D;
                sanitized.put(key.toLowerCase(Locale.ROOT), override);
            }
        }
        return sanitized;
    }

    /**
     * Copies only entries with a non-null stat and a value strictly above 0; the negated test also
     * rejects NaN, since NaN > 0 is false. If nothing is kept, as with {SPEED: 0, SKILL: -1}, the
     * whole fallback is used. A partial map is kept as it is, so a map holding only SPEED does not
     * regain the other default stats.
     */
    private static Map<RidingStat, Float> sanitizeBoostMap(final Map<RidingStat, Float> raw,
                                                           final Map<RidingStat, Float> fallback) {
        // Rebuilt as an EnumMap whatever map type the parser produced, which gives enum keys and
        // iteration in stat declaration order.
        EnumMap<RidingStat, Float> sanitized = new EnumMap<>(RidingStat.class);
        if (raw != null) {
            for (Map.Entry<RidingStat, Float> entry : raw.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) continue;
                if (!(entry.getValue() > 0F)) continue;
                sanitized.put(entry.getKey(), entry.getValue());
            }
        }
        if (sanitized.isEmpty()) {
            sanitized.putAll(fallback);
        }
        return sanitized;
    }

    /**
     * Accepts only an array with as many values as the default (four) that strictly increase from
     * above 0. Starting previous at 0 makes a first value of 0 fail. For example, {1000, 5000,
     * 5000, 30000} fails at the third value and the default array is returned; a valid input is
     * returned as the same array instance.
     */
    private static double[] sanitizeDistanceTiers(final double[] raw) {
        double[] fallback = new double[] {1_000D, 5_000D, 15_000D, 30_000D};
        if (raw == null || raw.length != fallback.length) return fallback;
        double previous = 0D;
        for (double threshold : raw) {
            if (threshold <= previous) return fallback;
            previous = threshold;
        }
        return raw;
    }

    /**
     * Keeps entries with a non-blank itemId, positive weight and min, and max at least min, in
     * their original order. One valid entry is enough to keep the loaded list; only when none
     * survive is the fallback returned.
     */
    private static List<LootEntryConfig> sanitizeLootList(final List<LootEntryConfig> raw,
                                                          final List<LootEntryConfig> fallback) {
        List<LootEntryConfig> sanitized = new ArrayList<>();
        if (raw != null) {
            for (LootEntryConfig entry : raw) {
                if (entry == null || entry.itemId == null || entry.itemId.isBlank()) continue;
                if (entry.weight <= 0 || entry.min <= 0 || entry.max < entry.min) continue;
                sanitized.add(entry);
            }
        }
        return sanitized.isEmpty() ? fallback : sanitized;
    }

    /**
     * Default base boosts per style. Each holds a STAMINA entry, which sanitize overwrites with
     * normalTrainingStaminaBoost; the default of 0.030 matches it.
     */
    private static Map<RidingStat, Float> defaultAirBoosts() {
        EnumMap<RidingStat, Float> m = new EnumMap<>(RidingStat.class);
        m.put(RidingStat.SPEED, 0.015F);
        m.put(RidingStat.STAMINA, 0.030F);
        m.put(RidingStat.SKILL, 0.010F);
        return m;
    }

    private static Map<RidingStat, Float> defaultLandBoosts() {
        EnumMap<RidingStat, Float> m = new EnumMap<>(RidingStat.class);
        m.put(RidingStat.SPEED, 0.012F);
        m.put(RidingStat.ACCELERATION, 0.012F);
        m.put(RidingStat.STAMINA, 0.030F);
        return m;
    }

    private static Map<RidingStat, Float> defaultLiquidBoosts() {
        EnumMap<RidingStat, Float> m = new EnumMap<>(RidingStat.class);
        m.put(RidingStat.SPEED, 0.012F);
        m.put(RidingStat.STAMINA, 0.030F);
        m.put(RidingStat.JUMP, 0.008F);
        return m;
    }

    /**
     * Default overflow boosts set SPEED only, so other stats get no overflow boost unless the file
     * adds them.
     */
    private static Map<RidingStat, Float> defaultAirOverflowBoosts() {
        EnumMap<RidingStat, Float> m = new EnumMap<>(RidingStat.class);
        m.put(RidingStat.SPEED, 0.025F);
        return m;
    }
    private static Map<RidingStat, Float> defaultLandOverflowBoosts() {
        EnumMap<RidingStat, Float> m = new EnumMap<>(RidingStat.class);
        m.put(RidingStat.SPEED, 0.025F);
        return m;
    }
    private static Map<RidingStat, Float> defaultLiquidOverflowBoosts() {
        EnumMap<RidingStat, Float> m = new EnumMap<>(RidingStat.class);
        m.put(RidingStat.SPEED, 0.020F);
        return m;
    }

    /**
     * Default overflow targets, SPEED only; edited values must stay positive to survive
     * sanitizeBoostMap.
     */
    private static Map<RidingStat, Float> defaultAirOverflowTargets() {
        EnumMap<RidingStat, Float> m = new EnumMap<>(RidingStat.class);
        m.put(RidingStat.SPEED, 1.40F);
        return m;
    }
    private static Map<RidingStat, Float> defaultLandOverflowTargets() {
        EnumMap<RidingStat, Float> m = new EnumMap<>(RidingStat.class);
        m.put(RidingStat.SPEED, 1.30F);
        return m;
    }
    private static Map<RidingStat, Float> defaultLiquidOverflowTargets() {
        EnumMap<RidingStat, Float> m = new EnumMap<>(RidingStat.class);
        m.put(RidingStat.SPEED, 1.25F);
        return m;
    }

    /**
     * Default tables are fresh mutable ArrayLists copied from List.of, with newly built entries,
     * so each config owns its own list and its own entry objects.
     */
    private static List<LootEntryConfig> defaultCommonLoot() {
        return new ArrayList<>(List.of(
                new LootEntryConfig("cobblemon:poke_ball", 10, 2, 5, false),
                new LootEntryConfig("cobblemon:great_ball", 7, 1, 3, false),
                new LootEntryConfig("cobblemon:potion", 6, 1, 2, false),
                new LootEntryConfig("cobblemon:antidote", 4, 1, 2, false),
                new LootEntryConfig("minecraft:iron_ingot", 8, 2, 5, false),
                new LootEntryConfig("minecraft:coal", 8, 4, 10, false),
                new LootEntryConfig("minecraft:bread", 6, 2, 5, false),
                new LootEntryConfig("minecraft:cooked_beef", 6, 2, 4, false),
                new LootEntryConfig("minecraft:arrow", 5, 8, 16, false),
                new LootEntryConfig("minecraft:redstone", 5, 4, 8, false),
                new LootEntryConfig("minecraft:lapis_lazuli", 4, 3, 6, false),
                new LootEntryConfig("minecraft:string", 4, 4, 8, false)
        ));
    }

    private static List<LootEntryConfig> defaultUncommonLoot() {
        return new ArrayList<>(List.of(
                new LootEntryConfig("cobblemon:ultra_ball", 8, 2, 4, false),
                new LootEntryConfig("cobblemon:super_potion", 6, 1, 2, false),
                new LootEntryConfig("cobblemon:revive", 5, 1, 1, false),
                new LootEntryConfig("cobblemon:exp_candy_m", 5, 1, 2, false),
                new LootEntryConfig("minecraft:gold_ingot", 7, 2, 5, false),
                new LootEntryConfig("minecraft:diamond", 4, 1, 2, false),
                new LootEntryConfig("minecraft:emerald", 5, 1, 4, false),
                new LootEntryConfig("minecraft:experience_bottle", 6, 3, 8, false),
                new LootEntryConfig("minecraft:iron_pickaxe", 3, 1, 1, true),
                new LootEntryConfig("minecraft:iron_sword", 3, 1, 1, true),
                new LootEntryConfig("minecraft:golden_apple", 3, 1, 2, false),
                new LootEntryConfig("cobblemon:health_candy", 3, 1, 1, false),
                new LootEntryConfig("cobblemon:mighty_candy", 3, 1, 1, false),
                new LootEntryConfig("cobblemon:tough_candy", 3, 1, 1, false),
                new LootEntryConfig("cobblemon:smart_candy", 3, 1, 1, false),
                new LootEntryConfig("cobblemon:courage_candy", 3, 1, 1, false),
                new LootEntryConfig("cobblemon:quick_candy", 3, 1, 1, false)
        ));
    }

    private static List<LootEntryConfig> defaultRareLoot() {
        return new ArrayList<>(List.of(
                new LootEntryConfig("cobblemon:rare_candy", 8, 1, 2, false),
                new LootEntryConfig("cobblemon:quick_ball", 6, 2, 4, false),
                new LootEntryConfig("ridetraining:riding_upgrade", 6, 1, 1, false),
                new LootEntryConfig("ridetraining:stamina_berry", 6, 1, 1, false),
                new LootEntryConfig("minecraft:diamond_block", 3, 1, 1, false),
                new LootEntryConfig("minecraft:netherite_scrap", 2, 1, 2, false),
                new LootEntryConfig("minecraft:diamond_pickaxe", 3, 1, 1, true),
                new LootEntryConfig("minecraft:diamond_sword", 3, 1, 1, true),
                new LootEntryConfig("minecraft:enchanted_golden_apple", 2, 1, 1, false),
                new LootEntryConfig("minecraft:enchanted_book", 4, 1, 1, true),
                new LootEntryConfig("cobblemon:sickly_candy", 1, 1, 1, false),
                new LootEntryConfig("cobblemon:weak_candy", 1, 1, 1, false),
                new LootEntryConfig("cobblemon:brittle_candy", 1, 1, 1, false),
                new LootEntryConfig("cobblemon:numb_candy", 1, 1, 1, false),
                new LootEntryConfig("cobblemon:coward_candy", 1, 1, 1, false),
                new LootEntryConfig("cobblemon:slow_candy", 1, 1, 1, false)
        ));
    }

    /**
     * Daily quest reward defaults, in the same weight, min, max and enchanted form as the loot
     * tables and filtered by the same sanitizeLootList rules.
     */
    private static List<LootEntryConfig> defaultDailyQuestRewardPool() {
        return new ArrayList<>(List.of(
                new LootEntryConfig("ridetraining:riding_upgrade", 12, 1, 1, false),
                new LootEntryConfig("ridetraining:stamina_berry", 12, 1, 1, false),
                new LootEntryConfig("cobblemon:exp_candy_m", 14, 8, 8, false),
                new LootEntryConfig("cobblemon:fire_stone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:water_stone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:thunder_stone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:leaf_stone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:moon_stone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:sun_stone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:shiny_stone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:dusk_stone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:dawn_stone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:tumblestone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:black_tumblestone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:sky_tumblestone", 2, 1, 1, false),
                new LootEntryConfig("cobblemon:health_feather", 2, 2, 2, false),
                new LootEntryConfig("cobblemon:muscle_feather", 2, 2, 2, false),
                new LootEntryConfig("cobblemon:resist_feather", 2, 2, 2, false),
                new LootEntryConfig("cobblemon:genius_feather", 2, 2, 2, false),
                new LootEntryConfig("cobblemon:clever_feather", 2, 2, 2, false),
                new LootEntryConfig("cobblemon:swift_feather", 2, 2, 2, false)
        ));
    }

    /**
     * Turns alternating id and count arguments into ItemAmount stacks; int literals autobox to
     * Integer for the cast. An odd argument count throws ArrayIndexOutOfBoundsException and a
     * value of the wrong type throws ClassCastException, so callers must keep strict id, count
     * pairs.
     */
    private static List<ItemAmount> items(Object... itemIdCountPairs) {
        List<ItemAmount> list = new ArrayList<>();
        for (int i = 0; i < itemIdCountPairs.length; i += 2) {
            list.add(new ItemAmount((String) itemIdCountPairs[i], (Integer) itemIdCountPairs[i + 1]));
        }
        return list;
    }

    /**
     * Defines the set of achievement keys: sanitizeAchievementRewards keeps only these, in this
     * insertion order. Each call creates new lists, so a config that falls back to a default list
     * is the only one holding it.
     */
    private static Map<String, List<ItemAmount>> defaultAchievementRewards() {
        Map<String, List<ItemAmount>> rewards = new LinkedHashMap<>();
        // Distance Milestones
        rewards.put("dist_air_1", items("ridetraining:riding_upgrade", 1, "cobblemon:poke_ball", 3, "cobblemon:exp_candy_l", 3));
        rewards.put("dist_land_1", items("ridetraining:riding_upgrade", 1, "cobblemon:poke_ball", 3, "cobblemon:exp_candy_l", 3));
        rewards.put("dist_liquid_1", items("ridetraining:riding_upgrade", 1, "cobblemon:poke_ball", 3, "cobblemon:exp_candy_l", 3));

        rewards.put("dist_air_2", items("ridetraining:riding_upgrade", 1, "ridetraining:stamina_berry", 1, "cobblemon:great_ball", 3, "cobblemon:exp_candy_l", 5, "cobblemon:helix_fossil", 1));
        rewards.put("dist_land_2", items("ridetraining:riding_upgrade", 1, "ridetraining:stamina_berry", 1, "cobblemon:great_ball", 3, "cobblemon:exp_candy_l", 5, "cobblemon:helix_fossil", 1));
        rewards.put("dist_liquid_2", items("ridetraining:riding_upgrade", 1, "ridetraining:stamina_berry", 1, "cobblemon:great_ball", 3, "cobblemon:exp_candy_l", 5, "cobblemon:helix_fossil", 1));

        rewards.put("dist_air_3", items("ridetraining:riding_upgrade", 2, "ridetraining:stamina_berry", 2, "cobblemon:ultra_ball", 2, "cobblemon:exp_candy_xl", 2, "cobblemon:power_herb", 1));
        rewards.put("dist_land_3", items("ridetraining:riding_upgrade", 2, "ridetraining:stamina_berry", 2, "cobblemon:ultra_ball", 2, "cobblemon:exp_candy_xl", 2, "cobblemon:power_herb", 1));
        rewards.put("dist_liquid_3", items("ridetraining:riding_upgrade", 2, "ridetraining:stamina_berry", 2, "cobblemon:ultra_ball", 2, "cobblemon:exp_candy_xl", 2, "cobblemon:power_herb", 1));

        rewards.put("dist_air_4", items("ridetraining:riding_upgrade", 3, "ridetraining:stamina_berry", 3, "cobblemon:ultra_ball", 3, "cobblemon:exp_candy_xl", 4, "cobblemon:carbos", 2, "cobblemon:smart_candy", 1, "cobblemon:technical_machine", 1));
        rewards.put("dist_land_4", items("ridetraining:riding_upgrade", 3, "ridetraining:stamina_berry", 3, "cobblemon:ultra_ball", 3, "cobblemon:exp_candy_xl", 4, "cobblemon:protein", 2, "cobblemon:mighty_candy", 1, "cobblemon:technical_machine", 1));
        rewards.put("dist_liquid_4", items("ridetraining:riding_upgrade", 3, "ridetraining:stamina_berry", 3, "cobblemon:ultra_ball", 3, "cobblemon:exp_candy_xl", 4, "cobblemon:calcium", 2, "cobblemon:tough_candy", 1, "cobblemon:technical_machine", 1));

        // Mount Level Milestones
        rewards.put("train_lv_10", items("ridetraining:riding_upgrade", 1, "ridetraining:stamina_berry", 1, "cobblemon:rare_candy", 1, "cobblemon:exp_candy_l", 3, "cobblemon:white_mint_leaf", 2, "cobblemon:technical_machine", 1));
        rewards.put("train_lv_20", items("ridetraining:riding_upgrade", 1, "ridetraining:stamina_berry", 1, "cobblemon:rare_candy", 2, "cobblemon:exp_candy_l", 5, "cobblemon:health_mochi", 2, "cobblemon:technical_machine", 1));
        rewards.put("train_lv_30", items("ridetraining:riding_upgrade", 2, "ridetraining:stamina_berry", 1, "cobblemon:rare_candy", 3, "cobblemon:exp_candy_xl", 2, "cobblemon:power_herb", 1, "cobblemon:technical_machine", 1));
        rewards.put("train_lv_35", items("ridetraining:riding_upgrade", 5, "ridetraining:stamina_berry", 1, "cobblemon:rare_candy", 5, "cobblemon:exp_candy_xl", 4, "cobblemon:protein", 3, "cobblemon:quick_candy", 1, "cobblemon:technical_machine", 1));

        // Stamina Milestones
        rewards.put("stam_lv_5", items("ridetraining:stamina_berry", 1, "cobblemon:poke_ball", 5, "cobblemon:rare_candy", 1, "cobblemon:exp_candy_l", 3, "cobblemon:white_mint_leaf", 2));
        rewards.put("stam_lv_10", items("ridetraining:stamina_berry", 1, "cobblemon:great_ball", 5, "cobblemon:rare_candy", 1, "cobblemon:exp_candy_l", 5, "cobblemon:health_mochi", 2));
        rewards.put("stam_lv_15", items("ridetraining:stamina_berry", 1, "cobblemon:ultra_ball", 5, "cobblemon:rare_candy", 1, "cobblemon:exp_candy_xl", 2, "cobblemon:power_herb", 1));
        rewards.put("stam_lv_20", items("ridetraining:stamina_berry", 1, "cobblemon:quick_ball", 10, "cobblemon:rare_candy", 1, "cobblemon:exp_candy_xl", 3, "cobblemon:hp_up", 2));
        rewards.put("stam_lv_25", items("ridetraining:stamina_berry", 5, "cobblemon:rare_candy", 5, "cobblemon:exp_candy_xl", 4, "cobblemon:iron", 3, "cobblemon:lucky_egg", 1, "cobblemon:health_candy", 1));

        // Style Masteries
        rewards.put("style_master_air", items("ridetraining:riding_upgrade", 2, "ridetraining:stamina_berry", 2, "cobblemon:great_ball", 3, "cobblemon:exp_candy_xl", 3, "cobblemon:zinc", 2));
        rewards.put("style_master_land", items("ridetraining:riding_upgrade", 2, "ridetraining:stamina_berry", 2, "cobblemon:great_ball", 3, "cobblemon:exp_candy_xl", 3, "cobblemon:zinc", 2));
        rewards.put("style_master_liquid", items("ridetraining:riding_upgrade", 2, "ridetraining:stamina_berry", 2, "cobblemon:great_ball", 3, "cobblemon:exp_candy_xl", 3, "cobblemon:zinc", 2));

        // Full Master Milestones
        rewards.put("full_master_1", items("ridetraining:riding_upgrade", 3, "ridetraining:stamina_berry", 2, "cobblemon:great_ball", 3, "cobblemon:exp_candy_xl", 2, "cobblemon:technical_machine", 1));
        rewards.put("full_master_3", items("ridetraining:riding_upgrade", 5, "ridetraining:stamina_berry", 3, "cobblemon:ultra_ball", 3, "cobblemon:exp_candy_xl", 4, "cobblemon:carbos", 2, "cobblemon:technical_machine", 2));
        rewards.put("full_master_6", items("ridetraining:riding_upgrade", 8, "ridetraining:stamina_berry", 5, "cobblemon:ultra_ball", 5, "cobblemon:exp_candy_xl", 5, "cobblemon:protein", 2, "cobblemon:calcium", 2, "cobblemon:lucky_egg", 1, "cobblemon:courage_candy", 1, "cobblemon:technical_machine", 3));

        return rewards;
    }
}
