package com.obtazo.ridetraining;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Persisted, server-side daily quest tracker. For each player, a
 * {@link PlayerQuestData} records which day the current quests were
 * generated for ({@code worldTime / 24000}) along with their progress;
 * a quest reward is handed out once, the first time accumulated progress
 * reaches its target.
 */
public final class DailyQuestState extends class_18 {
    /**
     * Saved data is looked up under this key. Renaming it leaves previously saved quests unread.
     */
    private static final String KEY = "ridetraining_daily_quests";

    private static final class_18.class_8645<DailyQuestState> TYPE = new class_18.class_8645<>(
            DailyQuestState::new,
            (nbt, registryLookup) -> fromNbt(nbt),
            null
    );

    private final Map<UUID, PlayerQuestData> playerData = new HashMap<>();

    public static DailyQuestState get(MinecraftServer server) {
        class_26 manager = server.method_30002().method_17983();
        return manager.method_17924(TYPE, KEY);
    }

    /**
     * Returns the player's current daily quests, regenerating them first if
     * the in-game day has rolled over since they were last generated for this
     * player. Returns an empty list when daily quests are disabled or the
     * player has no rideable Pokémon in their party.
     */
    public List<DailyQuest> getOrGenerateQuests(class_3222 player, MinecraftServer server) {
        RideTrainingConfig config = RideTrainingMod.getConfig();
        // A null config counts as enabled. Generation then uses a multiplier of 1.0 and the pool
        // from RideTrainingConfig.load().
        if (config != null && !config.enableDailyQuests) {
            return Collections.emptyList();
        }

        long currentDay = server.method_30002().method_8510() / 24000L;
        UUID playerUuid = player.method_5667();

        PlayerQuestData data = playerData.get(playerUuid);
        // An empty stored list is treated like a missing one, so a player whose saved quests all
        // failed to load gets a fresh set on the same day.
        if (data != null && data.day == currentDay && !data.quests.isEmpty()) {
            return data.quests;
        }

        // No new set is stored when the player has no rideable Pokémon.
        List<DailyQuest> newQuests = generateQuests(player, currentDay, config);
        if (newQuests.isEmpty()) {
            return newQuests;
        }

        // Replacing the entry discards the previous day's quests and progress.
        playerData.put(playerUuid, new PlayerQuestData(currentDay, newQuests));
        method_80();

        // Push the fresh set to the client.
        RideTrainingMod.syncQuestData(player, newQuests);

        return newQuests;
    }

    /**
     * Adds {@code distance} blocks of ride progress to any incomplete
     * RIDE_DISTANCE quests matching this Pokémon and riding style, then
     * grants the reward the first time their target is reached. Returns true
     * if at least one quest just completed.
     */
    public boolean addRideProgress(class_3222 player, MinecraftServer server, UUID pokemonUuid, RidingStyle style, double distance) {
        // The returned list is the same one held in playerData, so the progress and completed
        // flags set below change the stored quests. A day rollover here regenerates the set, which
        // drops yesterday's progress.
        List<DailyQuest> quests = getOrGenerateQuests(player, server);
        boolean anyCompleted = false;

        for (DailyQuest quest : quests) {
            // Completed quests are skipped, so each quest's reward is granted at most once.
            if (quest.completed) continue;
            if (quest.type != QuestType.RIDE_DISTANCE
                    || !quest.pokemonUuid.equals(pokemonUuid)
                    || quest.style != style) continue;

            quest.progress += distance;
            method_80();

            if (quest.progress >= quest.target) {
                // Clamping keeps stored progress at the target. For example, 1480 against a target
                // of 1450 is stored as 1450.
                quest.progress = quest.target;
                quest.completed = true;
                method_80();
                grantReward(player, quest);
                // Push this quest's new completed state to the client.
                RideTrainingMod.syncQuestData(player, quests);
                anyCompleted = true;
            }
        }
        return anyCompleted;
    }

    // ------------------------------------------------------------------
    //  Generation
    // ------------------------------------------------------------------

    /** Quests per day: two standard plus one milestone. */
    private static final int STANDARD_QUEST_COUNT = 2;
    private static final int MILESTONE_QUEST_COUNT = 1;

    private static List<DailyQuest> generateQuests(class_3222 player, long day, RideTrainingConfig config) {
        List<Pokemon> rideableParty = getRideableParty(player);
        if (rideableParty.isEmpty()) {
            return Collections.emptyList();
        }

        double targetMultiplier = config != null ? config.dailyQuestTargetMultiplier : 1.0;

        // Deterministic per-player-per-day roll, decorrelated from the
        // player's UUID bits via a large odd constant (golden-ratio-ish).
        Random rng = new Random(
                player.method_5667().getLeastSignificantBits() ^ (day * 0x9E3779B97F4A7C15L));

        List<RideTrainingConfig.LootEntryConfig> rewardPool =
                config != null ? config.dailyQuestRewardPool : RideTrainingConfig.load().dailyQuestRewardPool;

        List<DailyQuest> quests = new ArrayList<>(STANDARD_QUEST_COUNT + MILESTONE_QUEST_COUNT);

        // All draws below come from the one seeded rng in a fixed order, so the same player, day,
        // party and config give the same set when it is regenerated. Adding or reordering a draw
        // changes every player's quests for that day.
        for (int i = 0; i < STANDARD_QUEST_COUNT; i++) {
            Pokemon pokemon = rideableParty.get(rng.nextInt(rideableParty.size()));
            RidingStyle style = randomSupportedStyle(pokemon, rng);
            // Standard targets are 1000 to 2000 blocks before scaling. With a multiplier of 1.5,
            // that becomes 1500 to 3000.
            double target = (1000 + rng.nextInt(1001)) * targetMultiplier;
            quests.add(new DailyQuest(
                    QuestType.RIDE_DISTANCE,
                    pokemon.getUuid(),
                    pokemon.getDisplayName(false).getString(),
                    style,
                    target,
                    rollReward(rewardPool, rng)
            ));
        }

        // Milestone quest: a bigger distance target, reward rolled from the
        // same pool.
        Pokemon pokemon = rideableParty.get(rng.nextInt(rideableParty.size()));
        RidingStyle style = randomSupportedStyle(pokemon, rng);
        // Milestone targets are 2000 to 4000 blocks before scaling, double the standard range.
        double target = (2000 + rng.nextInt(2001)) * targetMultiplier;
        quests.add(new DailyQuest(
                QuestType.RIDE_DISTANCE,
                pokemon.getUuid(),
                pokemon.getDisplayName(false).getString(),
                style,
                target,
                rollReward(rewardPool, rng)
        ));

        return quests;
    }

    /** Rolls one reward from the given weighted pool. */
    private static DailyQuest.Reward rollReward(List<RideTrainingConfig.LootEntryConfig> pool, Random rng) {
        RideTrainingConfig.LootEntryConfig entry = RepeatingMilestoneLoot.pickWeighted(pool, rng);
        // When pickWeighted returns null, the reward is one riding_upgrade.
        if (entry == null) {
            return new DailyQuest.Reward("ridetraining:riding_upgrade", 1);
        }
        // The count is uniform over min..max inclusive. For example, min 2 and max 5 gives 2 +
        // nextInt(4), so 2 to 5. When min is not below max, min is used as is.
        int count = entry.min >= entry.max ? entry.min : entry.min + rng.nextInt(entry.max - entry.min + 1);
        // Math.max keeps a configured count of zero or less from producing an empty reward.
        return new DailyQuest.Reward(entry.itemId, Math.max(1, count));
    }

    /**
     * Returns every Pokémon in slots 0-5 of {@code player}'s party that
     * declares at least one riding behaviour.
     */
    private static List<Pokemon> getRideableParty(class_3222 player) {
        List<Pokemon> rideable = new ArrayList<>();
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            // Only party slots 0 to 5 are read. Empty slots, and forms without riding data or
            // behaviours, are skipped.
            for (int i = 0; i < 6; i++) {
                Pokemon p = party.get(i);
                if (p == null || p.getForm().getRiding() == null) continue;
                Map<RidingStyle, RidingBehaviourSettings> behaviours =
                        p.getForm().getRiding().getBehaviours();
                if (behaviours == null || behaviours.isEmpty()) continue;
                rideable.add(p);
            }
        } catch (Exception exception) {
            // A failure while reading the party is logged. The Pokémon collected before the
            // failure are still returned.
            RideTrainingMod.LOGGER.warn("Failed to read {}'s party while generating daily quests",
                    player.method_5477().getString(), exception);
        }
        return rideable;
    }

    /**
     * Picks uniformly at random among the riding styles {@code pokemon}
     * declares behaviours for. Falls back to {@link RidingStyle#LAND} when
     * none are declared.
     */
    private static RidingStyle randomSupportedStyle(Pokemon pokemon, Random rng) {
        List<RidingStyle> supported = new ArrayList<>();
        if (pokemon.getForm().getRiding() != null) {
            Map<RidingStyle, RidingBehaviourSettings> behaviours = pokemon.getForm().getRiding().getBehaviours();
            if (behaviours != null) {
                supported.addAll(behaviours.keySet());
            }
        }
        if (supported.isEmpty()) {
            return RidingStyle.LAND;
        }
        return supported.get(rng.nextInt(supported.size()));
    }

    // ------------------------------------------------------------------
    //  Reward
    // ------------------------------------------------------------------

    private static void grantReward(class_3222 player, DailyQuest quest) {
        class_1799 reward = resolveRewardStack(quest);
        player.method_7353(class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("Daily Quest Complete!  ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470(quest.pokemonName).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(" " + styleVerb(quest.style) + " challenge done.").method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("  +" + reward.method_7947() + " " + RideTrainingTexts.itemDisplayName(quest.rewardItemId))
                        .method_27692(class_124.field_1075)), false);
        // If method_7394 returns false, the same stack is passed to method_7328 instead.
        if (!player.method_31548().method_7394(reward)) {
            player.method_7328(reward, false);
        }
        RideTrainingMod.playRewardSound(player);
    }

    private static class_1799 resolveRewardStack(DailyQuest quest) {
        // A TM reward id is resolved to a freshly rolled random TM.
        if (quest.rewardItemId.equals("cobblemon:technical_machine")) {
            // The TM is rolled with a fresh unseeded Random when the reward is granted, so it is
            // not part of the deterministic daily roll.
            class_1799 tm = RepeatingMilestoneLoot.createRandomTM(new Random());
            if (tm != null) return tm;
        }
        // An id with no registry match falls back to RIDING_UPGRADE. The count is always at least
        // 1.
        class_1792 item = class_7923.field_41178
                .method_17966(class_2960.method_60654(quest.rewardItemId))
                .orElse(RideTrainingMod.RIDING_UPGRADE);
        return new class_1799(item, Math.max(1, quest.rewardCount));
    }

    private static String styleVerb(RidingStyle style) {
        // As a switch expression with no default, this must list every RidingStyle constant.
        return switch (style) {
            case AIR -> "flying";
            case LAND -> "running";
            case LIQUID -> "swimming";
        };
    }

    // ------------------------------------------------------------------
    //  NBT
    // ------------------------------------------------------------------

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2487 players = new class_2487();
        for (Map.Entry<UUID, PlayerQuestData> entry : playerData.entrySet()) {
            class_2487 playerNbt = new class_2487();
            playerNbt.method_10544("day", entry.getValue().day);

            class_2499 questList = new class_2499();
            for (DailyQuest quest : entry.getValue().quests) {
                questList.add(quest.toNbt());
            }
            playerNbt.method_10566("quests", questList);

            // Players are keyed by UUID string, which fromNbt parses back with UUID.fromString.
            players.method_10566(entry.getKey().toString(), playerNbt);
        }
        nbt.method_10566("players", players);
        return nbt;
    }

    private static DailyQuestState fromNbt(class_2487 nbt) {
        DailyQuestState state = new DailyQuestState();
        class_2487 players = nbt.method_10562("players");
        for (String uuidStr : players.method_10541()) {
            // A key that is not a valid UUID string makes UUID.fromString throw
            // IllegalArgumentException, and that player's data is skipped.
            try {
                UUID uuid = UUID.fromString(uuidStr);
                class_2487 playerNbt = players.method_10562(uuidStr);
                long day = playerNbt.method_10537("day");

                class_2499 questList = playerNbt.method_10554("quests", 10);
                List<DailyQuest> quests = new ArrayList<>();
                for (int i = 0; i < questList.size(); i++) {
                    DailyQuest q = DailyQuest.fromNbt(questList.method_10602(i));
                    // Quests that DailyQuest.fromNbt returns as null are dropped, and the player's
                    // remaining quests are kept.
                    if (q != null) {
                        quests.add(q);
                    }
                }

                state.playerData.put(uuid, new PlayerQuestData(day, quests));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return state;
    }

    private static final class PlayerQuestData {
        final long day;
        final List<DailyQuest> quests;

        PlayerQuestData(long day, List<DailyQuest> quests) {
            this.day = day;
            this.quests = quests;
        }
    }
}
