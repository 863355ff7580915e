/*
 * Builds a single-column menu that opens the editor for each reward pool held in the config. Each
 * pool button passes the config's own list object to LootPoolListScreen, so edits made there
 * change the config directly. The achievement button hands the whole config to
 * AchievementRewardListScreen. The vertical layout threads y through addPoolButton's return
 * values, and both Back and close return to the parent screen.
 */
package com.obtazo.ridetraining;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;
import net.minecraft.class_7919;

/**
 * Groups the configurable reward pools into one place: the daily quest completion reward, each
 * of the three repeating distance-relay tiers, and the achievement rewards.
 *
 * <p>This screen edits <em>what</em> drops at each distance-relay tier, not <em>how often</em> it
 * happens.
 */
public final class RewardPoolsMenuScreen extends class_437 {
    private static final int CONTROL_WIDTH = 260;
    private static final int CONTROL_HEIGHT = 20;

    private final class_437 parent;
    /**
     * Kept so its pool lists can be handed to child screens by reference rather than copied.
     */
    private final RideTrainingConfig config;

    public RewardPoolsMenuScreen(class_437 parent, RideTrainingConfig config) {
        super(class_2561.method_43470("Reward Pools"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void method_25426() {
        int x = (this.field_22789 - CONTROL_WIDTH) / 2;
        // Layout trace: daily quests at y 56, relay tiers at 88, 112 and 136, achievements at 168,
        // and Back at 204. The result ends at 224 pixels, with no scrolling for short windows.
        int y = 56;

        class_7842 titleWidget = new class_7842(x, 20, CONTROL_WIDTH, CONTROL_HEIGHT, this.field_22785, this.field_22793);
        titleWidget.method_48597();
        this.method_37063(titleWidget);

        y = addPoolButton(x, y, "Daily Quest Rewards...", config.dailyQuestRewardPool,
                "One of these is rolled per completed daily quest.");
        // The extra 8 pixels visually separate the daily quest pool from the distance-relay group.
        y += 8;
        y = addPoolButton(x, y, "Distance Relay: Common...", config.commonLoot,
                "Rolled at every repeating distance milestone with the \"common\" drop chance.");
        y = addPoolButton(x, y, "Distance Relay: Uncommon...", config.uncommonLoot,
                "Rolled at every repeating distance milestone with the \"uncommon\" drop chance.");
        y = addPoolButton(x, y, "Distance Relay: Rare...", config.rareLoot,
                "Rolled at every repeating distance milestone with the \"rare\" drop chance.");

        y += 8;
        class_4185 achievementsButton = class_4185.method_46430(class_2561.method_43470("Achievement Rewards..."), b -> {
                    if (this.field_22787 != null) this.field_22787.method_1507(new AchievementRewardListScreen(this, config));
                })
                .method_46434(x, y, CONTROL_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        achievementsButton.method_47400(class_7919.method_47407(class_2561.method_43470(
                "Fixed rewards for distance/training/stamina milestones and style/team mastery. "
                        + "Everything listed for a milestone is always granted together.")));
        this.method_37063(achievementsButton);
        // Advances by the same 24-pixel step that addPoolButton returns, so spacing stays uniform.
        y += CONTROL_HEIGHT + 4;

        // The extra 12 pixels set the Back button apart from the reward buttons.
        y += 12;
        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Back"), button -> {
                            if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
                        })
                        .method_46434(x, y, CONTROL_WIDTH, CONTROL_HEIGHT)
                        .method_46431());
    }

    /** Adds a button that opens the given pool's {@link LootPoolListScreen}, returning the y value
     *  for the next button. {@code tooltip} explains what this pool controls, so its label doesn't
     *  have to on its own. */
    private int addPoolButton(int x, int y, String label, List<RideTrainingConfig.LootEntryConfig> pool, String tooltip) {
        class_4185 button = class_4185.method_46430(class_2561.method_43470(label), b -> {
                    // The label without its trailing "..." becomes the list screen's title, for
                    // example "Distance Relay: Common". The lambda captures the pool list itself,
                    // so a later edit reaches the config's list.
                    if (this.field_22787 != null) this.field_22787.method_1507(new LootPoolListScreen(this, label.replace("...", ""), pool));
                })
                .method_46434(x, y, CONTROL_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        button.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
        this.method_37063(button);
        return y + CONTROL_HEIGHT + 4;
    }

    @Override
    public void method_25419() {
        // Closing, for example with Escape, returns to the parent screen.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
