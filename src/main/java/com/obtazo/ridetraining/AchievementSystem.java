/*
 * Awards one-time ride-training milestones to a player and pays them out. Every check tests its
 * condition, skips ids that AchievementState already lists for the player, claims the id, and only
 * then grants the reward. Fixed distance, training-level, stamina-level, style-mastery and
 * team-mastery milestones use grantReward. That method turns the configured reward list for a key
 * into item stacks, gives them, and announces them in chat with a sound. Repeating distance relays
 * follow the fixed distance tiers. They pay out randomly rolled loot through grantRandomLoot
 * instead of the configured map.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

public final class AchievementSystem {

    /**
     * Prefix for repeating relay claim ids. The full id is this prefix, the Pokémon UUID, the
     * lowercase style name and the rounded threshold, each joined by "_". For example, LAND at 500
     * gives "dist_repeat_<uuid>_land_500".
     */
    private static final String REPEATING_DISTANCE_PREFIX = "dist_repeat_";
    /**
     * One Random shared by the TM substitutions in grantReward and the relay loot rolls.
     */
    private static final Random LOOT_RANDOM = new Random();

    /**
     * id is the style-prefixed tier id used in both the claim id and the reward key. label is the
     * chat title.
     */
    private record DistanceTier(String id, String label) {}

    private record TrainLevelTier(int level, String label) {}

    private record StamLevelTier(int level, String label) {}

    /**
     * Entry i of each distance list pairs with config.distanceTierThresholds[i], so list order
     * must match threshold order.
     */
    private static final List<DistanceTier> AIR_TIERS = List.of(
        new DistanceTier("air_1", "First Flight"),
        new DistanceTier("air_2", "Sky Wanderer"),
        new DistanceTier("air_3", "Storm Rider"),
        new DistanceTier("air_4", "Sky Sovereign")
    );
    private static final List<DistanceTier> LAND_TIERS = List.of(
        new DistanceTier("land_1", "First Gallop"),
        new DistanceTier("land_2", "Road Runner"),
        new DistanceTier("land_3", "Trail Blazer"),
        new DistanceTier("land_4", "Land Legend")
    );
    private static final List<DistanceTier> LIQUID_TIERS = List.of(
        new DistanceTier("liquid_1", "First Dive"),
        new DistanceTier("liquid_2", "Ocean Drifter"),
        new DistanceTier("liquid_3", "Deep Current"),
        new DistanceTier("liquid_4", "Abyss Master")
    );

    /**
     * Training tiers are claimed per style, so a Pokémon's AIR, LAND and LIQUID levels can each
     * earn level 10 once. All styles share the reward key "train_lv_<level>".
     */
    private static final List<TrainLevelTier> TRAIN_LEVEL_TIERS = List.of(
        new TrainLevelTier(10, "Riding Initiate"),
        new TrainLevelTier(20, "Riding Adept"),
        new TrainLevelTier(30, "Riding Expert"),
        new TrainLevelTier(35, "Riding Master")
    );

    /**
     * Stamina claim ids are "stam_lv_<level>" with no Pokémon or style part, so each tier is
     * earned once per player, whichever Pokémon reaches it.
     */
    private static final List<StamLevelTier> STAM_LEVEL_TIERS = List.of(
        new StamLevelTier(5,  "Endurance Novice"),
        new StamLevelTier(10, "Endurance Apprentice"),
        new StamLevelTier(15, "Endurance Veteran"),
        new StamLevelTier(20, "Endurance Champion"),
        new StamLevelTier(25, "Endurance Legend")
    );

    private static final String STYLE_MASTER_AIR    = "style_master_air";
    private static final String STYLE_MASTER_LAND   = "style_master_land";
    private static final String STYLE_MASTER_LIQUID = "style_master_liquid";

    /**
     * The number is the count of party Pokémon marked fully mastered that each team milestone
     * needs.
     */
    private static final String FULL_MASTER_1 = "full_master_1";
    private static final String FULL_MASTER_3 = "full_master_3";
    private static final String FULL_MASTER_6 = "full_master_6";

    private AchievementSystem() {}

    // ── Distance milestones ───────────────────────────────────────────────────────

    public static void checkDistanceMilestones(
            class_3222 player,
            Pokemon pokemon,
            RidingStyle style,
            RideTrainingConfig config
    ) {
        List<DistanceTier> tiers = getTiers(style);
        double[] thresholds = config.distanceTierThresholds;
        double totalDist = RideTrainingData.getTotalDistance(pokemon, style);
        AchievementState state = AchievementState.get(player.method_5682());
        UUID uuid = player.method_5667();

        // Only as many tiers as both the tier list and the threshold array hold are checked. A
        // threshold array of two entries leaves tiers 3 and 4 unreachable.
        for (int i = 0; i < tiers.size() && i < thresholds.length; i++) {
            DistanceTier tier = tiers.get(i);
            if (totalDist < thresholds[i]) break; // tiers are ordered, no point continuing
            // The claim id holds the Pokémon UUID and the style-prefixed tier id, so each Pokémon
            // earns each style's tiers on its own. The reward key is "dist_" plus the tier id,
            // shared by all Pokémon.
            String id = "dist_" + pokemon.getUuid() + "_" + tier.id();
            if (!state.hasClaimed(uuid, id)) {
                state.claim(uuid, id);
                grantReward(player, "dist_" + tier.id(), tier.label(), pokemon.getDisplayName(false).getString());
            }
        }

        // The relay check runs on every call after the fixed tiers, and reuses the same total
        // distance and state.
        checkRepeatingDistanceMilestones(player, pokemon, style, totalDist, state, uuid, config);
    }

    // ── Training level milestones ─────────────────────────────────────────────────

    public static void checkTrainingLevelMilestones(
            class_3222 player,
            Pokemon pokemon,
            RidingStyle style
    ) {
        // Every tier at or below the level is tried, not only the newest. A level jump from 5 to
        // 25 grants the 10 and 20 tiers in one call.
        int trainLevel = RideTrainingData.getTrainingLevel(pokemon, style);
        AchievementState state = AchievementState.get(player.method_5682());
        UUID uuid = player.method_5667();
        // Shown in brackets in the chat message, such as the Pokémon name, " · " and the full
        // style name.
        String pokemonLabel = pokemon.getDisplayName(false).getString() + " · " + RideTrainingData.fullStyleName(style);

        for (TrainLevelTier tier : TRAIN_LEVEL_TIERS) {
            if (trainLevel < tier.level()) continue;
            String id = trainLevelAchievementId(style, tier.level());
            if (state.hasClaimed(uuid, id)) continue;
            state.claim(uuid, id);
            grantReward(player, "train_lv_" + tier.level(), tier.label(), pokemonLabel);
        }
    }

    // ── Stamina level milestones ──────────────────────────────────────────────────

    public static void checkStaminaLevelMilestones(
            class_3222 player,
            Pokemon pokemon
    ) {
        int stamLevel = RideTrainingData.getStaminaLevel(pokemon);
        AchievementState state = AchievementState.get(player.method_5682());
        UUID uuid = player.method_5667();

        for (StamLevelTier tier : STAM_LEVEL_TIERS) {
            if (stamLevel < tier.level()) continue;
            // The same string is the claim id and the reward key.
            String id = "stam_lv_" + tier.level();
            if (state.hasClaimed(uuid, id)) continue;
            state.claim(uuid, id);
            grantReward(player, id, tier.label(), pokemon.getDisplayName(false).getString());
        }
    }

    // ── Style mastery ─────────────────────────────────────────────────────────────

    public static void checkStyleMastery(
            class_3222 player,
            PokemonEntity pokemonEntity,
            RidingStyle style,
            RideTrainingConfig config
    ) {
        // Mastery means canImproveStyle returned false. When the style can still improve, the
        // method returns before any state lookup.
        if (RideTrainingData.canImproveStyle(pokemonEntity, style, config)) return;
        String id = styleMasteryId(style);
        AchievementState state = AchievementState.get(player.method_5682());
        if (state.hasClaimed(player.method_5667(), id)) return;
        state.claim(player.method_5667(), id);
        // Exhaustive over the three styles with no default. The reward key is the style mastery
        // id, not this label.
        String label = switch (style) {
            case AIR    -> "Sky Sovereign";
            case LAND   -> "Land Champion";
            case LIQUID -> "Deep Sea Master";
        };
        grantReward(player, id, label, pokemonEntity.getPokemon().getDisplayName(false).getString());
    }

    // ── Team mastery ──────────────────────────────────────────────────────────────

    public static void checkTeamMastery(class_3222 player) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // With no party store, nothing is counted or granted.
        if (party == null) return;

        int masteredCount = 0;
        // Only slots 0 to 5 are read, and empty slots come back null and are skipped.
        for (int i = 0; i < 6; i++) {
            Pokemon pokemon = party.get(i);
            if (pokemon != null && RideTrainingData.isMarkedFullyMastered(pokemon)) {
                masteredCount++;
            }
        }

        AchievementState state = AchievementState.get(player.method_5682());
        UUID uuid = player.method_5667();

        // Three separate ifs, not else-if. A count of 3 on a first check grants FULL_MASTER_1 and
        // FULL_MASTER_3 together.
        if (masteredCount >= 1 && !state.hasClaimed(uuid, FULL_MASTER_1)) {
            state.claim(uuid, FULL_MASTER_1);
            // A null Pokémon name leaves the bracketed part out of the message.
            grantReward(player, FULL_MASTER_1, "Mount Master", null);
        }
        if (masteredCount >= 3 && !state.hasClaimed(uuid, FULL_MASTER_3)) {
            state.claim(uuid, FULL_MASTER_3);
            grantReward(player, FULL_MASTER_3, "Dream Team", null);
        }
        if (masteredCount >= 6 && !state.hasClaimed(uuid, FULL_MASTER_6)) {
            state.claim(uuid, FULL_MASTER_6);
            grantReward(player, FULL_MASTER_6, "Elite Squadron", null);
        }
    }

    // ── Reward ────────────────────────────────────────────────────────────────────

    /**
     * Grants configured item rewards for the given achievement key.
     * If enableMasterBallRewards is false, each Master Ball entry is
     * replaced with 5× XL Exp Candy plus a random TM. Technical machine
     * entries are turned into random TMs.
     */
    private static void grantReward(class_3222 player, String rewardKey, String milestoneLabel, String pokemonName) {
        // rewardKey selects the configured item list and milestoneLabel is the title shown in chat.
        // With no config the list is empty, but the message and sound still go out.
        RideTrainingConfig config = RideTrainingMod.getConfig();
        // A key missing from achievementRewards gives an empty list rather than null.
        List<RideTrainingConfig.ItemAmount> rewardItems =
            config != null ? config.achievementRewards.getOrDefault(rewardKey, List.of()) : List.of();
        // With no config this stays false, so Master Balls are never swapped out.
        boolean masterBallsDisabled = config != null && !config.enableMasterBallRewards;

        List<class_1799> rewards = new ArrayList<>();

        for (RideTrainingConfig.ItemAmount reward : rewardItems) {
            // Entries with no id, a blank id, or a count of zero or less are skipped silently.
            if (reward.itemId == null || reward.itemId.isBlank() || reward.count <= 0) {
                continue;
            }

            if (masterBallsDisabled && reward.itemId.equals("cobblemon:master_ball")) {
                // Each ball becomes its own 5-candy stack plus one TM. A count of 2 gives two
                // separate "+5" candy stacks and up to two TMs.
                for (int i = 0; i < reward.count; i++) {
                    addItem(rewards, "cobblemon:exp_candy_xl", 5);
                    addRandomTM(rewards);
                }
                continue;
            }

            // TM entries are randomized whether or not Master Balls are disabled. A count of 3
            // gives up to three separate one-TM stacks.
            if (reward.itemId.equals("cobblemon:technical_machine")) {
                for (int i = 0; i < reward.count; i++) {
                    addRandomTM(rewards);
                }
                continue;
            }

            // Every other id goes through addItem. An id that resolves to nothing adds no stack
            // and no message entry.
            addItem(rewards, reward.itemId, reward.count);
        }

        // The message is built before the items are handed over, because giving a stack empties it.
        // Every stack is listed separately, so repeated candy shows as repeated "+5" entries.
        StringBuilder rewardStr = new StringBuilder();
        for (class_1799 stack : rewards) {
            append(rewardStr, "+" + stack.method_7947() + " " + stack.method_7964().getString());
        }

        // A stack the inventory cannot take whole is dropped at the player with what is left.
        for (class_1799 stack : rewards) {
            if (!player.method_7270(stack)) player.method_7328(stack, false);
        }

        // The chat line is a gold star, the yellow title, an optional bracketed name, then the
        // reward list after an arrow.
        class_5250 msg = class_2561.method_43470("★ ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(milestoneLabel).method_27692(class_124.field_1054));
        if (pokemonName != null) {
            msg.method_10852(class_2561.method_43470(" [" + pokemonName + "]").method_27692(class_124.field_1080));
        }
        msg.method_10852(class_2561.method_43470(" → " + rewardStr).method_27692(class_124.field_1060));
        player.method_7353(msg, false);
        RideTrainingMod.playRewardSound(player);
    }

    private static void addItem(List<class_1799> list, String itemId, int count) {
        // The mod's own items are matched by id and use the mod's fields directly, bypassing the
        // registry lookup.
        if (itemId.equals("ridetraining:riding_upgrade")) {
            list.add(new class_1799(RideTrainingMod.RIDING_UPGRADE, count));
            return;
        }
        if (itemId.equals("ridetraining:stamina_berry")) {
            list.add(new class_1799(RideTrainingMod.STAMINA_BERRY, count));
            return;
        }

        // The id is parsed and looked up in the item registry. When the lookup yields nothing, the
        // entry is dropped.
        class_1792 item = class_7923.field_41178.method_17966(class_2960.method_60654(itemId)).orElse(null);
        if (item != null) {
            list.add(new class_1799(item, count));
        }
    }

    private static void addRandomTM(List<class_1799> list) {
        // createRandomTM can return null, so a TM entry can yield fewer stacks than its count.
        class_1799 tm = RepeatingMilestoneLoot.createRandomTM(LOOT_RANDOM);
        if (tm != null) {
            list.add(tm);
        }
    }

    private static void append(StringBuilder sb, String s) {
        // The separator goes only between entries. With no rewards the message ends with the bare
        // arrow.
        if (sb.length() > 0) sb.append(", ");
        sb.append(s);
    }

    private static void checkRepeatingDistanceMilestones(
            class_3222 player,
            Pokemon pokemon,
            RidingStyle style,
            double totalDist,
            AchievementState state,
            UUID uuid,
            RideTrainingConfig config
    ) {
        // Walks thresholds from relayMilestoneStart in steps of relayMilestoneStep up to the
        // current distance. It grants only the first unclaimed one, then returns. For example,
        // with start 1000, step 1000 and total 3500, successive calls pay 1000, then 2000, then
        // 3000.
        for (double threshold = config.relayMilestoneStart; threshold <= totalDist; threshold += config.relayMilestoneStep) {
            // The id and label use the rounded whole value, so small floating error from repeated
            // additions does not change the claim id.
            int wholeThreshold = (int) Math.round(threshold);
            String id = REPEATING_DISTANCE_PREFIX + pokemon.getUuid() + "_" + style.name().toLowerCase() + "_" + wholeThreshold;
            if (!state.hasClaimed(uuid, id)) {
                state.claim(uuid, id);
                grantRandomLoot(player, "Distance Relay " + wholeThreshold + "m", pokemon.getDisplayName(false).getString() + " · " + RideTrainingData.fullStyleName(style), config);
                return;
            }
        }
    }

    private static void grantRandomLoot(class_3222 player, String milestoneLabel, String pokemonName, RideTrainingConfig config) {
        // Relay rewards come from RepeatingMilestoneLoot.roll, not from the achievementRewards
        // map.
        List<class_1799> rewards = RepeatingMilestoneLoot.roll(player, LOOT_RANDOM, config);

        StringBuilder rewardStr = new StringBuilder();
        // Giving and listing happen in one loop here, unlike grantReward. Each stack is listed
        // before it is given, since giving empties it.
        for (class_1799 stack : rewards) {
            append(rewardStr, "+" + stack.method_7947() + " " + stack.method_7964().getString());
            if (!player.method_7270(stack)) player.method_7328(stack, false);
        }

        class_5250 msg = class_2561.method_43470("★ ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(milestoneLabel).method_27692(class_124.field_1054));
        if (pokemonName != null) {
            msg.method_10852(class_2561.method_43470(" [" + pokemonName + "]").method_27692(class_124.field_1080));
        }
        msg.method_10852(class_2561.method_43470(" → " + rewardStr).method_27692(class_124.field_1060));
        player.method_7353(msg, false);
        RideTrainingMod.playRewardSound(player);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────────

    private static List<DistanceTier> getTiers(RidingStyle style) {
        // Exhaustive over the three riding styles, so no default branch is needed.
        return switch (style) {
            case AIR    -> AIR_TIERS;
            case LAND   -> LAND_TIERS;
            case LIQUID -> LIQUID_TIERS;
        };
    }

    private static String styleMasteryId(RidingStyle style) {
        return switch (style) {
            case AIR    -> STYLE_MASTER_AIR;
            case LAND   -> STYLE_MASTER_LAND;
            case LIQUID -> STYLE_MASTER_LIQUID;
        };
    }

    private static String trainLevelAchievementId(RidingStyle style, int level) {
        // For example, AIR at level 20 gives "train_lv_air_20", unlike the reward key
        // "train_lv_20".
        return "train_lv_" + style.name().toLowerCase() + "_" + level;
    }
}
