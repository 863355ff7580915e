/*
 * Checks three client rules without rendering a screen: the Summary panel's hit box in
 * RideTrainingPanelState, DoubleSliderWidget's mapping between a value and a 0 to 1 position, and
 * RideTrainingTexts.itemHudAbbreviation. The panel bounds are set and cleared through static
 * calls, so the test clears them in finally for later tests.
 */
package com.obtazo.ridetraining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Client rules: the panel's hit box, the slider's value mapping, the HUD's item abbreviations. */
class ClientRulesTest {

    @Test
    void panelHitBoxIncludesItsEdgesOnlyWhileBoundsAreSet() {
        try {
            RideTrainingPanelState.clearBounds();
            assertFalse(RideTrainingPanelState.isInside(50, 40), "no bounds yet");
            // Bounds are x, y, width, height: 10, 20, 100, 50 gives x 10 to 110 and y 20 to 70,
            // every edge counting as inside.
            RideTrainingPanelState.setBounds(10, 20, 100, 50);
            assertTrue(RideTrainingPanelState.isInside(10, 20));
            assertTrue(RideTrainingPanelState.isInside(110, 70));
            assertTrue(RideTrainingPanelState.isInside(10, 70));
            assertTrue(RideTrainingPanelState.isInside(110, 20));
            assertFalse(RideTrainingPanelState.isInside(9.9, 40), "left");
            assertFalse(RideTrainingPanelState.isInside(110.1, 40), "right");
            assertFalse(RideTrainingPanelState.isInside(50, 19.9), "top");
            assertFalse(RideTrainingPanelState.isInside(50, 70.1), "bottom");
            RideTrainingPanelState.clearBounds();
            assertFalse(RideTrainingPanelState.isInside(50, 40), "cleared");
        } finally {
            RideTrainingPanelState.clearBounds();
        }
    }

    @Test
    void sliderMapsValueToPositionAndBackClampingTheStart() {
        TestHost.start();
        List<Double> got = new ArrayList<>();
        // Position = (value − min) / (max − min): (32.5 − 1) / 63 = 0.5.
        DoubleSliderWidget slider = new DoubleSliderWidget(0, 0, 240, 20, "Weight", "x", 1, 64, 32.5, got::add, null);
        assertEquals(0.5, slider.getValue(), 1e-12);
        assertEquals("Weight: 32.50x", slider.label());
        // A start value out of range is clamped: 100 on 1 to 50 gives 1.0, and 5 on 30 to 600
        // gives 0.0, shown as 30.00.
        assertEquals(1.0, new DoubleSliderWidget(0, 0, 240, 20, "W", "x", 1, 50, 100, got::add, null).getValue());
        DoubleSliderWidget low = new DoubleSliderWidget(0, 0, 240, 20, "W", "s", 30, 600, 5, got::add, null);
        assertEquals(0.0, low.getValue());
        assertEquals("W: 30.00s", low.label());
        assertTrue(got.isEmpty(), "building a slider reports nothing");

        // 0.25 gives 1 + 0.25 × 63 = 16.75.
        slider.setValue(0.25); // the consumer gets the unrounded value, the label two decimals
        assertEquals(List.of(16.75), got);
        assertEquals("Weight: 16.75x", slider.label());
        // 1/3 gives 1 + 63/3 = 22.
        slider.setValue(1.0 / 3);
        assertEquals(22.0, got.get(1), 1e-9);
        assertEquals("Weight: 22.00x", slider.label());

        // The extra formatter replaces the two-decimal label: 12.6 is shown as 13, while the
        // position stays (12.6 − 1) / 63 = 11.6/63.
        DoubleSliderWidget count = new DoubleSliderWidget(0, 0, 240, 20, "Count", "", 1, 64, 12.6, got::add, null,
                v -> String.valueOf(Math.round(v)));
        assertEquals(11.6 / 63, count.getValue(), 1e-12);
        assertEquals("Count: 13", count.label());
    }

    @Test
    void hudAbbreviationsForRewardItems() {
        // The cases trace the rule: null, or nothing left, gives "???"; text up to the first colon
        // is cut; "_candy" is dropped, then underscores; the first three letters are upper-cased,
        // e.g. "exp_candy_xl" becomes "expxl" and then "EXP".
        assertEquals("???", RideTrainingTexts.itemHudAbbreviation(null));
        assertEquals("UPG", RideTrainingTexts.itemHudAbbreviation("ridetraining:riding_upgrade"));
        assertEquals("STM", RideTrainingTexts.itemHudAbbreviation("ridetraining:stamina_berry"));
        assertEquals("RAR", RideTrainingTexts.itemHudAbbreviation("cobblemon:rare_candy")); // "_candy" dropped
        assertEquals("EXP", RideTrainingTexts.itemHudAbbreviation("cobblemon:exp_candy_xl"));
        assertEquals("GOL", RideTrainingTexts.itemHudAbbreviation("minecraft:gold_ingot"));
        assertEquals("ABC", RideTrainingTexts.itemHudAbbreviation("x:a_b_cd")); // underscores removed first
        assertEquals("AB", RideTrainingTexts.itemHudAbbreviation("ns:ab"));
        assertEquals("DIA", RideTrainingTexts.itemHudAbbreviation("diamond")); // no namespace
        assertEquals("B:C", RideTrainingTexts.itemHudAbbreviation("a:b:c")); // only up to the first colon is cut
        assertEquals("???", RideTrainingTexts.itemHudAbbreviation("ns:"));
        assertEquals("???", RideTrainingTexts.itemHudAbbreviation("ns:_candy"));
        Locale before = Locale.getDefault();
        try {
            // Under a Turkish default locale a plain upper-casing would turn "i" into a dotted
            // capital; "IRO" shows the locale is ignored.
            Locale.setDefault(Locale.forLanguageTag("tr"));
            assertEquals("IRO", RideTrainingTexts.itemHudAbbreviation("cobblemon:iron"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
