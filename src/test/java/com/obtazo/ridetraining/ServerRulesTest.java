/*
 * Checks the rules behind the server jobs. It sanitizes an invalid config through toJson/fromJson
 * and loads from the legacy and broken files. It also covers streak growth with the per-tick
 * distance cap, and daily quests that are reproducible per player and day and that survive a save,
 * a restart and hand-edited data. Further tests cover weighted loot with its fallback, achievement
 * claims that pay once, and command refusals. Several tests write to the saved data files through
 * class_2507 and then call TestHost.restart, so each assertion after a restart works on freshly
 * loaded state. Scripted stands in for Random where an exact pick sequence must be forced.
 */
package com.obtazo.ridetraining;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules behind the server jobs: config sanitizing and loading, streak and cap, quests, loot, claims, refusals. */
class ServerRulesTest {
    /**
     * JUnit runs this after each test so that TestHost.leaveJoined is reached even after a failed
     * assertion.
     */
    @AfterEach
    void leave() {
        TestHost.leaveJoined();
    }

    /**
     * Builds a pool entry whose fifth argument is false. The loot test shows that true produces an
     * enchanted stack.
     */
    static RideTrainingConfig.LootEntryConfig loot(String id, int weight, int min, int max) {
        return new RideTrainingConfig.LootEntryConfig(id, weight, min, max, false);
    }

    @Test
    void sanitizeResetsOrClampsEveryOutOfRangeValue() {
        RideTrainingConfig bad = new RideTrainingConfig();
        bad.trainingMilestoneBase = 0;
        bad.trainingMilestoneStep = -1;
        bad.staminaMilestoneBase = -5;
        bad.staminaMilestoneStep = -1;
        // Thresholds must rise strictly. The repeated 1000 resets the whole array to the default
        // four tiers instead of dropping only the duplicate.
        bad.distanceTierThresholds = new double[] {1000, 1000, 5000, 9000};
        bad.relayMilestoneStart = 0;
        bad.relayMilestoneStep = -1;
        bad.commonDropChance = 1.5;
        bad.uncommonDropChance = -0.1;
        bad.rareDropChance = 2;
        // Only the first entry survives. A blank id, zero weight, zero minimum, or a minimum above
        // the maximum each drop an entry.
        bad.commonLoot = List.of(loot("minecraft:coal", 2, 1, 3), loot(" ", 1, 1, 1), loot("minecraft:coal", 0, 1, 1),
            loot("minecraft:coal", 1, 0, 1), loot("minecraft:coal", 1, 3, 2));
        // A pool that ends up with no valid entry, or that was empty, falls back to the default
        // pool.
        bad.uncommonLoot = List.of(loot(null, 1, 1, 1));
        bad.rareLoot = List.of();
        bad.dailyQuestRewardPool = List.of(loot("minecraft:coal", 1, 2, 1));
        bad.minimumMovementPerTick = -1;
        bad.maximumTrackedDistancePerTick = 0;
        bad.consecutiveTicksPerStreakStep = 0;
        bad.streakMultiplierPerStep = -1;
        bad.maximumStreakMultiplierBonus = -1;
        bad.berryProgressFraction = 1.5;
        bad.friendshipStaminaSpeedFraction = 0;
        // A value of 36 is above the level cap of 35 and resets to 20.
        bad.friendshipBonusTrainingLevel = 36;
        bad.friendshipBonusDistancePerPoint = 0;
        // Both 3.5 and 0.001 reset to 1.0, so the accepted range lies strictly between them.
        bad.ridingXpMultiplier = 3.5;
        bad.berryXpMultiplier = 0.001;
        bad.airStaminaBerryOverflowBoost = 0;
        bad.landStaminaBerryOverflowBoost = -1;
        bad.liquidStaminaBerryOverflowBoost = 0;
        bad.normalTrainingStaminaBoost = 0;
        bad.maxStaminaSeconds = 0;
        bad.dailyQuestTargetMultiplier = -2;
        RideTrainingConfig.SpeciesOverride override = new RideTrainingConfig.SpeciesOverride();
        override.maxStaminaSecondsOverride = -3;
        override.boostMultiplier = -1;
        override.overflowSpeedCapMultiplier = -2;
        // Species keys are lower-cased, and lookups ignore case. A blank key is dropped. Negative
        // override values reset the stamina override to 0 and both multipliers to 1.0.
        bad.speciesOverrides.put("PikaChu", override);
        bad.speciesOverrides.put(" ", new RideTrainingConfig.SpeciesOverride());
        // The dist_air_1 list keeps only the valid 2-coal item. An empty dist_land_1 returns to
        // its default three items, and the unknown "bogus" id is removed.
        bad.achievementRewards.put("dist_air_1", new ArrayList<>(List.of(new RideTrainingConfig.ItemAmount("minecraft:coal", 2),
            new RideTrainingConfig.ItemAmount(" ", 1), new RideTrainingConfig.ItemAmount("minecraft:coal", 0))));
        bad.achievementRewards.put("dist_land_1", new ArrayList<>());
        bad.achievementRewards.put("bogus", new ArrayList<>(List.of(new RideTrainingConfig.ItemAmount("minecraft:coal", 1))));
        // The negative speed is removed and SKILL 0.2 is kept. STAMINA is forced to
        // normalTrainingStaminaBoost, which becomes 0.030 after its own reset.
        bad.airBoosts = Map.of(RidingStat.SPEED, -1f, RidingStat.SKILL, 0.2f, RidingStat.STAMINA, 0.9f);
        // A map left empty after dropping invalid values falls back to its default.
        bad.landBoosts = Map.of(RidingStat.SPEED, 0f);
        bad.landOverflowTargets = Map.of(RidingStat.SPEED, -1f);
        JsonObject json = JsonParser.parseString(bad.toJson()).getAsJsonObject();
        // The JSON null is added to the tree, so fromJson must skip an override that has no
        // object.
        json.getAsJsonObject("speciesOverrides").add("ghost", JsonNull.INSTANCE);

        RideTrainingConfig c = RideTrainingConfig.fromJson(json.toString());
        RideTrainingConfig d = new RideTrainingConfig();
        assertEquals(800, c.trainingMilestoneBase);
        assertEquals(40, c.trainingMilestoneStep);
        assertEquals(560, c.staminaMilestoneBase);
        assertEquals(20, c.staminaMilestoneStep);
        assertArrayEquals(new double[] {1000, 5000, 15000, 30000}, c.distanceTierThresholds);
        assertEquals(20000, c.relayMilestoneStart);
        assertEquals(20000, c.relayMilestoneStep);
        assertEquals(0.9, c.commonDropChance);
        assertEquals(0.35, c.uncommonDropChance);
        assertEquals(0.05, c.rareDropChance);
        assertEquals(1, c.commonLoot.size());
        assertEquals("minecraft:coal", c.commonLoot.get(0).itemId);
        assertEquals(d.uncommonLoot.size(), c.uncommonLoot.size());
        assertEquals(d.rareLoot.get(0).itemId, c.rareLoot.get(0).itemId);
        assertEquals(d.dailyQuestRewardPool.size(), c.dailyQuestRewardPool.size());
        // A negative minimum movement clamps to 0, and both streak values clamp to 0. Most other
        // invalid fields return to their default.
        assertEquals(0, c.minimumMovementPerTick);
        assertEquals(6, c.maximumTrackedDistancePerTick);
        assertEquals(600, c.consecutiveTicksPerStreakStep);
        assertEquals(0, c.streakMultiplierPerStep);
        assertEquals(0, c.maximumStreakMultiplierBonus);
        assertEquals(0.45, c.berryProgressFraction);
        assertEquals(0.333, c.friendshipStaminaSpeedFraction);
        assertEquals(20, c.friendshipBonusTrainingLevel);
        assertEquals(600, c.friendshipBonusDistancePerPoint);
        assertEquals(1.0, c.ridingXpMultiplier);
        assertEquals(1.0, c.berryXpMultiplier);
        assertEquals(0.025f, c.airStaminaBerryOverflowBoost);
        assertEquals(0.020f, c.landStaminaBerryOverflowBoost);
        assertEquals(0.025f, c.liquidStaminaBerryOverflowBoost);
        assertEquals(0.030f, c.normalTrainingStaminaBoost);
        assertEquals(300, c.maxStaminaSeconds);
        assertEquals(1.0, c.dailyQuestTargetMultiplier);
        assertEquals(List.of("pikachu"), List.copyOf(c.speciesOverrides.keySet()));
        RideTrainingConfig.SpeciesOverride o = c.getSpeciesOverride("PIKACHU");
        assertEquals(0, o.maxStaminaSecondsOverride);
        assertEquals(1.0, o.boostMultiplier);
        assertEquals(1.0, o.overflowSpeedCapMultiplier);
        assertEquals(d.achievementRewards.keySet(), c.achievementRewards.keySet());
        assertEquals(1, c.achievementRewards.get("dist_air_1").size());
        assertEquals(2, c.achievementRewards.get("dist_air_1").get(0).count);
        assertEquals(3, c.achievementRewards.get("dist_land_1").size());
        assertEquals(Map.of(RidingStat.SKILL, 0.2f, RidingStat.STAMINA, 0.030f), c.airBoosts);
        assertEquals(d.landBoosts, c.landBoosts);
        assertEquals(d.landOverflowTargets, c.landOverflowTargets);

        // STAMINA in every boost map follows normalTrainingStaminaBoost, added when missing.
        RideTrainingConfig e = new RideTrainingConfig();
        // Five increasing thresholds still reset to the default four, so the array length must be
        // exactly four.
        e.normalTrainingStaminaBoost = 0.05f;
        e.distanceTierThresholds = new double[] {1, 2, 3, 4, 5};
        e.liquidBoosts = Map.of(RidingStat.JUMP, 0.1f);
        RideTrainingConfig f = RideTrainingConfig.fromJson(e.toJson());
        assertEquals(Map.of(RidingStat.JUMP, 0.1f, RidingStat.STAMINA, 0.05f), f.liquidBoosts);
        assertEquals(0.05f, f.landBoosts.get(RidingStat.STAMINA));
        assertArrayEquals(new double[] {1000, 5000, 15000, 30000}, f.distanceTierThresholds);
    }

    @Test
    void loadReadsLegacyFileRecoversFromBrokenFileAndFromJsonFallsBack() throws Exception {
        TestHost.freshConfig();
        Path dir = FabricLoader.getInstance().getConfigDir();
        Path file = dir.resolve("CobblemonMountMastery.json");
        Path legacy = dir.resolve("ridetraining.json");
        // The current file is kept and restored in the finally block, so later tests still find
        // it.
        String saved = Files.exists(file) ? Files.readString(file) : null;
        try {
            Files.deleteIfExists(file);
            Files.writeString(legacy, "{\"trainingMilestoneBase\": 123, \"ridingXpMultiplier\": 9}");
            // With the new file absent, load reads ridetraining.json, sanitizes it (9 becomes
            // 1.0), writes the result to the new file name, and leaves the legacy file in place.
            RideTrainingConfig c = RideTrainingConfig.load();
            assertEquals(123, c.trainingMilestoneBase);
            assertEquals(1.0, c.ridingXpMultiplier);
            JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            assertEquals(123, written.get("trainingMilestoneBase").getAsDouble());
            assertEquals(1.0, written.get("ridingXpMultiplier").getAsDouble());
            assertTrue(written.has("achievementRewards"));
            assertTrue(Files.exists(legacy));

            Files.writeString(legacy, "{\"trainingMilestoneBase\": 456}");
            assertEquals(123, RideTrainingConfig.load().trainingMilestoneBase, "the new file name wins");

            // An unparseable or empty file loads as defaults, and the file is rewritten with those
            // defaults.
            for (String broken : new String[] {"{ broken", ""}) {
                Files.writeString(file, broken);
                assertEquals(800, RideTrainingConfig.load().trainingMilestoneBase);
                assertEquals(800, JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                    .get("trainingMilestoneBase").getAsDouble());
            }

            // Malformed text, an empty string, an array or a JSON null all give a default config.
            for (String json : new String[] {"{ not json", "", "[1, 2]", "null"}) {
                assertEquals(800, RideTrainingConfig.fromJson(json).trainingMilestoneBase, json);
            }
            // A partial object keeps its valid fields, defaults the missing ones, and resets the
            // invalid one.
            RideTrainingConfig synced = RideTrainingConfig.fromJson("{\"trainingMilestoneBase\": -3, \"minimumMovementPerTick\": 0.5}");
            assertEquals(800, synced.trainingMilestoneBase);
            assertEquals(0.5, synced.minimumMovementPerTick);
        } finally {
            Files.deleteIfExists(legacy);
            if (saved != null) Files.writeString(file, saved);
        }
    }

    /**
     * Per-tick distance is capped at 0.5. The bonus grows by 0.1 per 2 moving ticks, which is 0.05
     * per tick, up to 0.3. With ridingXpMultiplier 2, progress per metre is 2 × (1 + bonus).
     */
    @Test
    void streakMultiplierGrowsCapsAndResetsAndTickDistanceIsCapped() {
        RideTrainingConfig config = TestHost.freshConfig();
        config.trainingMilestoneBase = 1e9;
        config.minimumMovementPerTick = 0;
        config.maximumTrackedDistancePerTick = 0.5;
        config.consecutiveTicksPerStreakStep = 2;
        config.streakMultiplierPerStep = 0.1;
        config.maximumStreakMultiplierBonus = 0.3;
        config.ridingXpMultiplier = 2;
        class_3222 rider = TestHost.join("Streaker");
        PokemonEntity entity = TestHost.mount(rider);
        Pokemon mon = entity.getPokemon();
        TestHost.tick(1);
        for (int moving = 1; moving <= 8; moving++) {
            double[] step = step(mon);
            assertTrue(step[1] > 0);
            // Worked example: tick 3 gives min(0.3, 0.15) = 0.15, so the ratio is 2.3. From tick 6
            // on, the ratio stays at 2.6.
            assertEquals(2 * (1 + Math.min(0.3, moving * 0.05)), step[0] / step[1], 1e-9, "tick " + moving);
        }

        class_243 pos = entity.method_19538();
        // A 50-block jump is tracked as only 0.5 metres, at the capped bonus. Progress is 0.5 × 2
        // × 1.3 = 1.3.
        entity.method_5814(pos.field_1352 + 50, pos.field_1351, pos.field_1350);
        double[] jump = step(mon);
        assertEquals(0.5, jump[1], 1e-12);
        assertEquals(0.5 * 2 * 1.3, jump[0], 1e-9);

        config.minimumMovementPerTick = 1.0;
        // Against a 1.0 minimum, this tick's motion counts as standing still. Nothing is added and
        // the streak is cleared.
        double[] still = step(mon);
        assertEquals(0, still[0]);
        assertEquals(0, still[1]);
        config.minimumMovementPerTick = 0;
        double[] again = step(mon);
        assertEquals(2 * 1.05, again[0] / again[1], 1e-9, "the streak starts over");
    }

    /** One tick; returns how much land progress and land distance it added. */
    private static double[] step(Pokemon mon) {
        // The returned array holds the progress delta at index 0 and the distance delta at index
        // 1. Tests divide the first by the second to get the multiplier.
        double progress = RideTrainingData.getProgress(mon, RidingStyle.LAND);
        double total = RideTrainingData.getTotalDistance(mon, RidingStyle.LAND);
        TestHost.tick(1);
        return new double[] {RideTrainingData.getProgress(mon, RidingStyle.LAND) - progress,
            RideTrainingData.getTotalDistance(mon, RidingStyle.LAND) - total};
    }

    /**
     * Turns each quest into one space-separated string so lists compare by value. Index 3 after a
     * split is the target.
     */
    private static List<String> describe(List<DailyQuest> quests) {
        return quests.stream().map(q -> q.type + " " + q.pokemonUuid + " " + q.style + " " + q.target + " "
            + q.progress + " " + q.completed + " " + q.rewardItemId + " x" + q.rewardCount).toList();
    }

    @Test
    void dailyQuestsAreDeterministicRollOverAndSurviveRestartDroppingBadEntries() throws Exception {
        TestHost.freshConfig();
        MinecraftServer server = TestHost.server;
        class_3222 quester = TestHost.join("Quester");
        class_3222 other = TestHost.join("Quester2");
        for (class_3222 p : List.of(quester, other)) {
            // Both players get the same party, one mon that can ride LAND and AIR, so their quests
            // differ only through the seed.
            Cobblemon.INSTANCE.getStorage().getParty(p).add(new Pokemon(TestHost.species(RidingStyle.LAND, RidingStyle.AIR)));
        }
        class_3218 world = server.method_30002();
        // The test moves ten days ahead, with days counted as time / 24000, so day boundaries are
        // under its control.
        long day = world.method_8510() / 24000 + 10;
        DailyQuestState state = DailyQuestState.get(server);
        world.setTime(day * 24000);
        List<String> first = describe(state.getOrGenerateQuests(quester, server));
        assertEquals(3, first.size());
        // A fresh player with nothing added to the party gets an empty list.
        assertTrue(state.getOrGenerateQuests(TestHost.join("NoMounts"), server).isEmpty());
        List<DailyQuest> quests = state.getOrGenerateQuests(quester, server);
        // The returned list is live: progress added through the state shows on the same DailyQuest
        // object.
        state.addRideProgress(quester, server, quests.get(0).pokemonUuid, quests.get(0).style, 0.5);
        assertEquals(0.5, quests.get(0).progress);

        world.setTime((day + 1) * 24000);
        List<String> next = describe(state.getOrGenerateQuests(quester, server));
        assertNotEquals(first, next);
        // Returning to the first day, 5 ticks in, must reproduce the first roll, including zero
        // progress. So the day change replaced the list, and the roll depends only on player and
        // day.
        world.setTime(day * 24000 + 5);
        assertEquals(first, describe(state.getOrGenerateQuests(quester, server)), "same player and day, same quests");
        // The comparison uses only the targets, at index 3, across the two players.
        assertNotEquals(describe(state.getOrGenerateQuests(other, server)).stream().map(s -> s.split(" ")[3]).toList(),
            first.stream().map(s -> s.split(" ")[3]).toList(), "another player rolls other targets");

        quests = state.getOrGenerateQuests(quester, server);
        state.addRideProgress(quester, server, quests.get(0).pokemonUuid, quests.get(0).style, 0.75);
        List<String> kept = describe(quests);
        // After a save, the stored compound is edited directly. A quest with the unknown style SKY
        // is appended, and a copy is filed under the key "not-a-uuid".
        server.save();
        Path file = world.method_17983().file("ridetraining_daily_quests");
        class_2487 root = class_2507.readCompressed(file);
        class_2487 players = root.method_10562("data").method_10562("players");
        class_2487 mine = players.method_10562(quester.method_5667().toString());
        class_2499 list = mine.method_10554("quests", 10);
        class_2487 broken = quests.get(0).toNbt();
        broken.method_10582("style", "SKY");
        list.add(broken);
        mine.method_10566("quests", list);
        players.method_10566(quester.method_5667().toString(), mine);
        players.method_10566("not-a-uuid", mine.method_10553());
        class_2507.writeCompressed(root, file);
        TestHost.restart();
        class_3222 back = TestHost.join("Quester");
        // After the restart, both bad additions are dropped, and the kept list returns unchanged
        // with its 0.75 progress.
        assertEquals(kept, describe(DailyQuestState.get(TestHost.server).getOrGenerateQuests(back, TestHost.server)));

        // Single quests: a full round trip, unknown names and bad UUIDs read as null, old entries get a default reward.
        DailyQuest quest = new DailyQuest(QuestType.RIDE_DISTANCE, UUID.randomUUID(), "Mon", RidingStyle.AIR, 1500, "cobblemon:potion", 2);
        quest.progress = 700;
        quest.completed = true;
        assertEquals(describe(List.of(quest)), describe(List.of(DailyQuest.fromNbt(quest.toNbt()))));
        assertEquals("Mon", DailyQuest.fromNbt(quest.toNbt()).pokemonName);
        // An unknown style, an unknown type or an unparseable UUID each make fromNbt return null.
        for (String[] bad : new String[][] {{"style", "SKY"}, {"type", "FLY"}, {"pokemonUuid", "nope"}}) {
            class_2487 nbt = quest.toNbt();
            nbt.method_10582(bad[0], bad[1]);
            assertNull(DailyQuest.fromNbt(nbt), bad[0]);
        }
        // An entry with only the four string keys reads with a default reward of one
        // riding_upgrade.
        class_2487 old = new class_2487();
        for (String key : new String[] {"type", "pokemonUuid", "pokemonName", "style"}) {
            old.method_10582(key, quest.toNbt().method_10558(key));
        }
        DailyQuest oldQuest = DailyQuest.fromNbt(old);
        assertEquals("ridetraining:riding_upgrade", oldQuest.rewardItemId);
        assertEquals(1, oldQuest.rewardCount);
    }

    /** A Random whose nextInt answers come from the list, recording the bounds asked for. */
    static final class Scripted extends Random {
        /**
         * Records each bound asked for, so a test can check that a single call with bound 10 was
         * made.
         */
        final List<Integer> bounds = new ArrayList<>();
        private final int[] answers;
        private int next;

        Scripted(int... answers) {
            this.answers = answers;
        }

        @Override
        public int nextInt(int bound) {
            bounds.add(bound);
            // Answers are handed out in order, one per nextInt call.
            return answers[next++];
        }
    }

    @Test
    void weightedPickAndLootRollWithPokeBallFallback() {
        RideTrainingConfig config = TestHost.freshConfig();
        List<RideTrainingConfig.LootEntryConfig> pool = List.of(loot("a", 5, 1, 1), loot("b", 3, 1, 1), loot("c", 2, 1, 1));
        // Weights 5, 3 and 2 sum to 10. A roll r picks a for 0–4, b for 5–7 and c for 8–9.
        String expected = "aaaaabbbcc";
        for (int pick = 0; pick < 10; pick++) {
            Scripted random = new Scripted(pick);
            assertSame(pool.get("abc".indexOf(expected.charAt(pick))), RepeatingMilestoneLoot.pickWeighted(pool, random));
            assertEquals(List.of(10), random.bounds);
        }
        // An empty pool, or one whose weights are all zero, gives null.
        assertNull(RepeatingMilestoneLoot.pickWeighted(List.of(), new Random()));
        assertNull(RepeatingMilestoneLoot.pickWeighted(List.of(loot("a", 0, 1, 1)), new Random()));

        class_3222 player = TestHost.join("Looter");
        config.commonDropChance = 0;
        config.uncommonDropChance = 0;
        config.rareDropChance = 0;
        // With every drop chance at zero, each of 20 seeds still returns exactly one poke_ball
        // stack of 2 or 3.
        for (int i = 0; i < 20; i++) {
            List<class_1799> drops = RepeatingMilestoneLoot.roll(player, new Random(i), config);
            assertEquals(1, drops.size());
            assertSame(ServerJobsTest.item("cobblemon:poke_ball"), drops.get(0).method_7909());
            assertTrue(drops.get(0).method_7947() >= 2 && drops.get(0).method_7947() <= 3);
        }
        config.commonDropChance = 1;
        // An entry whose id resolves to no item falls back to the poke ball.
        config.commonLoot = List.of(loot("minecraft:no_such_item", 1, 1, 1));
        assertSame(ServerJobsTest.item("cobblemon:poke_ball"),
            RepeatingMilestoneLoot.roll(player, new Random(), config).get(0).method_7909(), "unknown item: fallback");

        // With all three tiers certain, the stacks come back in the order common, uncommon, rare.
        config.uncommonDropChance = 1;
        config.rareDropChance = 1;
        config.commonLoot = List.of(loot("minecraft:coal", 1, 4, 4));
        config.uncommonLoot = List.of(new RideTrainingConfig.LootEntryConfig("minecraft:diamond_sword", 1, 1, 1, true));
        config.rareLoot = List.of(loot("minecraft:emerald", 1, 2, 2));
        List<class_1799> drops = RepeatingMilestoneLoot.roll(player, new Random(), config);
        assertEquals(List.of("minecraft:coal x4", "minecraft:diamond_sword x1", "minecraft:emerald x2"),
            drops.stream().map(s -> s.method_7909() + " x" + s.method_7947()).toList());
        // Only the entry built with true gets a stack whose method_58657().method_57543() is
        // false.
        assertFalse(drops.get(1).method_58657().method_57543(), "enchanted");
        assertTrue(drops.get(0).method_58657().method_57543());
    }

    @Test
    void achievementClaimsPayOnceAndSurviveRestartSkippingMalformedKeys() throws Exception {
        TestHost.freshConfig();
        class_3222 player = TestHost.join("Claimer");
        Pokemon mon = new Pokemon(TestHost.species(RidingStyle.LAND));
        Cobblemon.INSTANCE.getStorage().getParty(player).add(mon);
        // Stamina level 5 maps to the stam_lv_5 claim, Endurance Novice, which pays 5 poke balls.
        // A second check must not pay again.
        RideTrainingData.setStaminaLevel(mon, 5);
        String line = "★ Endurance Novice [" + mon.getDisplayName(false).getString() + "] → ";
        AchievementSystem.checkStaminaLevelMilestones(player, mon);
        AchievementSystem.checkStaminaLevelMilestones(player, mon);
        assertEquals(1, ServerJobsTest.count(player.chatLines(), line));
        assertEquals(5, player.method_31548().count(ServerJobsTest.item("cobblemon:poke_ball")));
        AchievementState state = AchievementState.get(TestHost.server);
        assertTrue(state.hasClaimed(player.method_5667(), "stam_lv_5"));
        // Claims are keyed by player UUID, so another player has not claimed this one.
        assertFalse(state.hasClaimed(TestHost.player.method_5667(), "stam_lv_5"));

        TestHost.server.save();
        Path file = TestHost.server.method_30002().method_17983().file("ridetraining_achievements");
        class_2487 root = class_2507.readCompressed(file);
        // A claim list is planted under a key that is not a UUID. After the restart, it must be
        // skipped while the real claim is still found.
        class_2499 claims = new class_2499();
        claims.add(class_2519.method_23256("stam_lv_10"));
        root.method_10562("data").method_10562("players").method_10566("not-a-uuid", claims);
        class_2507.writeCompressed(root, file);
        TestHost.restart();

        class_3222 back = TestHost.join("Claimer");
        assertTrue(AchievementState.get(TestHost.server).hasClaimed(back.method_5667(), "stam_lv_5"));
        AchievementSystem.checkStaminaLevelMilestones(back, mon);
        // The rejoined player has an empty inventory, so an unchanged poke ball count of 0 proves
        // no second payout.
        assertEquals(List.of(), back.chatLines());
        assertEquals(0, back.method_31548().count(ServerJobsTest.item("cobblemon:poke_ball")));
        // With the inventory full, each of the five reward stacks is dropped at the player.
        for (int i = 0; i < 41; i++) back.method_31548().method_5447(i, new class_1799(ServerJobsTest.item("minecraft:string"), 64));
        // class_1542 entities are counted before the claim, so the five extra ones can be checked
        // afterwards.
        long drops = back.method_37908().entities().stream().filter(e -> e instanceof class_1542).count();
        RideTrainingData.setStaminaLevel(mon, 10);
        AchievementSystem.checkStaminaLevelMilestones(back, mon);
        // Level 10 unlocks Endurance Apprentice for this player.
        assertEquals(1, ServerJobsTest.count(back.chatLines(), "★ Endurance Apprentice ["));
        assertEquals(drops + 5, back.method_37908().entities().stream().filter(e -> e instanceof class_1542).count());
    }

    @Test
    void commandsRefuseOutOfRangeSlotsAndMissingOpLevel() {
        TestHost.freshConfig();
        class_3222 player = TestHost.join("Refused");
        // Slots 7 and 0 both return 0.
        assertEquals(0, TestHost.server.runCommand(player, "ridetraining slot 7"));
        assertEquals(0, TestHost.server.runCommand(player, "ridetraining slot 0"));
        // The bounds refuse both before the mod's slot lookup runs.
        assertEquals(List.of(), player.chatLines().stream().filter(l -> l.startsWith("Party slot")).toList());

        // At permission level 1, every give subcommand returns 0 and the inventory stays empty.
        player.setPermissionLevel(1);
        for (String sub : new String[] {"give_reader", "give_upgrade", "give_stamina_berry"}) {
            assertEquals(0, TestHost.server.runCommand(player, "ridetraining " + sub), sub);
        }
        assertEquals(List.of(), player.method_31548().nonEmptyStacks());
    }
}
