/*
 * Unit tests that pin the mod's training numbers with worked values: milestone thresholds, the
 * order in which a level-up fills native boosts, then speed overflow, then stamina, the overflow
 * headroom and its cut-back, the velocity scale and the target stamina seconds. Each test first
 * calls TestHost.freshConfig, which installs a new default config as the server's. Methods that
 * take no config, such as getVelocityScale and getTargetStaminaSeconds, still change when that
 * config or a species override is edited afterwards, so they read the installed config at call
 * time. The last test round-trips the three payload codecs through one buffer and checks that
 * nothing is left unread.
 */
package com.obtazo.ridetraining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

/** The training rules of RideTrainingData and RideTrainingMod, and the three payload codecs. */
class TrainingRulesTest {
    /**
     * Short aliases for the style and stat that most assertions use.
     */
    private static final RidingStyle LAND = RidingStyle.LAND;
    private static final RidingStat SPEED = RidingStat.SPEED;

    @Test
    void milestoneThresholdsAndTheNativeOverflowStaminaOrderOfLevelUps() {
        // freshConfig comes first so the defaults asserted below are not disturbed by edits an
        // earlier test made to the shared config.
        RideTrainingConfig config = TestHost.freshConfig();
        // Training: 800 + 40 per level, the index clamped to 0..34; stamina: 560 + 20 per level, clamped to 0..24.
        assertEquals(800, RideTrainingData.getTrainingMilestoneThreshold(-2, config));
        // A threshold of 800 + 40 × clamp(level, 0, 34): index 1 gives 840 and index 34 gives
        // 2160. Index 35 is clamped to 34, so it also gives 2160.
        assertEquals(840, RideTrainingData.getTrainingMilestoneThreshold(1, config));
        assertEquals(2160, RideTrainingData.getTrainingMilestoneThreshold(34, config));
        assertEquals(2160, RideTrainingData.getTrainingMilestoneThreshold(35, config));
        assertEquals(560, RideTrainingData.getStaminaMilestoneThreshold(0, config));
        // Stamina index 25 is clamped to 24, so 560 + 20 × 24 = 1040.
        assertEquals(1040, RideTrainingData.getStaminaMilestoneThreshold(25, config));

        PokemonEntity mon = entity(LAND);
        Pokemon pk = mon.getPokemon();
        // Native phase: a level and the native ride boosts, no overflow.
        assertTrue(RideTrainingData.applyLevelUp(mon, LAND, config));
        assertEquals(1, RideTrainingData.getTrainingLevel(pk, LAND));
        // The first level-up on a fresh entity writes only into the Pokémon's native ride boosts:
        // 0.012 on speed and 0.030 on stamina.
        assertEquals(0.012F, pk.getRideBoost(SPEED), 1e-7);
        assertEquals(0.030F, pk.getRideBoost(RidingStat.STAMINA), 1e-7);
        assertEquals(0.0, RideTrainingData.getOverflow(pk, LAND, SPEED));
        assertEquals(0, RideTrainingData.getStaminaLevel(pk));

        // Native slots full: overflow phase, still on the training threshold.
        for (RidingStat stat : config.landBoosts.keySet()) pk.setRideBoost(stat, 1F);
        // Once every stat in landBoosts is set to 1, further level-ups go to overflow. The
        // threshold still follows training level 1, which gives 840.
        assertEquals(840, RideTrainingData.getStyleMilestoneThreshold(mon, LAND, config));
        assertTrue(RideTrainingData.applyLevelUp(mon, LAND, config));
        assertEquals(2, RideTrainingData.getTrainingLevel(pk, LAND));
        // Each overflow level-up adds 0.025 to speed overflow and raises the training level.
        assertEquals(0.025, RideTrainingData.getOverflow(pk, LAND, SPEED), 1e-7);
        assertEquals(0, RideTrainingData.getStaminaLevel(pk));

        // Overflow at its target (1.3 - native 0.6): stamina phase on the stamina threshold.
        RideTrainingData.setOverflow(pk, LAND, SPEED, 0.7);
        // At speed boost 1 the native speed is 0.6, so an overflow of 0.7 reaches the 1.3 target.
        // That leaves no headroom, and the threshold switches to stamina level 0, which is 560.
        assertEquals(560, RideTrainingData.getStyleMilestoneThreshold(mon, LAND, config));
        assertTrue(RideTrainingData.applyLevelUp(mon, LAND, config));
        assertEquals(1, RideTrainingData.getStaminaLevel(pk));
        // In the stamina phase only the stamina level rises; the training level stays at 2.
        assertEquals(2, RideTrainingData.getTrainingLevel(pk, LAND));

        // At Lv.35 overflow still grows and the level stays; everything capped refuses.
        RideTrainingData.setTrainingLevel(pk, LAND, 35);
        RideTrainingData.setOverflow(pk, LAND, SPEED, 0.6);
        // At training level 35 the level does not rise, but overflow still has 0.1 of headroom and
        // takes one step, from 0.6 to 0.625.
        assertTrue(RideTrainingData.applyLevelUp(mon, LAND, config));
        assertEquals(35, RideTrainingData.getTrainingLevel(pk, LAND));
        assertEquals(0.625, RideTrainingData.getOverflow(pk, LAND, SPEED), 1e-7);
        RideTrainingData.setOverflow(pk, LAND, SPEED, 0.7);
        RideTrainingData.setStaminaLevel(pk, 25);
        // With the training level at its cap, no overflow headroom left and stamina level 25,
        // applyLevelUp refuses and returns false.
        assertFalse(RideTrainingData.applyLevelUp(mon, LAND, config));

        // A species whose boosts are switched off (multiplier 0) still levels, with no boost.
        PokemonEntity unboosted = entity(LAND);
        // The override is mutated after it is put in the map, and the change still applies. The
        // config therefore keeps this object itself, not a snapshot of it.
        override(config, unboosted.getPokemon()).boostMultiplier = 0;
        assertTrue(RideTrainingData.applyLevelUp(unboosted, LAND, config));
        assertEquals(1, RideTrainingData.getTrainingLevel(unboosted.getPokemon(), LAND));
        assertEquals(0F, unboosted.getPokemon().getRideBoost(SPEED));
        // At Lv.35 it goes on to stamina: no overflow can ever be stored for it.
        RideTrainingData.setTrainingLevel(unboosted.getPokemon(), LAND, 35);
        assertTrue(RideTrainingData.applyLevelUp(unboosted, LAND, config));
        // With a boost multiplier of 0, the level-up at level 35 skips overflow and goes straight
        // to stamina level 1.
        assertEquals(1, RideTrainingData.getStaminaLevel(unboosted.getPokemon()));
        // A species with training disabled gains nothing, not even stamina.
        PokemonEntity disabled = entity(LAND);
        override(config, disabled.getPokemon()).trainingDisabled = true;
        // trainingDisabled blocks every phase: false is returned and the stamina level stays at 0.
        assertFalse(RideTrainingData.applyLevelUp(disabled, LAND, config));
        assertEquals(0, RideTrainingData.getStaminaLevel(disabled.getPokemon()));
        // The sent-out entities are recalled so they do not stay in the world for later tests.
        for (PokemonEntity e : List.of(mon, unboosted, disabled)) e.getPokemon().recall();
    }

    @Test
    void overflowHeadroomAndItsCutBack() {
        RideTrainingConfig config = TestHost.freshConfig();
        PokemonEntity mon = entity(LAND);
        Pokemon pk = mon.getPokemon();
        // Headroom = target 1.3 - native speed (0.2 at boost 0) - stored overflow.
        assertEquals(1.1, RideTrainingData.getOverflowHeadroom(mon, LAND, SPEED, config), 1e-6);
        RideTrainingData.setOverflow(pk, LAND, SPEED, 0.3);
        assertEquals(0.8, RideTrainingData.getOverflowHeadroom(mon, LAND, SPEED, config), 1e-6);
        // Stamina and acceleration have no overflow target under LAND, and AIR has none for speed,
        // so all three report 0 headroom.
        assertEquals(0.0, RideTrainingData.getOverflowHeadroom(mon, LAND, RidingStat.STAMINA, config));
        assertEquals(0.0, RideTrainingData.getOverflowHeadroom(mon, LAND, RidingStat.ACCELERATION, config));
        assertEquals(0.0, RideTrainingData.getOverflowHeadroom(mon, RidingStyle.AIR, SPEED, config));
        RideTrainingConfig.SpeciesOverride override = override(config, pk);
        // The species multiplier scales the target: 1.3 × 1.5 = 1.95.
        override.overflowSpeedCapMultiplier = 1.5; // 1.95 - 0.2 - 0.3
        assertEquals(1.45, RideTrainingData.getOverflowHeadroom(mon, LAND, SPEED, config), 1e-6);
        override.overflowSpeedCapMultiplier = 1.0;

        // A step offers 0.025 but stores only the 0.01 left.
        RideTrainingData.setOverflow(pk, LAND, SPEED, 1.09);
        // With overflow at 1.09, headroom is 1.3 − 0.2 − 1.09 = 0.01. The step offers 0.025,
        // stores only the 0.01 and returns the amount it actually stored.
        assertEquals(0.01, RideTrainingData.applyTrainingStep(mon, LAND, SPEED, config, false), 1e-6);
        assertEquals(1.1, RideTrainingData.getOverflow(pk, LAND, SPEED), 1e-6);

        // Cut-back to the lowered target, then to a higher native stat, then floored at 0 by the species cap.
        config.landOverflowTargets.put(SPEED, 1.0F);
        RideTrainingMod.applyOverflowOverrides(mon);
        // When the target is lowered to 1.0, applyOverflowOverrides clamps stored overflow to 1.0
        // − 0.2 = 0.8.
        assertEquals(0.8, RideTrainingData.getOverflow(pk, LAND, SPEED), 1e-6);
        pk.setRideBoost(SPEED, 1F); // native 0.6
        RideTrainingMod.applyOverflowOverrides(mon);
        // Raising native speed to 0.6 shrinks the allowed overflow to 1.0 − 0.6 = 0.4.
        assertEquals(0.4, RideTrainingData.getOverflow(pk, LAND, SPEED), 1e-6);
        RideTrainingMod.applyOverflowOverrides(mon);
        // A second pass with nothing changed leaves the value as it is, so repeating the cut-back
        // is harmless.
        assertEquals(0.4, RideTrainingData.getOverflow(pk, LAND, SPEED), 1e-6);
        override.overflowSpeedCapMultiplier = 0.5;
        RideTrainingMod.applyOverflowOverrides(mon);
        // A multiplier of 0.5 makes the cap 0.5 × 1.0 − 0.6 = −0.1, which is floored to 0 rather
        // than stored as a negative value.
        assertEquals(0.0, RideTrainingData.getOverflow(pk, LAND, SPEED));
        pk.recall();
    }

    @Test
    void velocityScaleFromTrainingLevelAndSpeedOverflow() {
        RideTrainingConfig config = TestHost.freshConfig();
        Pokemon pk = new Pokemon(TestHost.species(LAND));
        // A Pokémon never sent out is enough here, because the scale is read from its stored
        // training data and the installed config.
        assertEquals(1.0, RideTrainingData.getVelocityScale(pk, LAND));
        RideTrainingData.setTrainingLevel(pk, LAND, 14);
        // The asserted values fit 1 + 0.5 × level / 35: level 14 adds 0.2 and level 35 adds 0.5.
        assertEquals(1.2, RideTrainingData.getVelocityScale(pk, LAND), 1e-9);
        RideTrainingData.setTrainingLevel(pk, LAND, 35);
        assertEquals(1.5, RideTrainingData.getVelocityScale(pk, LAND), 1e-9);
        // Training level was set only for LAND, so AIR stays at the plain scale of 1.0.
        assertEquals(1.0, RideTrainingData.getVelocityScale(pk, RidingStyle.AIR));
        // Speed overflow adds up to 0.2, reached at 0.88.
        RideTrainingData.setOverflow(pk, LAND, SPEED, 0.44);
        // Overflow 0.44 is half of 0.88, which adds half of 0.2, so the scale is 1.5 + 0.1 = 1.6.
        assertEquals(1.6, RideTrainingData.getVelocityScale(pk, LAND), 1e-9);
        RideTrainingData.setOverflow(pk, LAND, SPEED, 2.0);
        // Any overflow past 0.88 adds no more than the full 0.2, so 2.0 gives 1.7.
        assertEquals(1.7, RideTrainingData.getVelocityScale(pk, LAND), 1e-9);
        // The species cap multiplier scales both the bonus and the overflow it takes: 0.66 of 1.32 adds 0.15.
        RideTrainingConfig.SpeciesOverride override = override(config, pk);
        override.overflowSpeedCapMultiplier = 1.5;
        RideTrainingData.setOverflow(pk, LAND, SPEED, 0.66);
        assertEquals(1.65, RideTrainingData.getVelocityScale(pk, LAND), 1e-9);
        override.overflowSpeedCapMultiplier = 0;
        // A multiplier of 0 removes the overflow bonus completely and leaves only the level part,
        // 1.5.
        assertEquals(1.5, RideTrainingData.getVelocityScale(pk, LAND), 1e-9);
        // Training off, globally or for the species, gives the plain scale; back on restores it.
        override.trainingDisabled = true;
        assertEquals(1.0, RideTrainingData.getVelocityScale(pk, LAND));
        override.trainingDisabled = false;
        config.trainingEnabled = false;
        assertEquals(1.0, RideTrainingData.getVelocityScale(pk, LAND));
        config.trainingEnabled = true;
        // Turning training back on restores the level-35 scale, so nothing was lost or reset while
        // it was off.
        assertEquals(1.5, RideTrainingData.getVelocityScale(pk, LAND), 1e-9);
    }

    @Test
    void targetStaminaSecondsWithOverridesAndCaps() {
        RideTrainingConfig config = TestHost.freshConfig();
        Pokemon pk = new Pokemon(TestHost.species(LAND));
        // From the trained base toward the global max (300 s) by level / 25.
        assertEquals(120.0, RideTrainingData.getTargetStaminaSeconds(120, 0, pk), 1e-9);
        // base + (max − base) × level / 25 with max 300: 120 + 180 × 10 / 25 = 192.
        assertEquals(192.0, RideTrainingData.getTargetStaminaSeconds(120, 10, pk), 1e-9);
        assertEquals(300.0, RideTrainingData.getTargetStaminaSeconds(120, 25, pk), 1e-9);
        // The level is clamped to 0..25, so level 40 gives the same result as level 25, and level
        // −5 gives the same as level 0.
        assertEquals(300.0, RideTrainingData.getTargetStaminaSeconds(120, 40, pk), 1e-9);
        assertEquals(120.0, RideTrainingData.getTargetStaminaSeconds(120, -5, pk), 1e-9);
        // A base above the global max is capped at 300. A negative or NaN base is returned
        // unchanged.
        assertEquals(300.0, RideTrainingData.getTargetStaminaSeconds(400, 0, pk), 1e-9);
        assertEquals(-5.0, RideTrainingData.getTargetStaminaSeconds(-5, 10, pk));
        assertEquals(Double.NaN, RideTrainingData.getTargetStaminaSeconds(Double.NaN, 10, pk));
        config.maxStaminaSeconds = 200;
        // With max 200: 120 + 80 × 10 / 25 = 152.
        assertEquals(152.0, RideTrainingData.getTargetStaminaSeconds(120, 10, pk), 1e-9);
        // With the global max at 200, the check is true only for a vanilla value strictly above
        // 200; 200 itself gives false.
        assertTrue(RideTrainingData.isGlobalStaminaCapBelowVanilla(250));
        assertFalse(RideTrainingData.isGlobalStaminaCapBelowVanilla(200));
        assertFalse(RideTrainingData.isGlobalStaminaCapBelowVanilla(150));

        // A species' fixed seconds ignore the level; disabled training leaves the base.
        RideTrainingConfig.SpeciesOverride override = override(config, pk);
        override.maxStaminaSecondsOverride = 75;
        assertTrue(RideTrainingData.hasStaminaOverride(pk));
        // A fixed per-species value wins over the level-based result: 75 at level 20.
        assertEquals(75.0, RideTrainingData.getTargetStaminaSeconds(120, 20, pk));
        override.trainingDisabled = true;
        // Disabled training, for the species or globally, returns the base as it is, even with the
        // fixed override still set.
        assertEquals(120.0, RideTrainingData.getTargetStaminaSeconds(120, 20, pk));
        override.trainingDisabled = false;
        config.trainingEnabled = false;
        assertEquals(120.0, RideTrainingData.getTargetStaminaSeconds(120, 20, pk));
    }

    @Test
    void theThreePayloadCodecsRoundTrip() {
        UUID id = UUID.randomUUID();
        class_2487 data = new class_2487();
        data.method_10569("land_train_level", 7);
        data.method_10549("land_progress", 12.5);
        class_2487 overflow = new class_2487();
        overflow.method_10549("SPEED", 0.3);
        data.method_10566("overflow_land", overflow);
        class_2540 buf = new class_2540();
        TrainingSyncPacket.CODEC.encode(buf, new TrainingSyncPacket(id, data));
        TrainingSyncPacket training = TrainingSyncPacket.CODEC.decode(buf);
        assertEquals(id, training.pokemonUuid());
        assertEquals(data, training.trainingData());
        // Encoding and decoding share one buffer, so the empty buffer shows that decode reads
        // exactly what encode wrote.
        assertEquals(0, buf.readableBytes());

        DailyQuest a = new DailyQuest(QuestType.RIDE_DISTANCE, id, "Mon", LAND, 1500, "minecraft:diamond", 3);
        a.progress = 200;
        DailyQuest b = new DailyQuest(QuestType.RIDE_DISTANCE, UUID.randomUUID(), "Zed", RidingStyle.AIR, 3000, "ridetraining:riding_upgrade", 1);
        b.progress = 3000;
        b.completed = true;
        QuestSyncPacket.CODEC.encode(buf, new QuestSyncPacket(List.of(a, b)));
        List<DailyQuest> quests = QuestSyncPacket.CODEC.decode(buf).quests();
        // Quests are compared through toNbt, so every field that toNbt writes must survive the
        // round trip, including progress and completed.
        assertEquals(List.of(a.toNbt(), b.toNbt()), quests.stream().map(DailyQuest::toNbt).toList());
        // A quest that does not parse is dropped; an empty tag decodes as no quests.
        class_2487 bad = a.toNbt();
        // The style is set to a value outside RidingStyle, so this quest cannot be parsed.
        bad.method_10582("style", "UNDERGROUND");
        class_2499 list = new class_2499();
        list.add(bad);
        list.add(b.toNbt());
        class_2487 root = new class_2487();
        root.method_10566("quests", list);
        buf.method_10794(root);
        // The unparseable quest is skipped rather than failing the whole packet, and the valid
        // quest after it still decodes.
        assertEquals(List.of(b.toNbt()), QuestSyncPacket.CODEC.decode(buf).quests().stream().map(DailyQuest::toNbt).toList());
        buf.method_10794(null);
        // The tag written here is the empty case from the comment above, and it decodes to an
        // empty list, not an error.
        assertEquals(List.of(), QuestSyncPacket.CODEC.decode(buf).quests());

        RideTrainingConfig config = new RideTrainingConfig();
        config.maxStaminaSeconds = 123;
        config.speciesOverrides.put("testmon", new RideTrainingConfig.SpeciesOverride());
        config.speciesOverrides.get("testmon").boostMultiplier = 2;
        ConfigSyncPacket.CODEC.encode(buf, new ConfigSyncPacket(config.toJson()));
        String json = ConfigSyncPacket.CODEC.decode(buf).configJson();
        // The config is carried as JSON text, so the decoded string must match toJson exactly, and
        // fromJson must restore both plain and per-species fields.
        assertEquals(config.toJson(), json);
        RideTrainingConfig back = RideTrainingConfig.fromJson(json);
        assertEquals(123.0, back.maxStaminaSeconds);
        assertEquals(2.0, back.getSpeciesOverride("testmon").boostMultiplier);
        assertEquals(0, buf.readableBytes());
    }

    private static PokemonEntity entity(RidingStyle style) {
        // Each call registers a new species, so the entities in one test never share a species key
        // or its override. They are sent out at a fixed spot, away from the player.
        return new Pokemon(TestHost.species(style)).sendOut(TestHost.server.method_30002(), new class_243(-40, 64, -40));
    }

    private static RideTrainingConfig.SpeciesOverride override(RideTrainingConfig config, Pokemon pokemon) {
        RideTrainingConfig.SpeciesOverride override = new RideTrainingConfig.SpeciesOverride();
        // The map entry is keyed by speciesKey and replaces any earlier override for that species.
        // The object is returned so that tests can change it after it is installed.
        config.speciesOverrides.put(RideTrainingData.speciesKey(pokemon), override);
        return override;
    }
}
