/*
 * Builds a scrollable editor for one loot pool, centered in a 260-pixel column: a title, an add
 * button, one row per visible entry and a Back button at the bottom. Adding goes through
 * ItemPickerScreen, whose callback creates an entry with fixed starting values, appends it to the
 * pool and opens LootEntryEditScreen on it. Row edit buttons open that same edit screen, and
 * remove buttons change the list and rebuild the widgets. Scrolling only moves scrollOffset and
 * rebuilds, and each build clamps that offset to the current pool size.
 */
package com.obtazo.ridetraining;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;

/**
 * Lists the entries of one loot pool, with an edit button and a remove button on each row and a
 * button to add a new entry via the {@link ItemPickerScreen}.
 *
 * <p><b>Where edits land:</b> the screen receives the pool's <em>live</em> {@code List} (e.g.
 * {@code config.commonLoot}) and mutates it directly — {@link #pool} is the same object reference
 * that was passed in, not a copy.
 */
public final class LootPoolListScreen extends class_437 {
    private static final int ROW_WIDTH = 260;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_GAP = 4;
    /**
     * The edit button takes 260 - 36 - 4 = 220 pixels, so a 4-pixel gap separates it from the
     * remove button.
     */
    private static final int REMOVE_WIDTH = 36;
    /**
     * Rows start at y 60, just under the add button, which sits at y 40 and is 20 pixels tall.
     */
    private static final int LIST_TOP = 60;
    /**
     * Keeps the list above the Back button, which is placed 28 pixels above the bottom edge.
     */
    private static final int LIST_BOTTOM_MARGIN = 44;

    private final class_437 parent;
    private final List<RideTrainingConfig.LootEntryConfig> pool;
    /**
     * Index of the first pool entry shown. It lives on this instance, so it keeps its value across
     * widget rebuilds and when this screen is shown again after a child screen.
     */
    private int scrollOffset = 0;

    public LootPoolListScreen(class_437 parent, String poolLabel, List<RideTrainingConfig.LootEntryConfig> pool) {
        super(class_2561.method_43470(poolLabel));
        this.parent = parent;
        this.pool = pool;
    }

    private int visibleRows() {
        // Example: a height of 240 gives (240 - 44 - 60) / 24 = 5 rows. Math.max keeps at least
        // one row on very short windows, where the division would give zero or less.
        return Math.max(1, (this.field_22790 - LIST_BOTTOM_MARGIN - LIST_TOP) / (ROW_HEIGHT + ROW_GAP));
    }

    @Override
    protected void method_25426() {
        int x = (this.field_22789 - ROW_WIDTH) / 2;

        class_7842 titleWidget = new class_7842(x, 20, ROW_WIDTH, ROW_HEIGHT, this.field_22785, this.field_22793);
        titleWidget.method_48597();
        this.method_37063(titleWidget);

        class_4185 addButton = class_4185.method_46430(class_2561.method_43470("+ Add Item..."), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new ItemPickerScreen(this, itemId -> {
                    RideTrainingConfig.LootEntryConfig created =
                            new RideTrainingConfig.LootEntryConfig(itemId, 5, 1, 1, false);
                    // The entry is appended to the live pool before the edit screen opens, so the
                    // pool already holds it when that screen is shown.
                    this.pool.add(created);
                    // Open the full edit screen right away so the user can set weight, count,
                    // and enchanted right at creation time, instead of editing on a second click.
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new LootEntryEditScreen(this, this.pool, created));
                    }
                }));
            }
        }).method_46434(x, 40, ROW_WIDTH, ROW_HEIGHT).method_46431();
        this.method_37063(addButton);

        int visibleRows = visibleRows();
        // The offset must be clamped on every build because removals and window resizes both
        // rebuild the widgets. Example: with 5 visible rows, if the pool drops from 8 to 5
        // entries, maxOffset becomes 0 and an offset of 3 snaps back to 0.
        int maxOffset = Math.max(0, this.pool.size() - visibleRows);
        this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxOffset));

        int y = LIST_TOP;
        int end = Math.min(this.pool.size(), this.scrollOffset + visibleRows);
        for (int i = this.scrollOffset; i < end; i++) {
            // Each row's lambdas capture the entry object itself rather than its index, so the
            // buttons still act on that entry after other rows change.
            RideTrainingConfig.LootEntryConfig entry = this.pool.get(i);
            class_4185 editButton = class_4185.method_46430(rowLabel(entry), button -> {
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(new LootEntryEditScreen(this, this.pool, entry));
                }
            }).method_46434(x, y, ROW_WIDTH - REMOVE_WIDTH - 4, ROW_HEIGHT).method_46431();
            this.method_37063(editButton);

            class_4185 removeButton = class_4185.method_46430(
                            class_2561.method_43470("X").method_27692(class_124.field_1061),
                            button -> {
                                // List.remove(Object) drops the first element equal to this entry.
                                // The widgets are then rebuilt, which redraws the rows and
                                // re-clamps the offset for the smaller pool.
                                this.pool.remove(entry);
                                this.method_41843();
                            })
                    .method_46434(x + ROW_WIDTH - REMOVE_WIDTH, y, REMOVE_WIDTH, ROW_HEIGHT)
                    .method_46431();
            this.method_37063(removeButton);
            y += ROW_HEIGHT + ROW_GAP;
        }
        // The notice takes the first row's slot and appears only for an empty pool, when the loop
        // above adds no rows.
        if (this.pool.isEmpty()) {
            class_7842 emptyWidget = new class_7842(x, LIST_TOP, ROW_WIDTH, ROW_HEIGHT,
                    class_2561.method_43470("No entries, this pool will fall back to its defaults.")
                            .method_27692(class_124.field_1063),
                    this.field_22793);
            emptyWidget.method_48597();
            this.method_37063(emptyWidget);
        }

        int bottomY = this.field_22790 - (ROW_HEIGHT + 8);
        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Back"), button -> {
                            if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
                        })
                        .method_46434(x, bottomY, ROW_WIDTH, ROW_HEIGHT)
                        .method_46431());
    }

    private static class_2561 rowLabel(RideTrainingConfig.LootEntryConfig entry) {
        String countStr;
        // Example: an entry with weight 5, min 2, max 3 and enchanted set is labelled "id  (w5,
        // x2-3, enchanted)". With min equal to max it shows a single count such as "x1".
        if (entry.min == entry.max) {
            countStr = "x" + entry.min;
        } else {
            countStr = "x" + entry.min + "-" + entry.max;
        }
        String suffix = entry.enchanted ? ", enchanted" : "";
        return class_2561.method_43470(entry.itemId + "  (w" + entry.weight + ", " + countStr + suffix + ")");
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxOffset = Math.max(0, this.pool.size() - visibleRows());
        // Only the sign of the wheel amount is used, so each event moves exactly one row whatever
        // its size. A positive amount moves up, for example from offset 3 to 2. The result is
        // clamped to 0..maxOffset, and when it does not change, the event is passed to the
        // superclass.
        int newOffset = Math.max(0, Math.min(maxOffset, this.scrollOffset - (int) Math.signum(verticalAmount)));
        if (newOffset != this.scrollOffset) {
            this.scrollOffset = newOffset;
            this.method_41843();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        // Closing the screen, for example with Escape, returns to the parent screen instead of
        // leaving the menus.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
