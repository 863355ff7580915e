/*
 * Checks the ride-training mod on TestHost, one test per server job, by watching only what a
 * player or client can observe. Each test takes the config object returned by
 * TestHost.freshConfig() and changes its fields in place, sometimes between ticks, to make an
 * outcome exact. It then joins or mounts a player, advances ticks, and checks several results: the
 * Pokémon's "ridetraining" persistent compound, the rider's chat and action-bar lines, inventory
 * counts, spawned particles and the quests mirrored in QuestSyncClient. The static helpers item,
 * nbt and count are also called from ServerRulesTest.
 */
package com.obtazo.ridetraining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test per server job (1-7): load, ride training, friendship/bond, mastery, achievements, quests, commands. */
class ServerJobsTest {
    /**
     * JUnit runs this after every test, including one whose assertion threw, so
     * TestHost.leaveJoined is always reached.
     */
    @AfterEach
    void leave() {
        TestHost.leaveJoined();
    }

    /**
     * Resolves a namespaced id such as "ridetraining:riding_upgrade" through
     * class_7923.field_41178. The load test compares the mod's static item fields with the result
     * by identity, and other tests count inventory stacks of it.
     */
    static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }

    /**
     * Returns the sub-compound stored under "ridetraining" in the Pokémon's persistent data, where
     * keys such as "land_total_dist", "land_progress", "land_train_level" and "fully_mastered" are
     * checked.
     */
    static class_2487 nbt(Pokemon mon) {
        return mon.getPersistentData().method_10562("ridetraining");
    }

    /**
     * Counts lines that contain part anywhere, so a test can match an announcement by its prefix
     * even though a reward text follows it, and assert it appeared exactly once.
     */
    static long count(List<String> lines, String part) {
        return lines.stream().filter(l -> l.contains(part)).count();
    }

    /**
     * The config file is read back right after freshConfig, so that call is expected to have
     * written CobblemonMountMastery.json to the config dir.
     */
    @Test
    void loadWritesConfigAndRegistersItemsGroupsAndPayloads() throws Exception {
        TestHost.freshConfig();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("CobblemonMountMastery.json");
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        JsonObject all = JsonParser.parseString(new RideTrainingConfig().toJson()).getAsJsonObject();
        // Only key sets are compared, so the written file must hold every top-level field of a
        // default config and nothing more. Values may differ.
        assertEquals(all.keySet(), written.keySet());
        // The default achievementRewards map has 27 entries, and adding or removing an achievement
        // id changes this count.
        assertEquals(27, written.getAsJsonObject("achievementRewards").size());

        assertSame(RideTrainingMod.TRAINING_READER, item("ridetraining:training_reader"));
        assertSame(RideTrainingMod.RIDING_UPGRADE, item("ridetraining:riding_upgrade"));
        assertSame(RideTrainingMod.STAMINA_BERRY, item("ridetraining:stamina_berry"));
        // Lists are compared, so order counts. Only the reader may appear in
        // class_7706.field_41060, and the upgrade must come before the berry in
        // class_7706.field_41062.
        assertEquals(List.of(RideTrainingMod.TRAINING_READER),
            ItemGroupEvents.entriesOf(class_7706.field_41060).stream().map(class_1799::method_7909).toList());
        assertEquals(List.of(RideTrainingMod.RIDING_UPGRADE, RideTrainingMod.STAMINA_BERRY),
            ItemGroupEvents.entriesOf(class_7706.field_41062).stream().map(class_1799::method_7909).toList());
        // Each sync payload must be registered server-to-client with the very CODEC object its
        // packet class exposes.
        assertSame(QuestSyncPacket.CODEC, PayloadTypeRegistry.playS2C().get(QuestSyncPacket.ID));
        assertSame(TrainingSyncPacket.CODEC, PayloadTypeRegistry.playS2C().get(TrainingSyncPacket.ID));
        assertSame(ConfigSyncPacket.CODEC, PayloadTypeRegistry.playS2C().get(ConfigSyncPacket.ID));
    }

    /**
     * A milestone base of 1e9 blocks any level-up in the first phase, and a zero minimum movement
     * counts every tick's motion. With a zero streak multiplier, progress is exactly
     * ridingXpMultiplier × distance, that is 2× here.
     */
    @Test
    void ridingTrainsTheStyleLevelsUpAndAppliesBoosts() {
        RideTrainingConfig config = TestHost.freshConfig();
        config.trainingMilestoneBase = 1e9;
        config.minimumMovementPerTick = 0;
        config.streakMultiplierPerStep = 0;
        config.ridingXpMultiplier = 2;
        class_3222 rider = TestHost.join("Trainer");
        PokemonEntity entity = TestHost.mount(rider, RidingStyle.LAND, RidingStyle.LIQUID);
        Pokemon mon = entity.getPokemon();
        // One tick runs before the start position is sampled, so only the next 30 ticks are
        // measured.
        TestHost.tick(1);
        class_243 start = entity.method_19538();
        TestHost.tick(30);
        double ridden = entity.method_19538().method_1022(start);
        // The mount must really have moved more than 3 blocks, or the distance equalities below
        // would say little.
        assertTrue(ridden > 3, "ridden " + ridden);
        // Total distance records the raw metres ridden, while progress (next assertion) is scaled
        // by ridingXpMultiplier.
        assertEquals(ridden, nbt(mon).method_10574("land_total_dist"), 1e-9);
        assertEquals(2 * ridden, nbt(mon).method_10574("land_progress"), 1e-9);
        assertEquals(0, nbt(mon).method_10550("land_train_level"));

        // One level-up: the next threshold is out of reach, the surplus is kept.
        config.trainingMilestoneBase = 5;
        // With base 5 and step 1e6, the level-2 threshold is out of reach, so this tick gives
        // exactly one level. Worked example: with ridden 4.0 and step 0.2, progress is 2 × 4.2 =
        // 8.4, and 8.4 − 5 leaves 3.4 as surplus.
        config.trainingMilestoneStep = 1e6;
        class_3218 world = rider.method_51469();
        // Particles are snapshotted here so that only those spawned by the level-up tick are
        // examined.
        int particlesBefore = world.spawnedParticles().size();
        class_243 before = entity.method_19538();
        TestHost.tick(1);
        double step = entity.method_19538().method_1022(before);
        assertEquals(1, nbt(mon).method_10550("land_train_level"));
        assertEquals(2 * (ridden + step) - 5, nbt(mon).method_10574("land_progress"), 1e-9);
        String name = mon.getDisplayName(false).getString();
        // LAND shows as "Running", and the level is printed against a cap of 35.
        assertEquals(List.of("✦ " + name + " [Running] Lv.1/35"), rider.actionBarLines());
        // One LAND level adds 0.012 to speed and to acceleration, and 0.030 to stamina, which is
        // the default normalTrainingStaminaBoost.
        assertEquals(0.012f, mon.getRideBoost(RidingStat.SPEED), 1e-7);
        assertEquals(0.012f, mon.getRideBoost(RidingStat.ACCELERATION), 1e-7);
        assertEquals(0.030f, mon.getRideBoost(RidingStat.STAMINA), 1e-7);
        class_243 at = entity.method_19538();
        // Only particles within one block of the mount in x and z count as the level-up burst.
        // That burst must hold 12 of class_2398.field_11207 and a single class_2398.field_11220
        // spawn with count 20.
        var burst = world.spawnedParticles().subList(particlesBefore, world.spawnedParticles().size()).stream()
            .filter(p -> Math.abs(p.x() - at.field_1352) < 1 && Math.abs(p.z() - at.field_1350) < 1).toList();
        assertEquals(12, burst.stream().filter(p -> p.particle() == class_2398.field_11207).count());
        assertEquals(1, burst.stream().filter(p -> p.particle() == class_2398.field_11220 && p.count() == 20).count());

        // Water: the LIQUID style trains instead.
        entity.setTouchingWater(true);
        // While the entity touches water, distance goes to liquid_total_dist, and the land total
        // is compared with no tolerance to prove it did not move.
        double land = nbt(mon).method_10574("land_total_dist");
        TestHost.tick(5);
        assertTrue(nbt(mon).method_10574("liquid_total_dist") > 0);
        assertEquals(land, nbt(mon).method_10574("land_total_dist"));

        // Creative and spectator riders train nothing.
        for (class_1934 mode : new class_1934[] {class_1934.field_9220, class_1934.field_9219}) {
            // For each of the two modes, the liquid total must stay the same over ten ticks.
            rider.setGameMode(mode);
            double liquid = nbt(mon).method_10574("liquid_total_dist");
            TestHost.tick(10);
            assertEquals(liquid, nbt(mon).method_10574("liquid_total_dist"), "mode " + mode);
        }
        // The rider is returned to class_1934.field_9215 before the test ends.
        rider.setGameMode(class_1934.field_9215);
    }

    /**
     * Stamina milestones of base 0.05 and step 0 make bond stamina levels nearly free once
     * unlocked, so several arrive within the tick budget.
     */
    @Test
    void friendshipRisesPastTrainingLevelThenBondStaminaBuilds() {
        RideTrainingConfig config = TestHost.freshConfig();
        config.trainingMilestoneBase = 1e9;
        config.minimumMovementPerTick = 0;
        // The friendship bonus needs a training level of at least friendshipBonusTrainingLevel. At
        // threshold 1 the level-0 mon gains nothing over 20 ticks.
        config.friendshipBonusTrainingLevel = 1;
        // One friendship point per 0.5 block ridden, so 40 ticks easily lift 253 to 255.
        config.friendshipBonusDistancePerPoint = 0.5;
        config.staminaMilestoneBase = 0.05;
        config.staminaMilestoneStep = 0;
        class_3222 rider = TestHost.join("Bond");
        PokemonEntity entity = TestHost.mount(rider);
        Pokemon mon = entity.getPokemon();
        mon.setFriendship(253);
        TestHost.tick(20);
        assertEquals(253, mon.getFriendship(), "below the training level nothing changes");

        // Dropping the threshold to 0 lets the level-0 mon qualify from the next tick.
        config.friendshipBonusTrainingLevel = 0;
        TestHost.tick(40);
        // Friendship stops at 255. Reaching it announces Besties for Life once and sets
        // friendship_stamina_unlocked.
        assertEquals(255, mon.getFriendship());
        List<String> chat = rider.chatLines();
        assertEquals(1, count(chat, "Besties for Life!"));
        assertTrue(chat.contains("✦ [Achievement] Besties for Life! " + mon.getDisplayName(false).getString()
            + " loves you so much it started training on pure vibes. Stamina bond training unlocked!"), chat.toString());
        assertTrue(nbt(mon).method_10577("friendship_stamina_unlocked"));
        int level = RideTrainingData.getStaminaLevel(mon);
        assertTrue(level >= 2, "stamina level " + level);
        assertTrue(rider.actionBarLines().contains("✦ " + mon.getDisplayName(false).getString()
            + " Bond Stamina Lv." + level + "/25"), rider.actionBarLines().toString());
        // Ten more ticks at maximum friendship must not repeat the announcement.
        TestHost.tick(10);
        assertEquals(1, count(rider.chatLines(), "Besties for Life!"));
    }

    /**
     * Level 35 and stamina 25 match the caps shown as /35 and /25. Together with a LAND speed
     * overflow, they are expected to mark the mon fully mastered within two ticks.
     */
    @Test
    void masteredMountSpeedsRiderIsMarkedOnceAndShowsAura() {
        RideTrainingConfig config = TestHost.freshConfig();
        class_3222 rider = TestHost.join("Master");
        PokemonEntity entity = TestHost.mount(rider);
        Pokemon mon = entity.getPokemon();
        RideTrainingData.setTrainingLevel(mon, RidingStyle.LAND, 35);
        RideTrainingData.setStaminaLevel(mon, 25);
        RideTrainingData.setOverflow(mon, RidingStyle.LAND, RidingStat.SPEED, 5.0);
        TestHost.tick(2);
        // The effect is read from the rider, not the mount. Two ticks are enough for it to appear
        // with method_5578 1 and method_5584 40.
        class_1293 speed = rider.method_6112(class_1294.field_5904);
        assertNotNull(speed);
        assertEquals(1, speed.method_5578());
        assertEquals(40, speed.method_5584());
        assertTrue(nbt(mon).method_10577("fully_mastered"));
        TestHost.tick(30);
        // Thirty further ticks must leave one Mount Master line, and the reward must add 3 Riding
        // Upgrades.
        assertEquals(1, count(rider.chatLines(), "★ Mount Master → "), rider.chatLines().toString());
        assertEquals(3, rider.method_31548().count(RideTrainingMod.RIDING_UPGRADE));

        rider.method_5848();
        // The entity is placed at x 100, z 100, so the aura ring can be measured from a known
        // centre.
        entity.method_5814(100, 64, 100);
        class_3218 world = rider.method_51469();
        int before = world.spawnedParticles().size();
        TestHost.tick(8);
        // Aura particles sit on a circle of radius 0.9 × entity.method_17681() around the mount.
        // For example, a value of 2 gives a radius of 1.8, and eight ticks must yield six such
        // particles.
        double radius = entity.method_17681() * 0.9;
        var aura = world.spawnedParticles().subList(before, world.spawnedParticles().size()).stream()
            .filter(p -> p.particle() == class_2398.field_11207
                && Math.abs(Math.hypot(p.x() - 100, p.z() - 100) - radius) < 1e-9).toList();
        assertEquals(6, aura.size());
        // With enableMasteryAura off, the world's particle count must not grow at all.
        config.enableMasteryAura = false;
        before = world.spawnedParticles().size();
        TestHost.tick(8);
        assertEquals(before, world.spawnedParticles().size());
    }

    /**
     * Tier 1 sits at 1 block, so it is reached within 30 ticks, while the other tiers are far
     * away. The dist_land_1 reward is replaced with 2 diamonds so its payout can be checked
     * exactly.
     */
    @Test
    void achievementsPayDistanceTierRelayAndTrainingLevelOnce() {
        RideTrainingConfig config = TestHost.freshConfig();
        config.trainingMilestoneBase = 1e9;
        config.minimumMovementPerTick = 0;
        config.distanceTierThresholds = new double[] {1, 1000, 2000, 3000};
        config.achievementRewards.put("dist_land_1",
            new ArrayList<>(List.of(new RideTrainingConfig.ItemAmount("minecraft:diamond", 2))));
        // The first relay fires at 2 blocks and the next at 1002, so exactly one relay happens
        // here.
        config.relayMilestoneStart = 2;
        config.relayMilestoneStep = 1000;
        // A certain common roll from a pool of exactly 5 coal, with the other tiers at zero, makes
        // the relay pay exactly +5 Coal.
        config.commonDropChance = 1;
        config.uncommonDropChance = 0;
        config.rareDropChance = 0;
        config.commonLoot = List.of(new RideTrainingConfig.LootEntryConfig("minecraft:coal", 1, 5, 5, false));
        class_3222 rider = TestHost.join("Achiever");
        PokemonEntity entity = TestHost.mount(rider);
        Pokemon mon = entity.getPokemon();
        String name = mon.getDisplayName(false).getString();
        // Starting at level 9 means one level-up reaches 10, which triggers Riding Initiate.
        RideTrainingData.setTrainingLevel(mon, RidingStyle.LAND, 9);
        TestHost.tick(30);
        var inv = rider.method_31548();
        assertEquals(2, inv.count(item("minecraft:diamond")));
        assertEquals(5, inv.count(item("minecraft:coal")));
        assertEquals(1, count(rider.chatLines(), "★ First Gallop [" + name + "] → "));
        assertEquals(1, count(rider.chatLines(), "★ Distance Relay 2m [" + name + " · Running] → "));

        // Base 5 with step 0 makes the next tick level up, since the accumulated progress is
        // already past 5.
        config.trainingMilestoneBase = 5;
        config.trainingMilestoneStep = 0;
        TestHost.tick(1);
        assertEquals(10, RideTrainingData.getTrainingLevel(mon, RidingStyle.LAND));
        assertEquals(1, count(rider.chatLines(), "★ Riding Initiate [" + name + " · Running] → "));
        // The default level-10 reward pays 1 rare candy, 3 exp_candy_l and 2 white mint leaves.
        assertEquals(1, inv.count(item("cobblemon:rare_candy")));
        assertEquals(3, inv.count(item("cobblemon:exp_candy_l")));
        assertEquals(2, inv.count(item("cobblemon:white_mint_leaf")));

        // Thirty more ticks must not repeat any announcement or add to the diamond and coal
        // counts.
        TestHost.tick(30);
        List<String> chat = rider.chatLines();
        assertEquals(1, count(chat, "First Gallop"));
        assertEquals(1, count(chat, "Distance Relay"));
        assertEquals(1, count(chat, "Riding Initiate"));
        assertEquals(2, inv.count(item("minecraft:diamond")));
        assertEquals(5, inv.count(item("minecraft:coal")));

        // A reward is shown as "+count Name" after the arrow.
        assertTrue(chat.contains("★ First Gallop [" + name + "] → +2 Diamond"), chat.toString());
        assertTrue(chat.contains("★ Distance Relay 2m [" + name + " · Running] → +5 Coal"), chat.toString());
    }

    /**
     * A target multiplier of 0.001 shrinks targets to a few blocks, and each completed quest pays
     * a fixed 3 coal.
     */
    @Test
    void dailyQuestsSyncToClientAdvanceByRidingAndRewardOnce() {
        RideTrainingConfig config = TestHost.freshConfig();
        config.trainingMilestoneBase = 1e9;
        config.minimumMovementPerTick = 0;
        config.dailyQuestTargetMultiplier = 0.001;
        config.dailyQuestRewardPool = List.of(new RideTrainingConfig.LootEntryConfig("minecraft:coal", 1, 3, 3, false));
        class_3222 rider = TestHost.player;
        TestHost.clearPlayer(rider);
        class_3218 world = TestHost.server.method_30002();
        // This moves to 10 ticks past the next multiple of 24000. For example, time 30000 becomes
        // 2 × 24000 + 10 = 48010.
        world.setTime((world.method_8510() / 24000 + 1) * 24000 + 10);
        // The mon is sent out but not ridden yet, so the quests exist and are mirrored to
        // QuestSyncClient before any progress.
        PokemonEntity entity = TestHost.sendOut(rider, TestHost.species(RidingStyle.LAND));
        Pokemon mon = entity.getPokemon();
        TestHost.tick(20);
        List<DailyQuest> quests = QuestSyncClient.getQuests();
        assertEquals(3, quests.size());
        for (int i = 0; i < 3; i++) {
            DailyQuest q = quests.get(i);
            assertEquals(mon.getUuid(), q.pokemonUuid);
            assertEquals(RidingStyle.LAND, q.style);
            assertFalse(q.completed);
            // Quests 0 and 1 must have targets in [1, 2], and quest 2 in [2, 4].
            double low = i < 2 ? 1 : 2;
            assertTrue(q.target >= low && q.target <= 2 * low, "target " + q.target);
        }

        int coal = rider.method_31548().count(item("minecraft:coal"));
        // The rider is put on the entity with method_5804 and given forward input (0, 0, 1) so
        // that distance accrues.
        rider.method_5804(entity);
        rider.setMovementInput(new class_243(0, 0, 1));
        TestHost.tick(60);
        // Three quests pay 3 coal each, for +9 in total, and each announces its completion on its
        // own line.
        assertEquals(coal + 9, rider.method_31548().count(item("minecraft:coal")));
        assertEquals(3, count(rider.chatLines(),
            "✦ Daily Quest Complete!  " + mon.getDisplayName(false).getString() + " running challenge done.  +3 Coal"));
        quests = QuestSyncClient.getQuests();
        assertEquals(3, quests.size());
        for (DailyQuest q : quests) {
            assertTrue(q.completed);
            // Progress must equal the target exactly once a quest is completed.
            assertEquals(q.target, q.progress);
        }
        // Forty more ticks must not pay completed quests again.
        TestHost.tick(40);
        assertEquals(coal + 9, rider.method_31548().count(item("minecraft:coal")));

        // Once daily quests are disabled, the client list must be empty within 20 ticks.
        config.enableDailyQuests = false;
        TestHost.tick(20);
        assertEquals(List.of(), QuestSyncClient.getQuests());
    }

    @Test
    void commandsReportStatusAndGiveItems() {
        TestHost.freshConfig();
        class_3222 player = TestHost.join("Commander");
        // With nothing mounted, the bare command returns 0 and prints a single line.
        assertEquals(0, TestHost.server.runCommand(player, "ridetraining"));
        assertEquals(List.of("You are not currently riding a Cobblemon."), player.chatLines());

        PokemonEntity entity = TestHost.mount(player);
        Pokemon mon = entity.getPokemon();
        RideTrainingData.setTrainingLevel(mon, RidingStyle.LAND, 3);
        RideTrainingData.setStaminaLevel(mon, 4);
        mon.setRideBoost(RidingStat.SPEED, 0.25f);
        // A zero acceleration boost prints as "+0", while speed prints the set value 0.25. Stamina
        // is reported once, as shared.
        List<String> status = List.of("Ride Training: " + mon.getDisplayName(false).getString(),
            "Running  Lv.3/35  [Training]  +0 ACC  +0.25 SPD", "Stamina (shared)  Lv.4/25");
        // Three forms give the same report: "mounted", a leading slash, and party slot 1, which
        // holds the mounted mon.
        for (String line : new String[] {"ridetraining mounted", "/ridetraining", "ridetraining slot 1"}) {
            player.clearMessages();
            assertEquals(1, TestHost.server.runCommand(player, line), line);
            assertEquals(status, player.chatLines(), line);
        }
        player.clearMessages();
        // An empty slot in range returns 0 with its own message.
        assertEquals(0, TestHost.server.runCommand(player, "ridetraining slot 6"));
        assertEquals(List.of("Party slot 6 is empty."), player.chatLines());

        // The give subcommands succeed at permission level 2, and ServerRulesTest shows level 1
        // refused.
        player.setPermissionLevel(2);
        player.clearMessages();
        assertEquals(1, TestHost.server.runCommand(player, "ridetraining give_reader"));
        assertEquals(1, TestHost.server.runCommand(player, "ridetraining give_upgrade"));
        assertEquals(1, TestHost.server.runCommand(player, "ridetraining give_stamina_berry"));
        assertEquals(List.of("You received a Training Reader.", "You received a Riding Upgrade.",
            "You received a Stamina Berry."), player.chatLines());
        var inv = player.method_31548();
        assertEquals(1, inv.count(RideTrainingMod.TRAINING_READER));
        assertEquals(1, inv.count(RideTrainingMod.RIDING_UPGRADE));
        assertEquals(1, inv.count(RideTrainingMod.STAMINA_BERRY));
    }
}
