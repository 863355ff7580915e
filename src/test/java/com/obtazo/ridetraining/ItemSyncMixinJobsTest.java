/*
 * Runs the three items, the config and training syncs and the riding mixins through the calls the
 * host makes: item use on an entity, server ticks, and direct calls to the Cobblemon behaviours'
 * velocity and rideStamina. Expected figures are worked from the fresh config in the nearby
 * comments, and some tests raise berryProgressFraction or lower maxStaminaSeconds on that config
 * to reach a level-up or a cap in one step. Item tests use their own named remote players, so chat
 * and stack counts reflect only that test; entities made with entity() are recalled at the end so
 * they leave the world for later tests.
 */
package com.obtazo.ridetraining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdState;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseState;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinState;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineState;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Jobs 8-16: the three items, the two client syncs and the four mixins, each driven as the host does. */
class ItemSyncMixinJobsTest {
    /**
     * Hand passed to every method_6122 and method_7287 call in the item tests.
     */
    private static final class_1268 MAIN = class_1268.field_5808;

    @Test
    void ridingUpgradeTrainsEachStyleAndRefusesKeepingTheItem() {
        RideTrainingConfig config = TestHost.freshConfig();
        class_3222 p = TestHost.server.addRemotePlayer("UpgradeUser");
        PokemonEntity mon = TestHost.sendOut(p, TestHost.species(RidingStyle.LAND, RidingStyle.AIR));
        Pokemon pk = mon.getPokemon();
        String name = pk.getSpecies().getName();
        // A stack of 5, so each use that trains drops the count by one: 4, then 3.
        p.method_6122(MAIN, new class_1799(RideTrainingMod.RIDING_UPGRADE, 5));

        // 800 x 0.45 x 0.5 = 180 per style: no level yet, the first style's progress is reported.
        p.method_7287(mon, MAIN);
        // 180 of 800 is 22.5%, the figure in the chat line; AIR gets the same 180, and the first
        // style's line is the only one sent.
        assertEquals(List.of("✦ " + name + " training progress: 22.5% to next level"), p.chatLines());
        assertEquals(180.0, RideTrainingData.getProgress(pk, RidingStyle.AIR), 1e-9);
        assertEquals(4, p.method_6047().method_7947());

        // 1600 per use: 1780 -> Lv.1 (980 left) -> Lv.2 (140 left), in each style.
        config.berryProgressFraction = 4.0;
        // With the fraction at 4.0 in place of 0.45, one use adds 800 × 4.0 × 0.5 = 1600; level 1
        // costs 800 and level 2 costs 840 (980 − 840 = 140).
        p.clearMessages();
        p.method_7287(mon, MAIN);
        assertEquals(List.of("✦ " + name + " [Running] Lv.2/35", "✦ " + name + " [Flying] Lv.2/35"), p.chatLines());
        assertEquals(2, RideTrainingData.getTrainingLevel(pk, RidingStyle.LAND));
        assertEquals(140.0, RideTrainingData.getProgress(pk, RidingStyle.LAND), 1e-9);
        // Level 2 also writes an ACCELERATION ride boost of 0.024 onto the Pokémon.
        assertEquals(0.024F, pk.getRideBoost(RidingStat.ACCELERATION), 1e-6);
        assertEquals(3, p.method_6047().method_7947());
        // The level-up sends a TrainingSyncPacket for this Pokémon whose data holds the new AIR
        // level.
        assertTrue(p.receivedPayloads().stream().anyMatch(x -> x instanceof TrainingSyncPacket t
            && t.pokemonUuid().equals(pk.getUuid()) && t.trainingData().method_10550("air_train_level") == 2));

        // Refusal cases: a species with no riding style, and one at level 35 with SPEED overflow
        // stored; neither use changes the count of 3.
        PokemonEntity unrideable = TestHost.sendOut(p, TestHost.species());
        PokemonEntity capped = TestHost.sendOut(p, TestHost.species(RidingStyle.LAND));
        RideTrainingData.setTrainingLevel(capped.getPokemon(), RidingStyle.LAND, 35);
        RideTrainingData.setOverflow(capped.getPokemon(), RidingStyle.LAND, RidingStat.SPEED, 5.0);
        p.clearMessages();
        p.method_7287(unrideable, MAIN);
        p.method_7287(capped, MAIN);
        assertEquals(List.of("This Pokémon can't be ridden.", "This Pokémon can't improve any further."), p.chatLines());
        assertEquals(3, p.method_6047().method_7947());
        assertEquals(List.of("Riding Upgrade", "Use on a rideable Pokémon to train its riding styles.",
            "One is used up per training step."), tooltip(RideTrainingMod.RIDING_UPGRADE, p));
    }

    @Test
    void staminaBerryTrainsSharedStaminaAndRefusesKeepingTheItem() {
        RideTrainingConfig config = TestHost.freshConfig();
        class_3222 p = TestHost.server.addRemotePlayer("BerryUser");
        PokemonEntity mon = TestHost.sendOut(p, TestHost.species(RidingStyle.LIQUID));
        Pokemon pk = mon.getPokemon();
        String name = pk.getSpecies().getName();
        p.method_6122(MAIN, new class_1799(RideTrainingMod.STAMINA_BERRY, 5));

        // 560 x 0.45 x 0.5 = 126.
        p.method_7287(mon, MAIN);
        // The stamina level costs 560, and 126 / 560 = 22.5%.
        assertEquals(List.of("✦ " + name + " stamina training progress: 22.5% to next level"), p.chatLines());
        assertEquals(4, p.method_6047().method_7947());

        // 1120 more: 1246 reaches 560 once (one level per berry), 686 carries over.
        config.berryProgressFraction = 4.0;
        p.clearMessages();
        // 1120 = 560 × 4.0 × 0.5; 126 + 1120 = 1246, and 1246 − 560 = 686 stays as progress
        // although another level would fit.
        p.method_7287(mon, MAIN);
        assertEquals("✦ " + name + " Stamina Lv.1/25  (all styles)", p.chatLines().get(0));
        assertEquals(1, RideTrainingData.getStaminaLevel(pk));
        assertEquals(686.0, RideTrainingData.getStaminaProgress(pk), 1e-9);
        // Stamina training leaves the LIQUID style's own level at 0.
        assertEquals(0, RideTrainingData.getTrainingLevel(pk, RidingStyle.LIQUID));
        assertEquals(3, p.method_6047().method_7947());

        PokemonEntity unrideable = TestHost.sendOut(p, TestHost.species());
        PokemonEntity maxed = TestHost.sendOut(p, TestHost.species(RidingStyle.LAND));
        RideTrainingData.setStaminaLevel(maxed.getPokemon(), 25);
        p.clearMessages();
        p.method_7287(unrideable, MAIN);
        // A stamina level of 25 is the top, so that berry is refused and the count stays at 3.
        p.method_7287(maxed, MAIN);
        assertEquals(List.of("This Pokémon can't be ridden.", "This Pokémon's stamina is already maxed."), p.chatLines());
        assertEquals(3, p.method_6047().method_7947());
        assertEquals(List.of("Stamina Berry", "Use on a rideable Pokémon to train its shared stamina.",
            "One is used up per bite."), tooltip(RideTrainingMod.STAMINA_BERRY, p));
    }

    @Test
    void ridingPagerSendsTheReportAndShowsTheRideHudWhileHeld() {
        RideTrainingConfig config = TestHost.freshConfig();
        class_3222 p = TestHost.server.addRemotePlayer("PagerUser");
        PokemonEntity mon = TestHost.sendOut(p, TestHost.species(RidingStyle.LAND));
        Pokemon pk = mon.getPokemon();
        String name = pk.getSpecies().getName();
        RideTrainingData.setTrainingLevel(pk, RidingStyle.LAND, 7);
        RideTrainingData.setStaminaLevel(pk, 3);
        pk.setFriendship(Cobblemon.INSTANCE.getConfig().getMaxPokemonFriendship());
        // Kept in a variable so its count can be checked after use and the same stack moved to the
        // other hand later.
        class_1799 reader = new class_1799(RideTrainingMod.TRAINING_READER);
        p.method_6122(MAIN, reader);

        p.method_7287(mon, MAIN);
        List<String> lines = p.chatLines();
        // 13 lines: ten fixed lines up to the Daily Quests header, then three quest lines.
        assertEquals(13, lines.size(), String.join("\n", lines));
        // Speed 0.35 b/t x 20 x 1.1 (Lv.7) = 7.7 bps; stamina 30 s + 270 s x 3/25 = 62.4 s; potential 10/60.
        assertEquals(List.of("━━━ Riding Pager: " + name + " ━━━",
            "  ✦ Running  [Training]  →  0% to next level",
            "    Training: Lv.7/35",
            "    Stamina time: 62.4s",
            "    ⚡ 7.7 bps  ·  ↟ 3.52 blocks",
            "    No training bonuses yet.",
            "  ♥ Stamina  [shared]  Lv.3/25",
            "  ♥ Bond Training ACTIVE  (1/3× stamina XP from riding)",
            "  ✦ Overall Mastery: 16.7%",
            "━━━ Daily Quests ━━━"), lines.subList(0, 10));
        for (int i = 1; i <= 3; i++) assertTrue(lines.get(9 + i).startsWith("  " + i + ". Running " + name + "  →  0/"), lines.get(9 + i));
        // The pager's count stays 1 after use.
        assertEquals(1, reader.method_7947());

        // Riding without the pager shows no HUD; the pager in the off hand shows it every tick.
        p.method_6122(MAIN, class_1799.field_8037);
        // Riding with an empty hand and forward input for three ticks must show no action bar
        // line.
        p.method_5804(mon);
        p.setMovementInput(new class_243(0, 0, 1));
        p.clearMessages();
        TestHost.server.runTicks(3);
        assertEquals(List.of(), p.actionBarLines());
        p.method_6122(class_1268.field_5810, reader);
        TestHost.server.runTicks(2);
        // pct uses the same formatter as the HUD, so the expected line follows whatever progress
        // the ride has made.
        String pct = RideTrainingTexts.PCT.format(RideTrainingData.getProgressPercent(mon, RidingStyle.LAND, config));
        // Two action-bar lines arrive over the two ticks; the second is checked in full.
        assertEquals(2, p.actionBarLines().size());
        assertEquals("✦ Running  Lv.7/35  STM Lv.3/25  ⚡7.7 bps  STM 62.4s  ↟3.52b  " + pct + "% next", p.actionBarLines().get(1));
        p.method_5848();
    }

    @Test
    void configSyncGivesAJoiningClientTheServerConfigUntilDisconnect() {
        RideTrainingConfig config = TestHost.freshConfig();
        class_310 client = class_310.method_1551();
        TestHost.clearPlayer(TestHost.player);
        config.maxStaminaSeconds = 123;
        try {
            // With no integrated server, joining gives the client a separate config object
            // carrying the server's values.
            client.setIntegratedServerRunning(false);
            rejoinRider();
            RideTrainingConfig synced = RideTrainingMod.getConfig();
            assertNotSame(config, synced);
            assertEquals(123.0, synced.maxStaminaSeconds);
            config.maxStaminaSeconds = 200; // the client keeps what it was sent
            assertEquals(123.0, RideTrainingMod.getConfig().maxStaminaSeconds);
            // After disconnect getConfig returns the original object again.
            client.disconnect();
            assertSame(config, RideTrainingMod.getConfig());

            // A client running the integrated server keeps its own config.
            client.setIntegratedServerRunning(true);
            // With the integrated server running, no synced copy replaces the local config.
            rejoinRider();
            assertSame(config, RideTrainingMod.getConfig());
        } finally {
            // Restore the flag, drop any synced copy and reconnect if field_1724 is null, so later
            // tests find a connected client.
            client.setIntegratedServerRunning(true);
            RideTrainingMod.clearSyncedConfig();
            if (client.field_1724 == null) client.connect();
        }
    }

    @Test
    void trainingSyncWritesTheDataOntoTheClientPartyCopy() {
        TestHost.freshConfig();
        TestHost.clearPlayer(TestHost.player);
        PokemonEntity mon = TestHost.mount(TestHost.player, RidingStyle.LAND);
        Pokemon server = mon.getPokemon();
        // syncParty gives a client copy distinct from the server Pokémon and without a
        // ridetraining tag yet.
        Pokemon copy = CobblemonClient.INSTANCE.getStorage()
            .syncParty(Cobblemon.INSTANCE.getStorage().getParty(TestHost.player)).findByUUID(server.getUuid());
        assertNotSame(server, copy);
        assertFalse(copy.getPersistentData().method_10545("ridetraining"));

        long before = syncPackets();
        // Ticks until a new TrainingSyncPacket arrives; the bound of 60 keeps a missing packet
        // from hanging the test.
        for (int i = 0; i < 60 && syncPackets() == before; i++) TestHost.tick(1);
        class_2487 root = server.getPersistentData().method_10562("ridetraining");
        assertTrue(root.method_10574("land_total_dist") > 0);
        // The copy's tag equals the server's but is a different object, so later server changes do
        // not reach the client copy through sharing.
        assertEquals(root, copy.getPersistentData().method_10562("ridetraining"));
        assertNotSame(root, copy.getPersistentData().method_10562("ridetraining"));
        TestHost.clearPlayer(TestHost.player);
    }

    @Test
    void velocityMixinsScaleTrainedMountsByTheirStyle() {
        TestHost.freshConfig();
        class_3222 driver = TestHost.server.addRemotePlayer("VelocityDriver");
        Species sp = TestHost.species(RidingStyle.LAND);
        // Both entities share one LAND species, so the only difference in the results is the
        // stored training levels.
        PokemonEntity plain = entity(sp);
        PokemonEntity trained = entity(sp);
        RideTrainingData.setTrainingLevel(trained.getPokemon(), RidingStyle.LAND, 35);   // x1.5
        RideTrainingData.setTrainingLevel(trained.getPokemon(), RidingStyle.AIR, 21);    // x1.3
        RideTrainingData.setTrainingLevel(trained.getPokemon(), RidingStyle.LIQUID, 14); // x1.2
        class_243 in = new class_243(0, 1, 1); // forward and up (a jump on the ground)

        HorseSettings horse = new HorseSettings();
        class_243 h0 = HorseBehaviour.INSTANCE.velocity(horse, new HorseState(), plain, driver, in);
        class_243 h1 = HorseBehaviour.INSTANCE.velocity(horse, new HorseState(), trained, driver, in);
        // The vertical part must be non-zero for the next check to show it is left alone: the
        // horse scales only the first and third components by 1.5.
        assertNotEquals(0.0, h0.field_1351);
        assertVec(new class_243(h0.field_1352 * 1.5, h0.field_1351, h0.field_1350 * 1.5), h1);

        BirdSettings bird = new BirdSettings();
        // Bird, dolphin and submarine scale the whole vector by the level of their own style, even
        // though the species rides only LAND; the figures fit 1 + level / 70 (35 → 1.5, 21 → 1.3,
        // 14 → 1.2).
        assertVec(BirdBehaviour.INSTANCE.velocity(bird, new BirdState(), plain, driver, in).method_1021(1.3),
            BirdBehaviour.INSTANCE.velocity(bird, new BirdState(), trained, driver, in));
        DolphinSettings dolphin = new DolphinSettings();
        assertVec(DolphinBehaviour.INSTANCE.velocity(dolphin, new DolphinState(), plain, driver, in).method_1021(1.2),
            DolphinBehaviour.INSTANCE.velocity(dolphin, new DolphinState(), trained, driver, in));
        SubmarineSettings sub = new SubmarineSettings();
        assertVec(SubmarineBehaviour.INSTANCE.velocity(sub, new SubmarineState(), plain, driver, in).method_1021(1.2),
            SubmarineBehaviour.INSTANCE.velocity(sub, new SubmarineState(), trained, driver, in));
        plain.getPokemon().recall();
        trained.getPokemon().recall();
    }

    @Test
    void staminaMixinsDrainByTrainedLevelOverrideOrGlobalCap() {
        RideTrainingConfig config = TestHost.freshConfig();
        class_3222 driver = TestHost.server.addRemotePlayer("StaminaDriver");
        Species sp = TestHost.species(RidingStyle.LAND);
        PokemonEntity plain = entity(sp);
        PokemonEntity levelled = entity(sp);
        PokemonEntity fixed = entity(TestHost.species(RidingStyle.LAND));
        RideTrainingData.setStaminaLevel(levelled.getPokemon(), 10);
        RideTrainingConfig.SpeciesOverride override = new RideTrainingConfig.SpeciesOverride();
        override.maxStaminaSecondsOverride = 60;
        // The override is keyed by speciesKey, so only the fixed entity's species gets 60 s.
        config.speciesOverrides.put(RideTrainingData.speciesKey(fixed.getPokemon()), override);
        List<RidingBehaviourSettings> all = List.of(new HorseSettings(), new BirdSettings(), new DolphinSettings(), new SubmarineSettings());
        for (PokemonEntity e : List.of(plain, levelled, fixed)) {
            e.method_18799(new class_243(0.5, 0, 0)); // moving
            e.setSubmergedInWater(true);              // the submarine drains only submerged
        }

        // Every style's stand-in lasts 30 s at boost 0; Lv.10 of 25 moves it 40% of the way to 300 s.
        for (RidingBehaviourSettings s : all) {
            String what = s.getClass().getSimpleName();
            // drain(30) = 1 / (30 × 20) = 1/600 per tick; level 10 gives 30 + 270 × 10/25 = 138 s;
            // the override gives 60 s.
            assertEquals(1F - drain(30), staminaAfterTick(s, plain, driver, 1F), 1e-7, what);
            assertEquals(1F - drain(30 + 270 * 0.4), staminaAfterTick(s, levelled, driver, 1F), 1e-7, what);
            assertEquals(1F - drain(60), staminaAfterTick(s, fixed, driver, 1F), 1e-7, what);
        }
        // The bird tick is replaced: at rest it refills four drains a tick (the host's own tick refills two).
        levelled.method_18799(new class_243(0, 0, 0));
        // From 0.5 at rest the bird gains 4 × 1 / (138 × 20) = 4/2760 in one tick.
        assertEquals(0.5F + 4 * drain(138), staminaAfterTick(all.get(1), levelled, driver, 0.5F), 1e-7);
        // A global cap of 20 s is below the plain 30 s, so every style now drains 1/400 per tick.
        config.maxStaminaSeconds = 20;
        for (RidingBehaviourSettings s : all) {
            assertEquals(1F - drain(20), staminaAfterTick(s, plain, driver, 1F), 1e-7, s.getClass().getSimpleName());
        }
        for (PokemonEntity e : List.of(plain, levelled, fixed)) e.getPokemon().recall();
    }

    @Test
    void airMixinKeepsRidersOfSwimmingMountsBreathing() {
        TestHost.freshConfig();
        class_3222 diver = TestHost.server.addRemotePlayer("Diver");
        PokemonEntity swimmer = entity(TestHost.species(RidingStyle.LIQUID));
        diver.method_5804(swimmer);
        diver.setSubmergedInWater(true);
        // Starts at 100 air while submerged.
        diver.method_5855(100);
        TestHost.server.runTicks(5);
        // On a LIQUID mount the air reads 300 after five ticks, despite starting at 100 under
        // water.
        assertEquals(300, diver.method_5669());

        PokemonEntity walker = entity(TestHost.species(RidingStyle.LAND));
        diver.method_5804(walker);
        diver.method_5855(100);
        TestHost.server.runTicks(5);
        // On a LAND mount it drops one a tick: 100 − 5 = 95.
        assertEquals(95, diver.method_5669());
        diver.method_5848();
        swimmer.getPokemon().recall();
        walker.getPokemon().recall();
    }

    @Test
    void overflowOverridesCutStoredOverflowEveryTwentyTicks() {
        RideTrainingConfig config = TestHost.freshConfig();
        PokemonEntity mon = entity(TestHost.species(RidingStyle.LAND));
        RideTrainingData.setOverflow(mon.getPokemon(), RidingStyle.LAND, RidingStat.SPEED, 1.0);
        // Target 0.5 minus the native speed 0.2 leaves room for 0.3; the cut comes at entity age 20.
        config.landOverflowTargets.put(RidingStat.SPEED, 0.5F);
        // At age 19 the stored 1.0 is untouched; the cut waits for the 20th tick.
        TestHost.server.runTicks(19);
        assertEquals(1.0, RideTrainingData.getOverflow(mon.getPokemon(), RidingStyle.LAND, RidingStat.SPEED), 1e-9);
        TestHost.server.runTicks(1);
        assertEquals(0.3, RideTrainingData.getOverflow(mon.getPokemon(), RidingStyle.LAND, RidingStat.SPEED), 1e-6);
        mon.getPokemon().recall();
    }

    private static PokemonEntity entity(Species species) {
        // No player is passed to sendOut here, so the caller must recall the entity itself;
        // method_24830 is set true before use.
        PokemonEntity entity = new Pokemon(species).sendOut(TestHost.server.method_30002(), new class_243(40, 64, 40));
        entity.method_24830(true);
        return entity;
    }

    private static List<String> tooltip(class_1792 item, class_3222 p) {
        // Tooltip lines as plain strings, built for player p; the first line is the item name.
        return new class_1799(item).method_7950(class_1792.class_9635.field_51353, p, class_1836.field_41070)
            .stream().map(class_2561::getString).toList();
    }

    /**
     * Replaces the Rider with a new player of the same name, updates TestHost.player, then
     * connects and runs one method_1574 so the join is handled.
     */
    private static void rejoinRider() {
        TestHost.server.removePlayer(TestHost.player);
        TestHost.player = TestHost.server.addPlayer("Rider");
        class_310.method_1551().connect();
        class_310.method_1551().method_1574();
    }

    private static long syncPackets() {
        // Counts only the current TestHost.player's payloads, so it must be read after any rejoin.
        return TestHost.player.receivedPayloads().stream().filter(x -> x instanceof TrainingSyncPacket).count();
    }

    /**
     * Fraction of a full bar used per tick when it lasts the given seconds at 20 ticks a second:
     * 30 s gives 1/600.
     */
    private static float drain(double seconds) {
        return (float) (1.0 / (seconds * 20.0));
    }

    private static float staminaAfterTick(RidingBehaviourSettings settings, PokemonEntity vehicle, class_3222 driver, float start) {
        // A fresh state per call means no stamina carries over between checks.
        RidingBehaviourState state = settings.createState();
        state.getStamina().set(start, false);
        settings.rideStamina(state, vehicle, driver);
        return state.getStamina().get();
    }

    /**
     * Compares the three fields one by one with 1e-9 tolerance, since the scaled doubles need not
     * match exactly.
     */
    private static void assertVec(class_243 expected, class_243 actual) {
        assertEquals(expected.field_1352, actual.field_1352, 1e-9);
        assertEquals(expected.field_1351, actual.field_1351, 1e-9);
        assertEquals(expected.field_1350, actual.field_1350, 1e-9);
    }
}
