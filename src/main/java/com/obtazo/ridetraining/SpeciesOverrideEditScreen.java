/*
 * Screen that edits one species' override entry in RideTrainingConfig. The constructor binds to
 * the map entry for the key, or to a new SpeciesOverride that enters the map only when the first
 * edit calls markDirty. It looks up the species' standard form once to show its types and riding
 * abilities. Each widget callback mutates the bound object and re-puts it. The reset buttons
 * overwrite its fields in place and reopen a fresh screen so the sliders reload, and Remove
 * deletes the key before returning to the parent screen.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;
import net.minecraft.class_7919;

/**
 * Edit screen for a single species override. Operates directly on the per-species entry
 * inside the global {@link RideTrainingConfig}'s {@code speciesOverrides} map. Each change
 * immediately writes the entry back into the map via {@code markDirty}.
 */
public final class SpeciesOverrideEditScreen extends class_437 {

    /**
     * Every control shares this size, and the layout centres a column of this width.
     */
    private static final int CONTROL_WIDTH = 240;
    private static final int CONTROL_HEIGHT = 20;

    // Slider ranges.
    private static final double MULTIPLIER_MIN = 0.0;
    /**
     * Upper bound for both multiplier sliders; with the lower bound of 0, a multiplier can be
     * switched off entirely.
     */
    private static final double MULTIPLIER_MAX = 3.0;
    /**
     * The max stamina slider runs from 0 to this many seconds, and 0 is shown as Default.
     */
    private static final double MAX_STAMINA_SECONDS_MAX = 600.0;

    private final class_437 parent;
    private final RideTrainingConfig config;
    private final String speciesKey;
    /**
     * Every control edits this object, and it is the same instance as the map value when the entry
     * already existed.
     */
    private final RideTrainingConfig.SpeciesOverride override;
    /**
     * Both info lines are computed once in the constructor and are not refreshed while the screen
     * stays open.
     */
    private final String typeLine;
    private final String canLine;

    public SpeciesOverrideEditScreen(class_437 parent, RideTrainingConfig config, String speciesKey) {
        super(class_2561.method_43470("Mount Mastery: " + speciesKey));
        this.parent = parent;
        this.config = config;
        this.speciesKey = speciesKey;
        // Bind directly to the entry stored in config — widget edits write through into it.
        RideTrainingConfig.SpeciesOverride existing = config.speciesOverrides.get(speciesKey);
        // A missing entry gets a fresh SpeciesOverride that is not yet in the map, so opening the
        // screen and leaving without edits adds nothing to the config.
        this.override = existing != null ? existing : new RideTrainingConfig.SpeciesOverride();
        FormData form = findStandardForm(speciesKey);
        this.typeLine = form != null ? "Type: " + typeNames(form) : "Type: unknown";
        this.canLine = form != null ? "Can: " + ridingCapabilities(form) : "Can: unknown";
    }

    /**
     * Linear scan over all species with a case-insensitive name match; the first match wins, and
     * null means no species has that name.
     */
    private static FormData findStandardForm(String speciesKey) {
        for (Species species : PokemonSpecies.getSpecies()) {
            if (species.getName().equalsIgnoreCase(speciesKey)) {
                return species.getStandardForm();
            }
        }
        return null;
    }

    private static String typeNames(FormData form) {
        List<String> names = new ArrayList<>();
        for (ElementalType type : form.getTypes()) {
            names.add(type.getDisplayName().getString());
        }
        // Types are joined with " / ", e.g. two types give "Fire / Flying"; a form with no types
        // shows "unknown".
        return names.isEmpty() ? "unknown" : String.join(" / ", names);
    }

    private static String ridingCapabilities(FormData form) {
        RidingProperties riding = form.getRiding();
        // A null property object, a null map or an empty map all count as not rideable.
        if (riding != null && riding.getBehaviours() != null && !riding.getBehaviours().isEmpty()) {
            List<String> capabilities = new ArrayList<>();
            for (RidingStyle style : riding.getBehaviours().keySet()) {
                // AIR, LAND and LIQUID map to Fly, Run and Swim; the output order follows the
                // behaviour map's key iteration.
                capabilities.add(switch (style) {
                    case AIR -> "Fly";
                    case LAND -> "Run";
                    case LIQUID -> "Swim";
                });
            }
            return String.join(", ", capabilities);
        }
        return "not rideable";
    }

    @Override
    protected void method_25426() {
        // Centres the column: with a screen width of 400 the controls start at x = (400 - 240) / 2
        // = 80, and y then grows by a fixed step after each widget.
        int centreX = (this.field_22789 - CONTROL_WIDTH) / 2;
        int y = 32;

        class_7842 title = new class_7842(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                this.field_22785, this.field_22793);
        title.method_48597();
        method_37063(title);
        y += 16;

        class_7842 typeWidget = new class_7842(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                class_2561.method_43470(typeLine).method_27692(class_124.field_1075), this.field_22793);
        typeWidget.method_48597();
        method_37063(typeWidget);
        y += 12;

        class_7842 canWidget = new class_7842(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                class_2561.method_43470(canLine).method_27692(class_124.field_1060), this.field_22793);
        canWidget.method_48597();
        method_37063(canWidget);
        y += 28;

        // Per-species training on/off toggle.
        var trainingToggle = class_4185.method_46430(disabledText(override.trainingDisabled), btn -> {
            // Flip, persist and relabel run in that order so the label always shows the stored
            // value.
            override.trainingDisabled = !override.trainingDisabled;
            markDirty();
            btn.method_25355(disabledText(override.trainingDisabled));
        }).method_46434(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT).method_46431();
        trainingToggle.method_47400(class_7919.method_47407(class_2561.method_43470(
                "If ON, this one Pok\u00e9mon species won't train at all, it rides just like normal Cobblemon.")));
        method_37063(trainingToggle);
        y += 28;

        // Max stamina override — 0 shows as "Default".
        method_37063(new DoubleSliderWidget(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                "Max stamina", "s",
                0.0, MAX_STAMINA_SECONDS_MAX,
                override.maxStaminaSecondsOverride,
                value -> {
                    // The value is stored unchanged; only the label formatter treats 0 or less as
                    // Default, and other values print with no decimals, e.g. 90.4 shows as "90s".
                    override.maxStaminaSecondsOverride = value;
                    markDirty();
                },
                "Gives this species its own ride time instead of the normal setting everyone else uses. 0 means \"just use the normal setting.\"",
                v -> v <= 0.0 ? "Default" : String.format("%.0fs", v)));
        y += 24;

        // Boost multiplier for per-level gains.
        method_37063(new DoubleSliderWidget(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                "Boost multiplier", "x",
                MULTIPLIER_MIN, MULTIPLIER_MAX,
                override.boostMultiplier,
                value -> {
                    // Written straight into the bound object and re-put into the map on every
                    // slider change.
                    override.boostMultiplier = value;
                    markDirty();
                },
                "How much this species gains every time it levels up (Speed, Acceleration, Skill, Jump). 1.0 = normal, higher = bigger gains per level, 0 = no gains at all."));
        y += 24;

        // Overflow SPEED cap multiplier.
        method_37063(new DoubleSliderWidget(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                "Overflow SPEED cap", "x",
                MULTIPLIER_MIN, MULTIPLIER_MAX,
                override.overflowSpeedCapMultiplier,
                value -> {
                    override.overflowSpeedCapMultiplier = value;
                    markDirty();
                },
                "Once this species is fully trained, it can keep earning a little EXTRA speed on top. This controls how big that bonus can get: 1.0 = normal, higher = a bigger bonus (but takes longer to fully earn), lower = a smaller bonus that's quicker to reach."));
        y += 32;

        // Reset to Mod Default — resets all species-specific values while keeping training enabled.
        var resetAllBtn = class_4185.method_46430(class_2561.method_43470("Reset to Mod Default"), btn -> {
            // Mod default: the species values reset and training stays enabled.
            resetOverrideTo(false);
        }).method_46434(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT).method_46431();
        resetAllBtn.method_47400(class_7919.method_47407(class_2561.method_43470(
                "Puts this species back to normal. Training stays on, using the same settings as every other species.")));
        method_37063(resetAllBtn);
        y += 24;

        // Reset to Cobblemon Original — resets all species-specific values AND disables training.
        var resetDisableBtn = class_4185.method_46430(class_2561.method_43470("Reset to Cobblemon Original"), btn -> {
            // Cobblemon original: the species values reset and trainingDisabled is set to true.
            resetOverrideTo(true);
        }).method_46434(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT).method_46431();
        resetDisableBtn.method_47400(class_7919.method_47407(class_2561.method_43470(
                "Turns training off just for this species. It rides like normal Cobblemon, nothing else is affected.")));
        method_37063(resetDisableBtn);
        y += 32;

        var removeBtn = class_4185.method_46430(class_2561.method_43470("Remove Override").method_27692(class_124.field_1061), btn -> {
            // Removes the entry without calling markDirty, so the bound object leaves the map and
            // the screen closes straight away.
            config.speciesOverrides.remove(speciesKey);
            goBack();
        }).method_46434(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT).method_46431();
        removeBtn.method_47400(class_7919.method_47407(class_2561.method_43470(
                "Deletes this species' special settings. It goes back to using the normal settings.")));
        method_37063(removeBtn);
        y += 24;

        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), btn -> goBack())
                .method_46434(centreX, y, CONTROL_WIDTH, CONTROL_HEIGHT).method_46431());
    }

    /**
     * Reset every override field to the defaults of a new {@code SpeciesOverride} and navigate
     * to a fresh instance of this screen so sliders reflect the new config state.
     *
     * @param disableTraining {@code true} → also set {@code trainingDisabled = true}
     *                        (Cobblemon original); {@code false} → keep it {@code false}
     *                        (mod default).
     */
    private void resetOverrideTo(boolean disableTraining) {
        // A new instance supplies the default values, so the reset follows whatever
        // SpeciesOverride initialises its fields to instead of repeating constants here.
        RideTrainingConfig.SpeciesOverride fresh = new RideTrainingConfig.SpeciesOverride();
        // Fields are overwritten in place rather than the object being replaced, so the map entry
        // and this screen keep pointing at the same instance.
        override.trainingDisabled                   = disableTraining;
        override.maxStaminaSecondsOverride          = fresh.maxStaminaSecondsOverride;
        override.boostMultiplier                    = fresh.boostMultiplier;
        override.overflowSpeedCapMultiplier         = fresh.overflowSpeedCapMultiplier;
        markDirty();
        // Rebuild screen so all sliders reload from the now-default override values.
        if (this.field_22787 != null) {
            // The new screen keeps the same parent, so Back and closing still return to where the
            // user came from.
            this.field_22787.method_1507(new SpeciesOverrideEditScreen(parent, config, speciesKey));
        }
    }

    /**
     * Every control calls this after its change; re-putting an entry that is already present just
     * replaces it with the same object.
     */
    private void markDirty() {
        // Ensure the entry stays in the map (in case it was just created via this screen).
        config.speciesOverrides.put(speciesKey, override);
    }

    private void goBack() {
        // When field_22787 is null this does nothing and the screen stays open.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25419() {
        goBack();
    }

    /**
     * The label tracks the flag, e.g. true shows "Training disabled: ON".
     */
    private static class_2561 disabledText(boolean disabled) {
        return class_2561.method_43470("Training disabled: " + (disabled ? "ON" : "OFF"));
    }

}
