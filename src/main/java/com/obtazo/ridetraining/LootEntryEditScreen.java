/*
 * Lays out a column of controls that write straight into one LootEntryConfig: sliders for weight,
 * min and max count, an enchant toggle, and Remove and Back buttons. Changes land in the entry
 * object as each control moves, with no separate save step on this screen. Remove deletes the
 * entry from the list passed in. Back, Remove and method_25419 all return to parent through
 * goBack.
 */
package com.obtazo.ridetraining;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;
import net.minecraft.class_7919;

/**
 * Edits one {@link RideTrainingConfig.LootEntryConfig} (weight, min/max
 * count, enchant toggle) within its {@link java.util.List} pool.
 * "Remove from Pool" deletes the entry and returns to the parent screen.
 */
public final class LootEntryEditScreen extends class_437 {
    private static final int CONTROL_WIDTH = 240;
    private static final int CONTROL_HEIGHT = 20;

    private final class_437 parent;
    private final List<RideTrainingConfig.LootEntryConfig> pool;
    /**
     * Mutated in place by every control. Remove relies on pool.remove(entry), which drops the
     * first element equal to it.
     */
    private final RideTrainingConfig.LootEntryConfig entry;

    public LootEntryEditScreen(class_437 parent, List<RideTrainingConfig.LootEntryConfig> pool, RideTrainingConfig.LootEntryConfig entry) {
        super(class_2561.method_43470(entry.itemId));
        this.parent = parent;
        this.pool = pool;
        this.entry = entry;
    }

    @Override
    protected void method_25426() {
        int x = (this.field_22789 - CONTROL_WIDTH) / 2;
        int y = 56;

        class_7842 titleWidget = new class_7842(x, 20, CONTROL_WIDTH, CONTROL_HEIGHT, this.field_22785, this.field_22793);
        titleWidget.method_48597();
        this.method_37063(titleWidget);

        // The slider maps 1..50 and stores the rounded value; for example, position 0.5 gives
        // 25.5, which is stored as 26. The formatter shows whole numbers instead of the
        // two-decimal default. A stored weight outside 1..50 shows pinned at the slider's end and
        // is unchanged until the slider moves.
        this.method_37063(new DoubleSliderWidget(x, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                "Weight", "", 1D, 50D, entry.weight,
                value -> entry.weight = (int) Math.round(value),
                "How often this entry is picked relative to the pool's other entries (higher = more common).",
                value -> String.valueOf(Math.round(value))));
        y += CONTROL_HEIGHT + 4;

        this.method_37063(new DoubleSliderWidget(x, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                "Min count", "", 1D, 64D, entry.min,
                value -> {
                    entry.min = (int) Math.round(value);
                    // Keeps min <= max by dragging max up: with max 4, sliding min to 10 sets max
                    // to 10 as well.
                    if (entry.max < entry.min) entry.max = entry.min;
                },
                "Minimum stack size granted.",
                value -> String.valueOf(Math.round(value))));
        y += CONTROL_HEIGHT + 4;

        this.method_37063(new DoubleSliderWidget(x, y, CONTROL_WIDTH, CONTROL_HEIGHT,
                "Max count", "", 1D, 64D, entry.max,
                value -> {
                    entry.max = (int) Math.round(value);
                    // The mirror rule: lowering max below min pulls min down to match, so the
                    // count roll in rewards always has min <= max.
                    if (entry.min > entry.max) entry.min = entry.max;
                },
                "Maximum stack size granted (rolled between Min and Max).",
                value -> String.valueOf(Math.round(value))));
        y += CONTROL_HEIGHT + 8;

        class_4185 enchantButton = class_4185.method_46430(enchantText(entry.enchanted), button -> {
            entry.enchanted = !entry.enchanted;
            // The same button relabels itself, so its text always reflects the current flag.
            button.method_25355(enchantText(entry.enchanted));
        }).method_46434(x, y, CONTROL_WIDTH, CONTROL_HEIGHT).method_46431();
        enchantButton.method_47400(class_7919.method_47407(class_2561.method_43470("If ON, a random applicable enchantment is added when this entry is granted.")));
        this.method_37063(enchantButton);
        y += CONTROL_HEIGHT + 12;

        class_4185 removeButton = class_4185.method_46430(class_2561.method_43470("Remove from Pool").method_27692(class_124.field_1061), button -> {
            // The entry is removed before leaving, so the parent screen sees the shortened pool
            // when it comes back.
            pool.remove(entry);
            goBack();
        }).method_46434(x, y, CONTROL_WIDTH, CONTROL_HEIGHT).method_46431();
        this.method_37063(removeButton);
        y += CONTROL_HEIGHT + 4;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> goBack())
                .method_46434(x, y, CONTROL_WIDTH, CONTROL_HEIGHT).method_46431());
    }

    private void goBack() {
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        // Closing the screen behaves like Back, so edits already written into entry are kept.
        goBack();
    }

    private static class_2561 enchantText(boolean enchanted) {
        return class_2561.method_43470("Enchanted: " + (enchanted ? "ON" : "OFF"));
    }
}
