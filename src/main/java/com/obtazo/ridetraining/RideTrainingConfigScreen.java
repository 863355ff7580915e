/*
 * Options screen that edits a RideTrainingConfig in place: the object from
 * RideTrainingMod.getConfig(), or a freshly loaded one when that is null. Widgets sit in a
 * centered column 240 wide, with toggles in two half-width columns, three DoubleSliderWidget rows
 * and two buttons that open sub-screens sharing the same config object. Toggles and sliders change
 * fields immediately, but writing happens only through save(), called on Done and in method_25432.
 * Reset copies defaults onto the config by reflection, then replaces this screen with a new one so
 * every widget is rebuilt from the new values.
 */
package com.obtazo.ridetraining;

import java.lang.reflect.Field;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;
import net.minecraft.class_7919;

public final class RideTrainingConfigScreen extends class_437 {
    private static final int CONTROL_WIDTH = 240;
    private static final int CONTROL_HEIGHT = 20;
    private static final int COLUMN_GAP = 8;
    /**
     * (240 - 8) / 2 = 116, so the two halves plus the gap give 116 + 8 + 116 = 240 and the right
     * column ends flush with CONTROL_WIDTH.
     */
    private static final int HALF_WIDTH = (CONTROL_WIDTH - COLUMN_GAP) / 2;
    /**
     * Bounds passed to both the Riding XP and the Berry XP sliders.
     */
    private static final double XP_MIN = 0.01;
    private static final double XP_MAX = 3.00;
    /**
     * Bounds for the Max stamina slider, in seconds as its s suffix shows.
     */
    private static final double MAX_STAMINA_SECONDS_MIN = 30.0;
    private static final double MAX_STAMINA_SECONDS_MAX = 600.0;

    /**
     * Passed to method_1507 by method_25419 and handed to the replacement screen built on reset,
     * so Done still returns to the same parent after a reset.
     */
    private final class_437 parent;
    private final RideTrainingConfig config;

    public RideTrainingConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Cobblemon Mount Mastery"));

        this.parent = parent;
        RideTrainingConfig loadedConfig = RideTrainingMod.getConfig();
        // When getConfig returns a config, edits here change that same object before any save;
        // only a null result falls back to load().
        this.config = loadedConfig != null ? loadedConfig : RideTrainingConfig.load();
    }

    @Override
    protected void method_25426() {
        // Centers the column: with a width of 480, x = (480 - 240) / 2 = 120 and rightX = 120 +
        // 116 + 8 = 244, whose buttons end at 244 + 116 = 360 = 120 + 240.
        int x = (this.field_22789 - CONTROL_WIDTH) / 2;
        // Rows start at 48 and step by 24 inside a group and by 32 between groups, while the title
        // sits above them at y = CONTROL_HEIGHT.
        int y = 48;

        class_7842 titleWidget = new class_7842(x, CONTROL_HEIGHT, CONTROL_WIDTH, CONTROL_HEIGHT, this.field_22785, this.field_22793);
        titleWidget.method_48597();
        this.method_37063(titleWidget);

        int rightX = x + HALF_WIDTH + COLUMN_GAP;
        // Each toggle flips its boolean and then rebuilds its label from the new value, so the
        // text always matches the field; nothing is saved at this point.
        class_4185 trainingButton = class_4185.method_46430(
                        toggleText("Training", config.trainingEnabled),
                        button -> {
                            this.config.trainingEnabled = !this.config.trainingEnabled;
                            button.method_25355(toggleText("Training", this.config.trainingEnabled));
                        }
                )
                .method_46434(x, y, HALF_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        trainingButton.method_47400(class_7919.method_47407(class_2561.method_43470("The big on/off switch for this whole mod. Turn it OFF and every Pokémon rides like normal Cobblemon again, no leveling up, no extra speed or stamina.")));
        this.method_37063(trainingButton);

        class_4185 soundButton = class_4185.method_46430(
                        toggleText("Sound", config.enableLevelUpSound),
                        button -> {
                            this.config.enableLevelUpSound = !this.config.enableLevelUpSound;
                            button.method_25355(toggleText("Sound", this.config.enableLevelUpSound));
                        }
                )
                .method_46434(rightX, y, HALF_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        soundButton.method_47400(class_7919.method_47407(class_2561.method_43470("Plays a little sound every time your Pokémon levels up while you're riding it.")));
        this.method_37063(soundButton);

        y += 24;

        class_4185 particlesButton = class_4185.method_46430(
                        toggleText("Particles", config.enableLevelUpParticles),
                        button -> {
                            this.config.enableLevelUpParticles = !this.config.enableLevelUpParticles;
                            button.method_25355(toggleText("Particles", this.config.enableLevelUpParticles));
                        }
                )
                .method_46434(x, y, HALF_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        particlesButton.method_47400(class_7919.method_47407(class_2561.method_43470("Shows sparkly particles every time your Pokémon levels up while you're riding it.")));
        this.method_37063(particlesButton);

        class_4185 auraButton = class_4185.method_46430(
                        toggleText("Aura", config.enableMasteryAura),
                        button -> {
                            this.config.enableMasteryAura = !this.config.enableMasteryAura;
                            button.method_25355(toggleText("Aura", this.config.enableMasteryAura));
                        }
                )
                .method_46434(rightX, y, HALF_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        auraButton.method_47400(class_7919.method_47407(class_2561.method_43470("Gives a Pokémon a glowing aura once it has fully mastered a riding style (Flying, Running, or Swimming).")));
        this.method_37063(auraButton);

        y += 32;
        // The lambda is the only way the slider writes ridingXpMultiplier back into config, and
        // the next two sliders follow the same shape for their own fields.
        this.method_37063(new DoubleSliderWidget(
                x, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                "Riding XP", "x", XP_MIN, XP_MAX, config.ridingXpMultiplier,
                value -> config.ridingXpMultiplier = value,
                "How fast your Pokémon levels up just from riding it around. Higher = faster leveling, lower = slower."
        ));

        y += 24;
        this.method_37063(new DoubleSliderWidget(
                x, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                "Berry XP", "x", XP_MIN, XP_MAX, config.berryXpMultiplier,
                value -> config.berryXpMultiplier = value,
                "How much extra leveling-up progress an Upgrade Berry or Stamina Berry gives when you feed it to your Pokémon. Higher = berries help more."
        ));

        y += 24;
        this.method_37063(new DoubleSliderWidget(
                x, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                "Max stamina", "s", MAX_STAMINA_SECONDS_MIN, MAX_STAMINA_SECONDS_MAX, config.maxStaminaSeconds,
                value -> config.maxStaminaSeconds = value,
                "How many seconds a fully-trained Pokémon can sprint, fly, or dive before it gets tired and needs to rest. Lower = shorter rides."
        ));

        y += 32;
        class_4185 questsButton = class_4185.method_46430(
                        toggleText("Quests", config.enableDailyQuests),
                        button -> {
                            this.config.enableDailyQuests = !this.config.enableDailyQuests;
                            button.method_25355(toggleText("Quests", this.config.enableDailyQuests));
                        }
                )
                .method_46434(x, y, HALF_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        questsButton.method_47400(class_7919.method_47407(class_2561.method_43470("Turns the 3 daily riding challenges on or off. Finish one and get a free Upgrade or Stamina Berry, once per Minecraft day.")));
        this.method_37063(questsButton);

        class_4185 masterBallButton = class_4185.method_46430(
                        toggleText("Master Ball", config.enableMasterBallRewards),
                        button -> {
                            this.config.enableMasterBallRewards = !this.config.enableMasterBallRewards;
                            button.method_25355(toggleText("Master Ball", this.config.enableMasterBallRewards));
                        }
                )
                .method_46434(rightX, y, HALF_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        masterBallButton.method_47400(class_7919.method_47407(class_2561.method_43470("If OFF, the Master Balls you'd normally win from the big achievements are swapped for candy and a TM instead.")));
        this.method_37063(masterBallButton);

        y += 32;
        class_4185 speciesButton = class_4185.method_46430(
                        class_2561.method_43470("Species..."),
                        button -> {
                            // field_22787 is checked for null before switching screens, as in the
                            // other navigation buttons.
                            class_310 mc = this.field_22787;
                            if (mc != null) {
                                // The sub-screen gets this screen as its parent and the same
                                // config object, so its edits land in what Done later saves.
                                mc.method_1507(new SpeciesOverrideListScreen(this, this.config));
                            }
                        }
                )
                .method_46434(x, y, HALF_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        speciesButton.method_47400(class_7919.method_47407(class_2561.method_43470("Species Overrides: change how training works for one specific Pokémon species (like giving it a shorter stamina bar), or turn training off for it completely.")));
        this.method_37063(speciesButton);

        class_4185 rewardPoolsButton = class_4185.method_46430(
                        class_2561.method_43470("Rewards..."),
                        button -> {
                            class_310 mc = this.field_22787;
                            if (mc != null) {
                                mc.method_1507(new RewardPoolsMenuScreen(this, this.config));
                            }
                        }
                )
                .method_46434(rightX, y, HALF_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        rewardPoolsButton.method_47400(class_7919.method_47407(class_2561.method_43470("Reward Pools: pick which items can drop from Daily Quests and from riding long distances.")));
        this.method_37063(rewardPoolsButton);

        y += 32;
        class_4185 resetModButton = class_4185.method_46430(
                        class_2561.method_43470("Reset to Mod Default"),
                        button -> {
                            // The shared config is reset first, then a new screen with the same
                            // parent opens instead of each widget being relabelled; the new
                            // instance reads RideTrainingMod.getConfig() again, so it shows the
                            // reset values when that call returns this same object.
                            resetToDefaults(this.config);
                            class_310 mc = this.field_22787;
                            if (mc != null) {
                                mc.method_1507(new RideTrainingConfigScreen(this.parent));
                            }
                        }
                )
                .method_46434(x, y, CONTROL_WIDTH, CONTROL_HEIGHT)
                .method_46431();
        resetModButton.method_47400(class_7919.method_47407(class_2561.method_43470("Puts every setting back to how the mod normally works out of the box, with training turned on. Click Done afterward to save.")));
        this.method_37063(resetModButton);

        y += 24;
        // Saves first, then closes through method_25419, which passes parent to method_1507.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> {
                    this.config.save();
                    this.method_25419();
                })
                .method_46434(x, y, CONTROL_WIDTH, CONTROL_HEIGHT)
                .method_46431());
    }

    @Override
    public void method_25419() {
        // Only switches back to parent; no save happens in this method.
        class_310 mc = this.field_22787;
        if (mc != null) {
            mc.method_1507(this.parent);
        }
    }

    @Override
    public void method_25432() {
        // Saves independently of the Done button, so leaving through Done can write the config
        // twice.
        this.config.save();
    }

    /**
     * Builds labels such as "Sound: ON", or "Quests: OFF" for toggleText("Quests", false).
     */
    private static class_2561 toggleText(String label, boolean enabled) {
        return class_2561.method_43470(label + ": " + (enabled ? "ON" : "OFF"));
    }

    // Copies every public field of a freshly constructed config onto the target.
    private static void resetToDefaults(RideTrainingConfig target) {
        // getFields covers only public fields, so non-public state keeps its current value, and
        // reference-typed fields end up pointing at this throwaway default instance's objects
        // rather than at copies.
        RideTrainingConfig defaults = new RideTrainingConfig();
        for (Field field : RideTrainingConfig.class.getFields()) {
            try {
                // Setting a final field this way throws IllegalAccessException, which is
                // swallowed, so that field is skipped and the loop goes on with the rest.
                field.set(target, field.get(defaults));
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
