/*
 * Drives the client screens through one shared class_310 object: the quest HUD, the training panel
 * beside the Summary screen, the config screen and its species, reward-pool, achievement and
 * item-picker sub-screens. Each test resets shared state through TestHost (fresh config, cleared
 * player), acts with key presses, clicks, sliders and typing, then checks rendered frame ops,
 * screen labels or the JSON files written to the config directory. The HUD position and the
 * panel's expanded flag outlive a single test, so tests that change them restore them in finally
 * blocks. The rows and poolRows helpers narrow the screen labels to list rows before comparing.
 */
package com.obtazo.ridetraining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1792;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 17-22: the client side (quest HUD, Summary panel, ModMenu config screen and its sub-screens). */
class ClientJobsTest {
    /**
     * Every test and helper acts on this one object; the tests read field_1755 as the open screen
     * and compare its class after each navigation.
     */
    private final class_310 c = class_310.method_1551();

    /** Rider has a rideable Pokémon and the quests have been synced to the client (the HUD needs a world). */
    private PokemonEntity riderWithQuests() {
        // A fresh config and a cleared player make the quest list and training levels the same for
        // each test that starts here.
        TestHost.freshConfig();
        TestHost.clearPlayer(TestHost.player);
        // Connect only when field_1687 is null, so a test run after another reuses the connection
        // it left open.
        if (c.field_1687 == null) c.connect();
        PokemonEntity entity = TestHost.sendOut(TestHost.player, TestHost.species(RidingStyle.LAND));
        // The quest check after 21 ticks fails early with a clear message if the sync never
        // arrived, instead of letting the later HUD asserts fail on missing text.
        TestHost.tick(21);
        assertFalse(QuestSyncClient.getQuests().isEmpty(), "quests synced to the client");
        return entity;
    }

    /**
     * Reads a file from the Fabric config directory as a JSON object; a missing file or a
     * non-object root throws, so a save that never happened fails the test.
     */
    private static JsonObject json(String file) throws Exception {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(file);
        return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
    }

    /** The host's render draws the background, so a screen's frame darkens the screen once. */
    private void assertOneBackground() {
        // Counts fill ops that start at 0,0 with the background colour; a second such fill would
        // mean the screen darkened the frame again.
        long backgrounds = c.renderFrame().ops("fill").stream()
            .filter(op -> op.x1() == 0 && op.y1() == 0 && op.color() == 0xC0101010).count();
        // The failure message names the open screen's class, so a failure on a sub-screen shows
        // which one drew twice.
        assertEquals(1, backgrounds, c.field_1755.getClass().getSimpleName());
    }

    /**
     * A press alone is not enough for the toggles checked below; one method_1574 call follows so
     * the next frame shows the new state.
     */
    private void key(int glfwKey) {
        c.pressKey(glfwKey);
        c.method_1574();
    }

    @Test
    void questHudDrawsTogglesMovesAndSavesState() throws Exception {
        riderWithQuests();
        // Closing any screen first lets the frame show the HUD alone.
        c.method_1507(null);
        if (!c.renderFrame().hasText("Daily Quests")) key(GLFW.GLFW_KEY_J); // start from shown
        class_332 f = c.renderFrame();
        class_332.Op header = f.findText("⚑ Daily Quests");
        assertNotNull(header, f.dump());
        // The header must start right of half the width returned by method_4486.
        assertTrue(header.x1() > c.method_22683().method_4486() / 2, "drawn at the right");
        // Each synced quest must show its Pokémon name and its reward abbreviation in brackets,
        // e.g. "[UPG]" for ridetraining:riding_upgrade.
        for (DailyQuest q : QuestSyncClient.getQuests()) {
            assertNotNull(f.findText(q.pokemonName), f.dump());
            assertTrue(f.hasText("[" + RideTrainingTexts.itemHudAbbreviation(q.rewardItemId) + "]"), f.dump());
        }
        assertTrue(f.hasText("J: hide   K: move"), f.dump());

        key(GLFW.GLFW_KEY_K); // move mode: saves the offset, arrows nudge
        // Entering move mode writes the file, so x0 and y0 are the offsets before any nudge.
        JsonObject saved = json("CobblemonMountMasteryQuestHud.json");
        int x0 = saved.get("offsetX").getAsInt();
        int y0 = saved.get("offsetY").getAsInt();
        assertTrue(c.renderFrame().hasText("Arrows: move   K: done   J: hide"));
        // The finally block puts the HUD back where it was and saves it, since these offsets
        // persist in the file for later tests and runs.
        try {
            // Both arrows are held together for five ticks; the header must end up exactly 10
            // right and 10 down from where it was drawn before move mode.
            c.holdKey(GLFW.GLFW_KEY_RIGHT);
            c.holdKey(GLFW.GLFW_KEY_DOWN);
            c.runTicks(5);
            c.releaseAllKeys();
            class_332.Op moved = c.renderFrame().findText("⚑ Daily Quests");
            assertEquals(header.x1() + 10, moved.x1());
            assertEquals(header.y1() + 10, moved.y1());
            assertEquals(x0, json("CobblemonMountMasteryQuestHud.json").get("offsetX").getAsInt(), "nudge alone is not saved");
            // Only after the stop does the file hold x0 + 10 and y0 + 10, unlike the nudge alone
            // checked just above.
            c.stop(); // CLIENT_STOPPING saves the position
            saved = json("CobblemonMountMasteryQuestHud.json");
            assertEquals(x0 + 10, saved.get("offsetX").getAsInt());
            assertEquals(y0 + 10, saved.get("offsetY").getAsInt());
            // Pressing K again leaves move mode and the normal hint line returns.
            key(GLFW.GLFW_KEY_K);
            assertTrue(c.renderFrame().hasText("J: hide   K: move"));

            // Hiding is saved at once: the file's hidden flag flips with each J press, with no
            // stop needed.
            key(GLFW.GLFW_KEY_J);
            assertFalse(c.renderFrame().hasText("Daily Quests"));
            assertTrue(json("CobblemonMountMasteryQuestHud.json").get("hidden").getAsBoolean());
            key(GLFW.GLFW_KEY_J);
            assertTrue(c.renderFrame().hasText("⚑ Daily Quests"));
            assertFalse(json("CobblemonMountMasteryQuestHud.json").get("hidden").getAsBoolean());

            // A line wider than the panel wraps inside it, as the text is drawn at the panel's scale.
            RideTrainingMod.syncQuestData(TestHost.player, List.of(new DailyQuest(QuestType.RIDE_DISTANCE,
                UUID.randomUUID(), "Longname".repeat(6), RidingStyle.LAND, 2000, "minecraft:coal", 3)));
            // The 48-letter name ("Longname" six times) is pushed straight to the client, and one
            // method_1574 call lets the HUD take it before the frame is rendered.
            c.method_1574();
            f = c.renderFrame();
            // The panel is the first fill with the panel colour; orElseThrow fails the test if the
            // HUD drew no panel.
            class_332.Op panel = f.ops("fill").stream().filter(op -> op.color() == 0xB0101010).findFirst().orElseThrow();
            // Only text drawn at a scale other than 1.0 is held to the panel's right edge.
            for (class_332.Op text : f.ops("text")) if (text.scale() != 1.0) assertTrue(text.x2() <= panel.x2(), f.dump());
        } finally {
            // Undo order matters: release keys, leave move mode, nudge by -10 on each axis, then
            // save, so the file ends at x0 and y0 again.
            c.releaseAllKeys();
            if (QuestOverlayHud.isMoving()) QuestOverlayHud.toggleMoving();
            QuestOverlayHud.nudge(-10, -10);
            QuestOverlayHud.savePosition();
        }
    }

    @Test
    void summaryScreenGetsTrainingPanelThatExpandsOnClick() {
        PokemonEntity entity = riderWithQuests();
        // The expanded flag is kept outside the Summary screen and survives between tests, so the
        // test starts from collapsed.
        if (RideTrainingPanelState.isExpanded()) RideTrainingPanelState.toggleExpanded();
        Summary summary = Summary.open(entity.getPokemon());
        class_332 f = c.renderFrame();
        class_332.Op header = f.findText("Ride Training  ▸ expand");
        assertNotNull(header, f.dump());
        // The header's right edge must not pass guiLeft, which keeps the panel clear of the
        // Summary itself.
        assertTrue(header.x2() <= summary.guiLeft(), "panel at the left of the Summary");
        // A fresh config leaves the LAND mount at level 0, shown as "Running  Lv.0/35"; stat rows
        // and quests appear only once expanded.
        assertTrue(f.hasText("Running  Lv.0/35"), f.dump());
        assertFalse(f.hasText("SPD"));
        assertFalse(f.hasText("Daily Quests"));
        try {
            // The click inside the header must return false, which the test takes as the panel
            // consuming it.
            assertFalse(c.click(header.x1() + 2, header.y1() + 2), "click inside is consumed");
            f = c.renderFrame();
            assertTrue(f.hasText("Ride Training  ▾ collapse"), f.dump());
            // An untrained Pokémon's expanded stat rows start with "  +0 ", e.g. the SPD row.
            assertTrue(f.texts().stream().anyMatch(t -> t.startsWith("  +0 ") && t.contains(" SPD")), f.dump());
            assertTrue(f.hasText("Daily Quests"), f.dump());
            for (DailyQuest q : QuestSyncClient.getQuests()) assertTrue(f.hasText(q.pokemonName), f.dump());

            c.click(summary.guiLeft() + 100, summary.guiTop() + 100); // outside the panel
            // The outside click lands 100 pixels into the Summary and must leave the panel
            // expanded; only the header click collapses it.
            assertTrue(RideTrainingPanelState.isExpanded());
            c.click(header.x1() + 2, header.y1() + 2);
            assertTrue(c.renderFrame().hasText("Ride Training  ▸ expand"));
        } finally {
            // Collapse and close even on failure, so a later test opening the Summary starts
            // collapsed.
            if (RideTrainingPanelState.isExpanded()) RideTrainingPanelState.toggleExpanded();
            c.method_1507(null);
        }
    }

    @Test
    void configScreenTogglesSlidesResetsAndSavesOnDone() throws Exception {
        RideTrainingConfig config = TestHost.freshConfig();
        // A null parent opens the config screen on its own.
        c.method_1507(StandInLoader.modMenuScreen(null));
        // The config screen must draw no background of its own on top of the host's.
        assertOneBackground();
        c.clickButton("Training: ON");
        assertFalse(config.trainingEnabled);
        assertTrue(c.screenLabels().contains("Training: OFF"));
        // The slider's right end is 3.0 for Riding XP, and the label shows it with two decimals.
        c.moveSlider("Riding XP", 1.0);
        assertEquals(3.0, config.ridingXpMultiplier, 1e-9);
        assertTrue(c.screenLabels().contains("Riding XP: 3.00x"));

        // Reset changes the same config object in place and keeps the same screen open, with its
        // labels refreshed.
        c.clickButton("Reset to Mod Default");
        assertInstanceOf(RideTrainingConfigScreen.class, c.field_1755);
        assertTrue(config.trainingEnabled);
        assertEquals(1.0, config.ridingXpMultiplier, 1e-9);
        assertTrue(c.screenLabels().containsAll(List.of("Training: ON", "Riding XP: 1.00x")), c.screenLabels().toString());

        c.clickButton("Sound: ON");
        c.clickButton("Quests: ON");
        // Max stamina at the slider's left end is 30 s.
        c.moveSlider("Max stamina", 0.0);
        assertEquals(30.0, config.maxStaminaSeconds, 1e-9);
        // Done closes the screen, leaving field_1755 null; only then is the file read, and it must
        // hold both toggled flags, the reset values and the new stamina.
        c.clickButton("Done");
        assertNull(c.field_1755);
        JsonObject file = json("CobblemonMountMastery.json");
        assertFalse(file.get("enableLevelUpSound").getAsBoolean());
        assertFalse(file.get("enableDailyQuests").getAsBoolean());
        assertTrue(file.get("trainingEnabled").getAsBoolean());
        assertEquals(30.0, file.get("maxStaminaSeconds").getAsDouble(), 1e-9);
        assertEquals(1.0, file.get("ridingXpMultiplier").getAsDouble(), 1e-9);
    }

    /**
     * Keeps screen labels that start with the prefix, in screen order; an empty prefix keeps them
     * all.
     */
    private List<String> rows(String start) {
        return c.screenLabels().stream().filter(l -> l.startsWith(start)).collect(Collectors.toList());
    }

    @Test
    void speciesOverridesListSearchFilterScrollEditAndRemove() {
        RideTrainingConfig config = TestHost.freshConfig();
        // Ten LAND species Glide0 to Glide9 plus one AIR species; Glidestone has no riding style
        // and must never appear.
        for (int i = 0; i < 10; i++) {
            PokemonSpecies.register(new Species("Glide" + i, ElementalType.NORMAL).riding(RidingStyle.LAND, TestHost.settings(RidingStyle.LAND)));
        }
        PokemonSpecies.register(new Species("Glidesky", ElementalType.FLYING).riding(RidingStyle.AIR, TestHost.settings(RidingStyle.AIR)));
        PokemonSpecies.register(new Species("Glidestone", ElementalType.ROCK)); // not rideable: never listed
        c.method_1507(StandInLoader.modMenuScreen(null));
        c.clickButton("Species...");
        assertOneBackground();
        c.typeInto(0, "glide");
        // The query "glide" matches 11 rideable species, listed under lower-case names, but only 9
        // rows show, so glide9 and glidesky start below.
        assertEquals(List.of("glide0", "glide1", "glide2", "glide3", "glide4", "glide5", "glide6", "glide7", "glide8"), rows("glide"));
        // Two wheel events move two rows whatever their amounts, so the rows become glide2 to
        // glide9 and then glidesky at index 8.
        c.scroll(-1);
        c.scroll(-3); // one row per wheel event
        assertEquals("glide2", rows("glide").get(0));
        assertEquals("glidesky", rows("glide").get(8));
        // The filter button cycles Any, Fly, Run, Swim and back to Any; each click finds the
        // button by the label it shows before the click.
        c.clickButton("Can: Any");
        assertEquals(List.of("glidesky"), rows("glide"));
        c.clickButton("Can: Fly"); // Run, back at the top
        assertEquals("glide0", rows("glide").get(0));
        assertFalse(rows("glide").contains("glidesky"));
        c.clickButton("Can: Run");
        assertTrue(c.screenLabels().contains("No matching species.")); // none can Swim
        c.clickButton("Can: Swim"); // back to Any
        c.typeInto(0, "sky");
        assertEquals(List.of("glidesky"), rows("glide"));
        // The detail screen for glidesky shows its element type and the riding the species
        // supports.
        c.clickButton("glidesky");
        assertTrue(c.screenLabels().containsAll(List.of("Mount Mastery: glidesky", "Type: Flying", "Can: Fly")), c.screenLabels().toString());
        assertNull(config.speciesOverrides.get("glidesky"), "opening adds no entry");
        assertOneBackground();
        // The first edit is what creates the override entry.
        c.clickButton("Training disabled: OFF");
        RideTrainingConfig.SpeciesOverride override = config.speciesOverrides.get("glidesky");
        assertTrue(override.trainingDisabled);
        // Boost is linear from 0 to 3: 0.5 gives 1.5 here and 1.0 gives 3.00x further down.
        c.moveSlider("Boost multiplier", 0.5);
        c.moveSlider("Max stamina", 0.25);
        c.moveSlider("Overflow SPEED cap", 0.0);
        assertEquals(1.5, override.boostMultiplier, 1e-9);
        assertEquals(150.0, override.maxStaminaSecondsOverride, 1e-9);
        assertEquals(0.0, override.overflowSpeedCapMultiplier, 1e-9);
        assertTrue(c.screenLabels().containsAll(List.of("Boost multiplier: 1.50x", "Max stamina: 150s")), c.screenLabels().toString());

        // The mod default turns training back on, sets boost and overflow cap to 1.0, and sets
        // stamina to 0, shown as "Default".
        c.clickButton("Reset to Mod Default");
        assertFalse(override.trainingDisabled);
        assertEquals(1.0, override.boostMultiplier, 1e-9);
        assertEquals(0.0, override.maxStaminaSecondsOverride, 1e-9);
        assertEquals(1.0, override.overflowSpeedCapMultiplier, 1e-9);
        assertTrue(c.screenLabels().containsAll(List.of("Training disabled: OFF", "Max stamina: Default", "Boost multiplier: 1.00x")));
        // The Cobblemon original reset differs from the mod default: training disabled goes back
        // ON.
        c.clickButton("Reset to Cobblemon Original");
        assertTrue(override.trainingDisabled);
        assertTrue(c.screenLabels().contains("Training disabled: ON"));

        // Back to the list, where an override adds a tag to its row, "[training disabled]" here.
        c.clickButton("Back");
        assertEquals(List.of("glidesky  [training disabled]"), rows("glidesky"));
        // X deletes the whole override and the row loses its tag.
        c.clickButton("X");
        assertNull(config.speciesOverrides.get("glidesky"));
        assertEquals(List.of("glidesky"), rows("glidesky"));

        c.clickButton("glidesky");
        c.moveSlider("Boost multiplier", 1.0);
        c.clickButton("Back");
        // With only the boost changed, the row's tag becomes "(boost 3.00x)".
        assertEquals(List.of("glidesky  (boost 3.00x)"), rows("glidesky"));
        c.clickButton("glidesky");
        // Removing the override deletes the entry and returns to the list screen.
        c.clickButton("Remove Override");
        assertInstanceOf(SpeciesOverrideListScreen.class, c.field_1755);
        assertFalse(config.speciesOverrides.containsKey("glidesky"));
        c.method_1507(null);
    }

    /**
     * Pool rows are the labels holding "  (w", the start of each row's summary, e.g.
     * "ridetraining:riding_upgrade  (w12, x1)".
     */
    private List<String> poolRows() {
        return rows("").stream().filter(l -> l.contains("  (w")).collect(Collectors.toList());
    }

    /**
     * Clicks the index-th button (0-based, in children order) with exactly this label; used where
     * several rows each have an "X" button.
     */
    private void clickNth(String label, int index) {
        class_4185 b = c.field_1755.children(class_4185.class).stream().filter(w -> w.label().equals(label)).toList().get(index);
        c.click(b.centerX(), b.centerY(), 0);
    }

    @Test
    void rewardPoolsAddEditRemoveScrollAndAchievementRewards() {
        RideTrainingConfig config = TestHost.freshConfig();
        c.method_1507(StandInLoader.modMenuScreen(null));
        // After this click the test only reads the config's pool lists, which hold the sanitized
        // entries.
        c.clickButton("Rewards..."); // the config screen saves (sanitized lists) as it is left
        assertOneBackground();
        c.clickButton("Daily Quest Rewards...");
        List<RideTrainingConfig.LootEntryConfig> daily = config.dailyQuestRewardPool;
        assertTrue(c.screenLabels().contains("Daily Quest Rewards"));
        assertOneBackground();
        // Ten rows show, though the default daily pool holds 21 entries (20 after the removal
        // below).
        assertEquals(10, poolRows().size());
        assertEquals("ridetraining:riding_upgrade  (w12, x1)", poolRows().get(0));
        assertTrue(poolRows().contains("cobblemon:exp_candy_m  (w14, x8)"));
        // One scroll step down moves stamina_berry to the top; scrolling back up makes the first X
        // belong to riding_upgrade again.
        c.scroll(-1);
        assertEquals("ridetraining:stamina_berry  (w12, x1)", poolRows().get(0));
        c.scroll(1);
        // Removing the first row's entry drops riding_upgrade, so stamina_berry becomes index 0.
        c.clickButton("X");
        assertEquals(20, daily.size());
        assertEquals("ridetraining:stamina_berry", daily.get(0).itemId);

        // A picked item is appended to the pool, so it lands at index 20 after the removal, with
        // weight 5.
        c.clickButton("+ Add Item...");
        assertOneBackground();
        c.typeInto(0, "diamond_block");
        c.clickButton("minecraft:diamond_block");
        assertInstanceOf(LootEntryEditScreen.class, c.field_1755);
        assertOneBackground();
        RideTrainingConfig.LootEntryConfig added = daily.get(20);
        assertEquals("minecraft:diamond_block", added.itemId);
        assertEquals(5, added.weight);
        // Weight at the right end is 50; min count at the right end is 64, which pulls max up to
        // 64 too.
        c.moveSlider("Weight", 1.0);
        c.moveSlider("Min count", 1.0); // min above max drags max up
        assertEquals(64, added.max);
        // Min count runs over 1 to 64: 9/63 gives 1 + 63 × 9/63 = 10, and max stays at 64.
        c.moveSlider("Min count", 9 / 63.0);
        c.clickButton("Enchanted: OFF");
        assertEquals(50, added.weight);
        assertEquals(10, added.min);
        assertEquals(64, added.max);
        assertTrue(added.enchanted);
        assertTrue(c.screenLabels().containsAll(List.of("Weight: 50", "Min count: 10", "Enchanted: ON")));
        c.clickButton("Back");
        // Fifteen scroll steps reach the end of the list, where the new entry is the last row.
        for (int i = 0; i < 15; i++) c.scroll(-1);
        assertEquals("minecraft:diamond_block  (w50, x10-64, enchanted)", poolRows().get(poolRows().size() - 1));
        c.clickButton("minecraft:diamond_block");
        // Removing the entry returns to the pool list and takes that exact object out of the pool.
        c.clickButton("Remove from Pool");
        assertInstanceOf(LootPoolListScreen.class, c.field_1755);
        assertFalse(daily.contains(added));

        c.clickButton("Back");
        c.clickButton("Distance Relay: Rare...");
        assertTrue(c.screenLabels().contains("Distance Relay: Rare"));
        // The list shows rareLoot in order, so its first row is rareLoot's first entry and the
        // first X removes exactly one entry.
        String firstRare = config.rareLoot.get(0).itemId;
        int rare = config.rareLoot.size();
        assertTrue(poolRows().get(0).startsWith(firstRare + "  (w"));
        c.clickButton("X");
        assertEquals(rare - 1, config.rareLoot.size());

        c.clickButton("Back");
        c.clickButton("Achievement Rewards...");
        // Each achievement row shows its item count; First Flight is stored under dist_air_1 and
        // starts with three items.
        assertTrue(c.screenLabels().contains("Distance: First Flight  (3 items)"), c.screenLabels().toString());
        assertOneBackground();
        c.clickButton("Distance: First Flight");
        c.clickButton("+ Add Item...");
        c.typeInto(0, "emerald");
        c.clickButton("minecraft:emerald");
        assertInstanceOf(AchievementRewardEditScreen.class, c.field_1755);
        assertOneBackground();
        // The picked emerald is appended as the fourth item (index 3) with count 1; its slider's
        // right end sets 64.
        List<RideTrainingConfig.ItemAmount> items = config.achievementRewards.get("dist_air_1");
        assertEquals("minecraft:emerald", items.get(3).itemId);
        assertTrue(c.screenLabels().contains("minecraft:emerald: 1"));
        c.moveSlider("minecraft:emerald", 1.0);
        assertEquals(64, items.get(3).count);
        clickNth("X", 1); // removes cobblemon:poke_ball
        assertEquals(List.of("ridetraining:riding_upgrade", "cobblemon:exp_candy_l", "minecraft:emerald"),
                items.stream().map(i -> i.itemId).toList());
        // After the removal no label starts with cobblemon:poke_ball.
        assertTrue(rows("cobblemon:poke_ball").isEmpty());
        c.clickButton("Back");
        assertInstanceOf(AchievementRewardListScreen.class, c.field_1755);
        c.method_1507(null);
    }

    @Test
    void itemPickerListsFiltersScrollsAndPicks() {
        // Expected order: every registered item id sorted as strings, the order the picker is
        // checked against.
        List<String> all = new ArrayList<>();
        for (class_1792 item : class_7923.field_41178) all.add(class_7923.field_41178.method_10221(item).toString());
        all.sort(String::compareTo);
        List<String> picked = new ArrayList<>();
        // A null parent, and picked::add records each id the picker hands back.
        c.method_1507(new ItemPickerScreen(null, picked::add));
        // Filtering to item ids drops the search box and other labels; the first ten ids in that
        // order must be the visible rows.
        assertEquals(all.subList(0, 10), rows("").stream().filter(all::contains).toList());

        c.typeInto(0, "candy");
        List<String> candy = all.stream().filter(id -> id.contains("candy")).toList();
        // More than 11 candy ids are needed so that one scroll step still leaves ten full rows
        // (indexes 1 to 10) and candy.get(10) is on screen to click.
        assertTrue(candy.size() > 11);
        assertEquals(candy.subList(0, 10), rows("").stream().filter(all::contains).toList());
        c.scroll(-1);
        assertEquals(candy.subList(1, 11), rows("").stream().filter(all::contains).toList());
        c.clickButton(candy.get(10));
        assertEquals(List.of(candy.get(10)), picked);

        // A query matching no id shows the empty-list message instead of rows.
        c.typeInto(0, "zzz");
        assertTrue(c.screenLabels().contains("No matching items."));
        c.method_1507(null);
    }
}
