/*
 * Species names and their capability labels are built once, in the constructor, and later
 * filtering only reads them. method_25426 adds the fixed widgets and then calls rebuildRows, which
 * swaps the row widgets for the current search text, capability choice and scroll offset. The
 * search field, capability toggle, mouse scroll and remove buttons all end by calling rebuildRows,
 * so each of them goes through the same filter and the same scroll clamp. Removing an override
 * edits config.speciesOverrides in place.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7842;
import net.minecraft.class_7919;

/**
 * Lists every species that declares at least one riding behaviour, searchable
 * by name and filterable by riding capability. Clicking a row opens
 * {@link SpeciesOverrideEditScreen} for that species; rows with an existing
 * override show a summary and a button to remove it.
 */
public final class SpeciesOverrideListScreen extends class_437 {

    private static final int ROW_WIDTH = 240;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_GAP = 4;
    /**
     * A row slot is ROW_HEIGHT + ROW_GAP = 24 tall. When a row has a remove button, that button
     * takes the last 36 of the 240 width, and the label button shrinks to 240 - 36 - 4 = 200,
     * leaving a gap of 4.
     */
    private static final int REMOVE_WIDTH = 36;
    /**
     * Rows start at y 96 and must end LIST_BOTTOM_MARGIN above the bottom, which leaves room for
     * the Back button.
     */
    private static final int LIST_TOP = 96;
    private static final int LIST_BOTTOM_MARGIN = 44;

    /**
     * The toggle cycles through this list in order, and ANY_CAPABILITY must equal entry 0 because
     * capabilityIndex starts there.
     */
    private static final List<String> CAPABILITY_OPTIONS = List.of("Any", "Fly", "Run", "Swim");
    private static final String ANY_CAPABILITY = "Any";

    private final class_437 parent;
    private final RideTrainingConfig config;
    private final List<String> allRideableSpecies; // lowercase names, sorted
    /** species -> list of capability labels ("Fly"/"Run"/"Swim") that species supports. */
    private final Map<String, List<String>> speciesCapabilities;

    /**
     * A new field is created each time method_25426 runs, and the text from the previous field is
     * carried over.
     */
    private class_342 searchField;
    private int capabilityIndex = 0; // into CAPABILITY_OPTIONS, default "Any"
    /**
     * Index into the filtered list of the first row shown; rebuildRows clamps it into range.
     */
    private int scrollOffset = 0;
    /**
     * Holds every row and remove button added by the last rebuildRows so that the next call can
     * take them off; the fixed widgets are never placed in it.
     */
    private final List<class_4185> rowButtons = new ArrayList<>();
    /**
     * Non-null only while the filtered list is empty.
     */
    private class_7842 emptyStateText;

    public SpeciesOverrideListScreen(class_437 parent, RideTrainingConfig config) {
        super(class_2561.method_43470("Species Overrides"));
        this.parent = parent;
        this.config = config;
        this.speciesCapabilities = new LinkedHashMap<>();
        // The map has to exist before this call, because loadRideableSpecies fills it while it
        // builds the name list.
        this.allRideableSpecies = loadRideableSpecies(speciesCapabilities);
    }

    /**
     * Skips species whose riding is null or whose behaviours are null or empty. Names are
     * lowercased with Locale.ROOT, so if two species lowercase to the same name, that name is
     * added twice and the later capability list replaces the earlier one. A species with AIR and
     * LIQUID behaviours maps to Fly and Swim, in the key set's iteration order.
     */
    private static List<String> loadRideableSpecies(Map<String, List<String>> capabilitiesOut) {
        List<String> names = new ArrayList<>();
        for (Species species : PokemonSpecies.getSpecies()) {
            RidingProperties riding = species.getRiding();
            if (riding == null || riding.getBehaviours() == null || riding.getBehaviours().isEmpty()) continue;
            String lowerName = species.getName().toLowerCase(Locale.ROOT);
            names.add(lowerName);
            List<String> capabilities = new ArrayList<>();
            for (RidingStyle style : riding.getBehaviours().keySet()) {
                capabilities.add(switch (style) {
                    case AIR -> "Fly";
                    case LAND -> "Run";
                    case LIQUID -> "Swim";
                });
            }
            capabilitiesOut.put(lowerName, capabilities);
        }
        // The names are all lowercase already, so natural String order gives a plain alphabetical
        // list.
        names.sort(String::compareTo);
        return names;
    }

    private String selectedCapability() {
        return CAPABILITY_OPTIONS.get(capabilityIndex);
    }

    /**
     * Before method_25426 runs, searchField is null and the query is empty. The query is trimmed
     * and lowercased and matched as a substring: " Char " becomes "char", which keeps "charizard"
     * and "charmander". A capability other than Any also requires that label in the species' list.
     */
    private List<String> filteredKeys() {
        String query = searchField == null ? "" : searchField.method_1882().trim().toLowerCase(Locale.ROOT);
        String capability = selectedCapability();
        boolean anyCapability = capability.equals(ANY_CAPABILITY);

        List<String> result = new ArrayList<>();
        for (String species : allRideableSpecies) {
            if (!query.isEmpty() && !species.contains(query)) continue;
            // getOrDefault makes a species with no map entry fail a specific capability filter
            // instead of throwing.
            if (!anyCapability && !speciesCapabilities.getOrDefault(species, List.of()).contains(capability)) continue;
            result.add(species);
        }
        return result;
    }

    private int visibleRows() {
        // For example, a height of 240 gives (240 - 44 - 96) / 24 = 4 rows. On very short screens
        // the result is floored at 1 row.
        return Math.max(1, (field_22790 - LIST_BOTTOM_MARGIN - LIST_TOP) / (ROW_HEIGHT + ROW_GAP));
    }

    @Override
    protected void method_25426() {
        int x = (field_22789 - ROW_WIDTH) / 2;
        class_7842 title = new class_7842(x, 20, ROW_WIDTH, ROW_HEIGHT, this.field_22785, this.field_22793);
        title.method_48597();
        this.method_37063(title);

        // Keeps the query across repeated calls of this method; on the first call the field is
        // still null, so the query is empty.
        String existingQuery = searchField == null ? "" : searchField.method_1882();
        searchField = new class_342(field_22793, x, 44, ROW_WIDTH, ROW_HEIGHT, class_2561.method_43470("Search"));
        searchField.method_1880(64);
        searchField.method_47404(class_2561.method_43470("Search species...").method_27692(class_124.field_1063));
        searchField.method_1852(existingQuery);
        // Each edit rebuilds the rows. Scroll is not reset here, so a shorter result list relies
        // on the clamp in rebuildRows.
        searchField.method_1863(text -> rebuildRows());
        this.method_37063(searchField);

        class_4185 capabilityToggle = class_4185.method_46430(capabilityButtonText(), btn -> {
            // The index wraps, so from Swim (3) the next is (3 + 1) % 4 = 0, Any. The list then
            // goes back to the top and the button label is refreshed.
            capabilityIndex = (capabilityIndex + 1) % CAPABILITY_OPTIONS.size();
            scrollOffset = 0;
            btn.method_25355(capabilityButtonText());
            rebuildRows();
        }).method_46434(x, 68, ROW_WIDTH, ROW_HEIGHT).method_46431();
        capabilityToggle.method_47400(class_7919.method_47407(class_2561.method_43470(
                "Only show Pokémon that can Fly, Run, or Swim. Click to change which one.")));
        this.method_37063(capabilityToggle);

        // The Back button sits 8 above the bottom edge, at height - 28.
        int footerY = field_22790 - ROW_HEIGHT - 8;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), btn -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }).method_46434(x, footerY, ROW_WIDTH, ROW_HEIGHT).method_46431());

        // Rows are added after the fixed widgets, and this is the first pass through the filter.
        rebuildRows();
    }

    private void rebuildRows() {
        // Removing the old row widgets first stops each rebuild from stacking new buttons on top
        // of stale ones.
        for (class_4185 button : rowButtons) {
            this.method_37066(button);
        }
        rowButtons.clear();
        if (emptyStateText != null) {
            this.method_37066(emptyStateText);
            emptyStateText = null;
        }

        int x = (field_22789 - ROW_WIDTH) / 2;
        List<String> filtered = filteredKeys();
        int visible = visibleRows();
        int maxScroll = Math.max(0, filtered.size() - visible);
        // Example: 10 matches with 4 visible gives maxScroll = 6, so an offset of 8 left from a
        // wider filter drops to 6. With no more matches than visible rows, the offset becomes 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        int y = LIST_TOP;
        int end = Math.min(filtered.size(), scrollOffset + visible);
        for (int i = scrollOffset; i < end; i++) {
            String species = filtered.get(i);
            // Overrides are looked up by the lowercase name, so only config keys stored in
            // lowercase will show a summary or a remove button.
            RideTrainingConfig.SpeciesOverride override = config.speciesOverrides.get(species);
            boolean hasOverride = override != null;
            int rowWidth = hasOverride ? ROW_WIDTH - REMOVE_WIDTH - 4 : ROW_WIDTH;

            // The lambda captures this row's species, and the edit screen receives this screen so
            // it can return here.
            class_4185 row = class_4185.method_46430(rowLabel(species, override), btn -> {
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(new SpeciesOverrideEditScreen(this, config, species));
                }
            }).method_46434(x, y, rowWidth, ROW_HEIGHT).method_46431();
            rowButtons.add(row);
            this.method_37063(row);

            if (hasOverride) {
                class_4185 removeButton = class_4185.method_46430(
                        class_2561.method_43470("X").method_27692(class_124.field_1061),
                        btn -> {
                            // The entry is dropped from the shared config map, and the rebuild
                            // gives this row its full width and plain label again.
                            config.speciesOverrides.remove(species);
                            rebuildRows();
                        }).method_46434(x + ROW_WIDTH - REMOVE_WIDTH, y, REMOVE_WIDTH, ROW_HEIGHT).method_46431();
                removeButton.method_47400(class_7919.method_47407(class_2561.method_43470("Remove this override.")));
                rowButtons.add(removeButton);
                this.method_37063(removeButton);
            }

            y += ROW_HEIGHT + ROW_GAP;
        }

        // The message takes the first row's slot only when nothing matched.
        if (filtered.isEmpty()) {
            emptyStateText = new class_7842(x, LIST_TOP, ROW_WIDTH, ROW_HEIGHT,
                    class_2561.method_43470("No matching species.").method_27692(class_124.field_1063), this.field_22793);
            emptyStateText.method_48597();
            this.method_37063(emptyStateText);
        }
    }

    private class_2561 capabilityButtonText() {
        return class_2561.method_43470("Can: " + selectedCapability());
    }

    /**
     * When trainingDisabled is set, it takes precedence and the other fields are not shown.
     * Otherwise only values that differ from their defaults are listed: stamina above 0, boost or
     * cap other than 1.0. For example, stamina 90, boost 1.5 and cap 1.0 give "name  (stam 90s,
     * boost 1.50x)", and an override with every value at default shows just the name.
     */
    private static class_2561 rowLabel(String species, RideTrainingConfig.SpeciesOverride override) {
        if (override == null) return class_2561.method_43470(species);
        if (override.trainingDisabled) {
            return class_2561.method_43470(species + "  [training disabled]").method_27692(class_124.field_1080);
        }
        StringBuilder summary = new StringBuilder();
        if (override.maxStaminaSecondsOverride > 0) {
            summary.append(String.format("stam %.0fs", override.maxStaminaSecondsOverride));
        }
        if (override.boostMultiplier != 1.0) {
            if (!summary.isEmpty()) summary.append(", ");
            summary.append(String.format("boost %.2fx", override.boostMultiplier));
        }
        if (override.overflowSpeedCapMultiplier != 1.0) {
            if (!summary.isEmpty()) summary.append(", ");
            summary.append(String.format("cap %.2fx", override.overflowSpeedCapMultiplier));
        }
        return summary.isEmpty()
                ? class_2561.method_43470(species)
                : class_2561.method_43470(species + "  (" + summary + ")");
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int max = Math.max(0, filteredKeys().size() - visibleRows());
        int newOffset = Math.max(0, Math.min(max, scrollOffset - (int) Math.signum(verticalAmount)));
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            rebuildRows();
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
