/*
 * Collects every item id from class_7923.field_41178 once, sorts it, and shows a window of it as
 * buttons under a search field. Typing or scrolling rebuilds the rows, and clicking a row passes
 * its id to onPick. The filtered list is recomputed from the field's text on each rebuild and
 * scroll, never cached. scrollOffset is shared by method_25401 and rebuildRows and is clamped on
 * every rebuild. Cancel and method_25419 both return to parent.
 */
package com.obtazo.ridetraining;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;
import net.minecraft.class_7923;

/**
 * A searchable, scrollable picker over every registered item id.
 *
 * <p>This is a plain scrollable list of {@code class_4185} buttons, with a
 * {@code class_342} filtering what the list shows; clicking a row invokes
 * {@code onPick} with the chosen id.</p>
 */
public final class ItemPickerScreen extends class_437 {
    private static final int ROW_WIDTH = 260;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_GAP = 4;
    private static final int LIST_TOP = 76;
    /**
     * Space kept free under the list for the Cancel button, which sits at height - 28.
     */
    private static final int LIST_BOTTOM_MARGIN = 44;

    private final class_437 parent;
    private final Consumer<String> onPick;
    /**
     * Sorted once in the constructor. filteredIds returns this same list when the query is empty,
     * so callers must not modify what it returns.
     */
    private final List<String> allItemIds;

    private class_342 searchField;
    /**
     * Index into the filtered list of the first id shown. It survives rebuilds and is clamped to
     * the current list size each time.
     */
    private int scrollOffset = 0;
    /**
     * Tracked so rebuildRows can remove the previous rows before adding new ones; otherwise stale
     * buttons would pile up on screen.
     */
    private final List<class_4185> rowButtons = new ArrayList<>();
    private class_7842 emptyStateWidget;

    public ItemPickerScreen(class_437 parent, Consumer<String> onPick) {
        super(class_2561.method_43470("Pick an Item"));
        this.parent = parent;
        this.onPick = onPick;
        this.allItemIds = loadAllItemIds();
    }

    private static List<String> loadAllItemIds() {
        List<String> ids = new ArrayList<>();
        for (class_1792 item : class_7923.field_41178) {
            class_2960 id = class_7923.field_41178.method_10221(item);
            if (id != null) ids.add(id.toString());
        }
        // Plain string order groups ids by namespace, so all "cobblemon:" ids sort before
        // "minecraft:" ids.
        ids.sort(String::compareTo);
        return ids;
    }

    private List<String> filteredIds() {
        // The query is trimmed and lowercased, then matched as a substring of each id. For
        // example, "Candy " matches "cobblemon:health_candy". Before searchField exists, the query
        // counts as empty and every id is shown.
        String query = searchField != null ? searchField.method_1882().trim().toLowerCase(Locale.ROOT) : "";
        if (query.isEmpty()) return allItemIds;
        List<String> matches = new ArrayList<>();
        for (String id : allItemIds) {
            if (id.contains(query)) matches.add(id);
        }
        return matches;
    }

    private int visibleRows() {
        // Rows that fit between LIST_TOP and the bottom margin, at 24 pixels per row. A height of
        // 240 gives (240-44-76)/24 = 5. A very short screen still gets 1.
        return Math.max(1, (this.field_22790 - LIST_BOTTOM_MARGIN - LIST_TOP) / (ROW_HEIGHT + ROW_GAP));
    }

    @Override
    protected void method_25426() {
        int x = (this.field_22789 - ROW_WIDTH) / 2;

        class_7842 titleWidget = new class_7842(x, 20, ROW_WIDTH, ROW_HEIGHT, this.field_22785, this.field_22793);
        titleWidget.method_48597();
        this.method_37063(titleWidget);

        // If method_25426 runs again, searchField is recreated, so the old text is copied over to
        // keep the current filter.
        String previousQuery = searchField != null ? searchField.method_1882() : "";
        searchField = new class_342(this.field_22793, x, 40, ROW_WIDTH, ROW_HEIGHT, class_2561.method_43470("Search"));
        searchField.method_1880(64);
        searchField.method_47404(class_2561.method_43470("Search items, e.g. cobblemon:health_candy").method_27692(class_124.field_1063));
        searchField.method_1852(previousQuery);
        searchField.method_1863(text -> rebuildRows());
        this.method_37063(searchField);

        int bottomY = this.field_22790 - 28;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
        }).method_46434(x, bottomY, ROW_WIDTH, ROW_HEIGHT).method_46431());

        // Built only after searchField exists, so the restored query already filters the first set
        // of rows.
        rebuildRows();
    }

    private void rebuildRows() {
        for (class_4185 button : rowButtons) {
            this.method_37066(button);
        }
        rowButtons.clear();
        if (emptyStateWidget != null) {
            this.method_37066(emptyStateWidget);
            emptyStateWidget = null;
        }

        int x = (this.field_22789 - ROW_WIDTH) / 2;
        List<String> ids = filteredIds();

        int visibleRows = visibleRows();
        int maxOffset = Math.max(0, ids.size() - visibleRows);
        // For example, if the filter shrinks 500 ids to 3 while 5 rows fit, maxOffset is 0 and the
        // offset resets to 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));

        int y = LIST_TOP;
        int end = Math.min(ids.size(), scrollOffset + visibleRows);
        for (int i = scrollOffset; i < end; i++) {
            String id = ids.get(i);
            class_4185 rowButton = class_4185.method_46430(class_2561.method_43470(id), button -> onPick.accept(id))
                    .method_46434(x, y, ROW_WIDTH, ROW_HEIGHT)
                    .method_46431();
            rowButtons.add(rowButton);
            this.method_37063(rowButton);
            y += ROW_HEIGHT + ROW_GAP;
        }

        // The placeholder takes the first row's position and is removed again on the next rebuild.
        if (ids.isEmpty()) {
            emptyStateWidget = new class_7842(x, LIST_TOP, ROW_WIDTH, ROW_HEIGHT,
                    class_2561.method_43470("No matching items.").method_27692(class_124.field_1063),
                    this.field_22793);
            emptyStateWidget.method_48597();
            this.method_37063(emptyStateWidget);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxOffset = Math.max(0, filteredIds().size() - visibleRows());
        // signum moves exactly one row per wheel event whatever its size. A positive amount lowers
        // the offset, so 10 becomes 9. At either end the offset stays put and the event goes to
        // super.
        int newOffset = Math.max(0, Math.min(maxOffset, scrollOffset - (int) Math.signum(verticalAmount)));
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            rebuildRows();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
