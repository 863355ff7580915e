/*
 * Edits the item list stored under one key of config.achievementRewards in place. The add button
 * opens ItemPickerScreen, whose callback appends the chosen id with count 1 and switches back to
 * this same instance. Each existing entry gets a 1-64 slider that writes its rounded count
 * straight into the shared ItemAmount, plus an X button that removes it. Back and method_25419
 * both go through goBack to the parent, and nothing is written back on leaving because every
 * change already sits in the config object passed in.
 */
package com.obtazo.ridetraining;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;

/**
 * Edits one achievement reward (one {@code achievementRewards} map entry): a bundle of items
 * (each {@code {itemId, count}}, count 1-64), grown via {@link ItemPickerScreen} and shrunk
 * with each row's remove button. Backs out to the parent screen on Back / ESC.
 */
public final class AchievementRewardEditScreen extends class_437 {
    private static final int ROW_WIDTH = 260;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_GAP = 4;
    /**
     * Width kept at each row's right end for the remove button; the slider gets ROW_WIDTH -
     * REMOVE_WIDTH - 4, i.e. 260 - 36 - 4 = 220, leaving a 4-pixel gap before the button.
     */
    private static final int REMOVE_WIDTH = 36;

    private final class_437 parent;
    private final RideTrainingConfig config;
    /**
     * Key into config.achievementRewards, also given to AchievementRewardListScreen.displayName
     * for the title, which shows the raw key when the key has no display name.
     */
    private final String rewardKey;

    public AchievementRewardEditScreen(class_437 parent, RideTrainingConfig config, String rewardKey) {
        super(class_2561.method_43470(AchievementRewardListScreen.displayName(rewardKey)));
        this.parent = parent;
        this.config = config;
        this.rewardKey = rewardKey;
    }

    /**
     * Looks the list up on every call instead of caching it; computeIfAbsent stores a new empty
     * ArrayList for a missing key, so running method_25426 for an absent key adds an empty entry
     * to the map.
     */
    private List<RideTrainingConfig.ItemAmount> items() {
        return config.achievementRewards.computeIfAbsent(rewardKey, k -> new ArrayList<>());
    }

    @Override
    protected void method_25426() {
        // Centres the column, e.g. a width of 400 gives x = (400 - 260) / 2 = 70.
        int x = (this.field_22789 - ROW_WIDTH) / 2;
        int y = 44;
        class_7842 titleWidget = new class_7842(x, 16, ROW_WIDTH, 14, this.field_22785, this.field_22793);
        titleWidget.method_48597();
        this.method_37063(titleWidget);
        if (items().isEmpty()) {
            class_7842 emptyWidget = new class_7842(
                    x, 30, ROW_WIDTH, 12,
                    class_2561.method_43470("Empty, will fall back to its default reward on next config load.").method_27692(class_124.field_1063),
                    this.field_22793);
            emptyWidget.method_48597();
            this.method_37063(emptyWidget);
        }

        class_4185 addButton = class_4185.method_46430(class_2561.method_43470("+ Add Item..."),
                        button -> {
                            if (this.field_22787 != null) {
                                // The callback appends even when the same itemId is already
                                // listed, so a repeated pick becomes a separate row with its own
                                // count.
                                this.field_22787.method_1507(new ItemPickerScreen(this, itemId -> {
                                    items().add(new RideTrainingConfig.ItemAmount(itemId, 1));
                                    if (this.field_22787 != null) {
                                        this.field_22787.method_1507(this);
                                    }
                                }));
                            }
                        })
                .method_46434(x, y, ROW_WIDTH, ROW_HEIGHT)
                .method_46431();
        this.method_37063(addButton);
        // The extra 8 pixels separate the add button from the item rows; starting from 44, the
        // first row lands at 44 + 20 + 4 + 8 = 76.
        y += ROW_HEIGHT + ROW_GAP + 8;

        // Iterate over a copy so the remove buttons can modify the underlying list
        for (RideTrainingConfig.ItemAmount item : List.copyOf(items())) {
            // The slider writes into the captured ItemAmount, so dragging to 12.6 stores 13, and
            // the label formatter rounds the same way.
            this.method_37063(new DoubleSliderWidget(
                    x, y, ROW_WIDTH - REMOVE_WIDTH - 4, ROW_HEIGHT, item.itemId, "", 1.0, 64.0, item.count,
                    value -> item.count = (int) Math.round(value),
                    "Stack size granted for this item.",
                    value -> String.valueOf(Math.round(value))));
            class_4185 removeButton = class_4185.method_46430(class_2561.method_43470("X").method_27692(class_124.field_1061),
                            button -> {
                                // List.remove(Object) drops the first element equal to the
                                // captured item.
                                items().remove(item);
                                this.method_41843();
                            })
                    .method_46434(x + ROW_WIDTH - REMOVE_WIDTH, y, REMOVE_WIDTH, ROW_HEIGHT)
                    .method_46431();
            this.method_37063(removeButton);
            y += ROW_HEIGHT + ROW_GAP;
        }
        // Another 8-pixel gap before Back, so its y depends on the row count: with two items it
        // sits at 76 + 2 * 24 + 8 = 132.
        y += 8;

        class_4185 backButton = class_4185.method_46430(class_2561.method_43470("Back"),
                        button -> goBack())
                .method_46434(x, y, ROW_WIDTH, ROW_HEIGHT)
                .method_46431();
        this.method_37063(backButton);
    }

    /**
     * Shared by the Back button and method_25419 so both leave the same way.
     */
    private void goBack() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25419() {
        goBack();
    }
}
