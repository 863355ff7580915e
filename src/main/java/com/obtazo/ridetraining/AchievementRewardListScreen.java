/*
 * Lists every reward key from KEY_NAMES as a scrolling column of buttons, in the fixed order
 * buildKeyNames inserts them. Each button shows the display name and item count and has a tooltip
 * with the raw key and an item breakdown; clicking it opens AchievementRewardEditScreen on the
 * same config. scrollOffset is the index of the first shown key. method_25426 clamps it and adds
 * at most visibleRows buttons from there, while method_25401 moves it by one per scroll event
 * before calling method_41843. Back and method_25419 both return to parent.
 */
package com.obtazo.ridetraining;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;
import net.minecraft.class_7919;

/**
 * The "Achievement Rewards" subscreen of the config GUI: a scrollable, live-editable list of
 * every known achievement reward key. Clicking a row opens
 * {@link AchievementRewardEditScreen} for that reward's item bundle. Each row's label
 * shows the item count, with a hover tooltip listing the actual items and counts.
 */
public final class AchievementRewardListScreen extends class_437 {
    private static final int ROW_WIDTH = 260;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_GAP = 4;
    private static final int LIST_TOP = 40;
    private static final int LIST_BOTTOM_MARGIN = 44;

    /**
     * Built once when the class loads; its LinkedHashMap insertion order fixes the row order: 12
     * distance keys, 4 training, 5 stamina, 3 style and 3 team keys, 27 in all.
     */
    private static final Map<String, String> KEY_NAMES = buildKeyNames();

    /**
     * Public so the edit screen can title itself; a key missing from the table is shown as-is.
     */
    public static String displayName(String key) {
        return KEY_NAMES.getOrDefault(key, key);
    }

    private final class_437 parent;
    private final RideTrainingConfig config;
    /**
     * Copy of the KEY_NAMES keys taken at construction, so a key that exists only in
     * config.achievementRewards never gets a row.
     */
    private final List<String> keys;
    /**
     * Held on the instance, and the edit screen is given this instance as its parent, so the
     * scroll position survives opening and leaving a reward.
     */
    private int scrollOffset = 0;

    public AchievementRewardListScreen(class_437 parent, RideTrainingConfig config) {
        super(class_2561.method_43470("Achievement Rewards"));
        this.parent = parent;
        this.config = config;
        this.keys = new ArrayList<>(KEY_NAMES.keySet());
    }

    private static Map<String, String> buildKeyNames() {
        Map<String, String> names = new LinkedHashMap<>();
        // Each pair becomes "dist_" + suffix mapped to "Distance: " + title, e.g. air_1 gives
        // dist_air_1 -> "Distance: First Flight".
        String[][] distNames = {{"air_1", "First Flight"}, {"air_2", "Sky Wanderer"}, {"air_3", "Storm Rider"}, {"air_4", "Sky Sovereign"}, {"land_1", "First Gallop"}, {"land_2", "Road Runner"}, {"land_3", "Trail Blazer"}, {"land_4", "Land Legend"}, {"liquid_1", "First Dive"}, {"liquid_2", "Ocean Drifter"}, {"liquid_3", "Deep Current"}, {"liquid_4", "Abyss Master"}};
        for (String[] entry : distNames) {
            names.put("dist_" + entry[0], "Distance: " + entry[1]);
        }
        String[][] trainNames = {{"10", "Riding Initiate"}, {"20", "Riding Adept"}, {"30", "Riding Expert"}, {"35", "Riding Master"}};
        for (String[] entry : trainNames) {
            // The level number goes into both key and label: 10 gives train_lv_10 -> "Training
            // Lv.10: Riding Initiate".
            names.put("train_lv_" + entry[0], "Training Lv." + entry[0] + ": " + entry[1]);
        }
        String[][] stamNames = {{"5", "Endurance Novice"}, {"10", "Endurance Apprentice"}, {"15", "Endurance Veteran"}, {"20", "Endurance Champion"}, {"25", "Endurance Legend"}};
        for (String[] entry : stamNames) {
            names.put("stam_lv_" + entry[0], "Stamina Lv." + entry[0] + ": " + entry[1]);
        }
        names.put("style_master_air", "Style Mastery: Sky Sovereign");
        names.put("style_master_land", "Style Mastery: Land Champion");
        names.put("style_master_liquid", "Style Mastery: Deep Sea Master");
        names.put("full_master_1", "Team Mastery (1): Mount Master");
        names.put("full_master_3", "Team Mastery (3): Dream Team");
        names.put("full_master_6", "Team Mastery (6): Elite Squadron");
        return names;
    }

    private int visibleRows() {
        // Counts the rows that fit between LIST_TOP and the bottom margin at 24 pixels each, never
        // fewer than 1: a height of 300 gives (300 - 44 - 40) / 24 = 9.
        return Math.max(1, (this.field_22790 - LIST_BOTTOM_MARGIN - LIST_TOP) / (ROW_HEIGHT + ROW_GAP));
    }

    @Override
    protected void method_25426() {
        int x = (this.field_22789 - ROW_WIDTH) / 2;
        class_7842 titleWidget = new class_7842(x, 20, ROW_WIDTH, ROW_HEIGHT, this.field_22785, this.field_22793);
        titleWidget.method_48597();
        this.method_37063(titleWidget);

        int visibleRows = visibleRows();
        int maxOffset = Math.max(0, keys.size() - visibleRows);
        // Clamps the kept offset again because the height, and with it visibleRows, may have
        // changed since it was set; with 27 keys and 9 rows it stays within 0 to 18.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));

        int y = LIST_TOP;
        // end is exclusive; after the clamp above, fewer than visibleRows buttons appear only when
        // there are fewer keys than that.
        int end = Math.min(keys.size(), scrollOffset + visibleRows);
        for (int i = scrollOffset; i < end; i++) {
            String key = keys.get(i);
            // Null for a key never stored in the map; rowLabel and itemBreakdown both treat null
            // like an empty list.
            List<RideTrainingConfig.ItemAmount> items = config.achievementRewards.get(key);
            class_4185 button = class_4185.method_46430(rowLabel(key, items),
                            b -> {
                                if (this.field_22787 != null) {
                                    this.field_22787.method_1507(new AchievementRewardEditScreen(this, config, key));
                                }
                            })
                    .method_46434(x, y, ROW_WIDTH, ROW_HEIGHT)
                    .method_46431();
            // The raw key is the tooltip's first line, followed by one "path xcount" line per
            // item.
            button.method_47400(class_7919.method_47407(class_2561.method_43470(key + "\n" + itemBreakdown(items))));
            this.method_37063(button);
            y += ROW_HEIGHT + ROW_GAP;
        }

        // Back sits 28 pixels above the bottom edge, inside the 44-pixel margin that visibleRows
        // leaves free of rows.
        int bottomY = this.field_22790 - 28;
        class_4185 backButton = class_4185.method_46430(class_2561.method_43470("Back"),
                        button -> {
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(this.parent);
                            }
                        })
                .method_46434(x, bottomY, ROW_WIDTH, ROW_HEIGHT)
                .method_46431();
        this.method_37063(backButton);
    }

    private class_2561 rowLabel(String key, List<RideTrainingConfig.ItemAmount> items) {
        String name = displayName(key);
        if (items == null || items.isEmpty()) {
            // Missing and empty lists share this label with its own formatting; otherwise the
            // count is pluralised, giving "(1 item)" or "(3 items)".
            return class_2561.method_43470(name + "  (empty)").method_27692(class_124.field_1080);
        }
        return class_2561.method_43470(name + "  (" + items.size() + (items.size() == 1 ? " item" : " items") + ")");
    }

    private static String itemBreakdown(List<RideTrainingConfig.ItemAmount> items) {
        if (items == null || items.isEmpty()) {
            return "Empty, falls back to its default reward on next config load.";
        }
        StringBuilder sb = new StringBuilder();
        for (RideTrainingConfig.ItemAmount item : items) {
            // Adds a newline before every entry except the first, so the text has no trailing
            // break.
            if (sb.length() > 0) sb.append("\n");
            sb.append(shortName(item.itemId)).append(" x").append(item.count);
        }
        return sb.toString();
    }

    private static String shortName(String itemId) {
        // Drops everything up to the first colon: "minecraft:diamond" becomes "diamond", and an id
        // without a colon is kept whole.
        int colon = itemId.indexOf(':');
        return colon >= 0 ? itemId.substring(colon + 1) : itemId;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxOffset = Math.max(0, keys.size() - visibleRows());
        // Only the sign of verticalAmount counts, so any scroll event moves one row: a positive
        // amount lowers the offset toward the top and a negative one raises it, clamped to
        // 0..maxOffset.
        int newOffset = Math.max(0, Math.min(maxOffset, scrollOffset - (int) Math.signum(verticalAmount)));
        // When clamping leaves the offset unchanged, as at either end of the list, the event is
        // passed to the superclass instead of being consumed here.
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            this.method_41843();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
