/*
 * Draws a ride training panel beside the Pokemon summary screen once the screen's own rendering is
 * done. Rows come from RideTrainingTexts for the selected Pokemon, the config and the expanded
 * flag. They are wrapped to the panel's text width and drawn at 0.72 scale, with a progress bar
 * under the first line of any row that has one. Each render call either stores the panel's
 * on-screen bounds in RideTrainingPanelState or clears them, so that state matches what is
 * visible.
 */
package com.obtazo.ridetraining.mixin;

import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.obtazo.ridetraining.RideTrainingConfig;
import com.obtazo.ridetraining.RideTrainingMod;
import com.obtazo.ridetraining.RideTrainingPanelState;
import com.obtazo.ridetraining.RideTrainingTexts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Summary.class)
public abstract class SummaryScreenMixin extends class_437 {
    /**
     * Width and height of the summary's base box, used to find where it sits on screen.
     */
    @Shadow
    @Final
    private static int BASE_WIDTH;

    @Shadow
    @Final
    private static int BASE_HEIGHT;

    @Shadow
    private Pokemon selectedPokemon;

    /**
     * Present only so the class compiles against class_437's constructor.
     */
    protected SummaryScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * One wrapped text line; barPercent is null when no bar follows it.
     */
    private record RenderLine(class_5481 text, Double barPercent) {
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void ridetraining$renderTrainingPanel(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo callbackInfo) {
        if (selectedPokemon == null) {
            RideTrainingPanelState.clearBounds();
            return;
        }

        RideTrainingConfig config = RideTrainingMod.getConfig();
        if (config == null) {
            RideTrainingPanelState.clearBounds();
            return;
        }

        float scale = 0.72F;
        int panelWidth = 188;
        int textWidth = panelWidth - 12;
        int lineHeight = 10;
        int barHeight = 3;
        int barGap = 3;
        // At 0.72 the 188-wide panel covers 135 actual pixels.
        int visibleWidth = Math.round(panelWidth * scale);
        // Centres a BASE_WIDTH by BASE_HEIGHT box in the screen to get the summary's top-left
        // corner.
        int guiLeft = (this.field_22789 - BASE_WIDTH) / 2;
        int guiTop = (this.field_22790 - BASE_HEIGHT) / 2;
        boolean expanded = RideTrainingPanelState.isExpanded();
        List<RideTrainingTexts.PanelRow> rows = RideTrainingTexts.buildSummaryPanelRows(selectedPokemon, config, expanded);
        List<RenderLine> renderLines = new ArrayList<>();
        int contentHeight = 0;

        for (RideTrainingTexts.PanelRow row : rows) {
            List<class_5481> wrapped = this.field_22793.method_1728(row.text, textWidth);
            for (int index = 0; index < wrapped.size(); index++) {
                // Only the first wrapped line of a row carries its progress bar
                Double bar = index == 0 ? row.barPercent : null;
                renderLines.add(new RenderLine(wrapped.get(index), bar));
                contentHeight += lineHeight;
                if (bar != null) {
                    contentHeight += barHeight + barGap;
                }
            }
        }

        // Height is content plus 6 of padding top and bottom, at least 40. Three single-line rows
        // with one bar give 36 + 12 = 48, shown as 35 pixels.
        int panelHeight = Math.max(40, contentHeight + 12);
        int visibleHeight = Math.round(panelHeight * scale);
        // The panel sits 2 pixels left of the summary and 18 below its top.
        int actualX = guiLeft - visibleWidth - 2;
        int actualY = guiTop + 18;
        // If the panel would run off screen, nothing is drawn and the bounds are cleared.
        if (actualX < 4 || actualY < 4 || actualY + visibleHeight > this.field_22790 - 4) {
            RideTrainingPanelState.clearBounds();
            return;
        }

        // Drawing happens in the scaled space, so positions are divided by the scale. An actualX
        // of 100 becomes 139, which maps back to about 100.
        int scaledX = Math.round(actualX / scale);
        int scaledY = Math.round(actualY / scale);
        RideTrainingPanelState.setBounds(actualX, actualY, visibleWidth, visibleHeight);

        context.method_51448().method_22903();
        context.method_51448().method_22905(scale, scale, 1.0F);
        context.method_25294(scaledX, scaledY, scaledX + panelWidth, scaledY + panelHeight, 0xC0101010);
        context.method_49601(scaledX, scaledY, panelWidth, panelHeight, 0x90FFFFFF);

        int lineY = scaledY + 6;
        int barX = scaledX + 6;
        int barWidth = panelWidth - 12;
        for (RenderLine line : renderLines) {
            context.method_51430(this.field_22793, line.text(), scaledX + 6, lineY, 0xFFFFFF, false);
            lineY += lineHeight;
            if (line.barPercent() != null) {
                // The percentage is clamped to 0 to 100; at 50 the 176-wide bar fills 88 pixels,
                // drawn over its full-width background.
                double pct = Math.max(0.0, Math.min(100.0, line.barPercent()));
                int filled = (int) Math.round(barWidth * (pct / 100.0));
                context.method_25294(barX, lineY, barX + barWidth, lineY + barHeight, 0x80FFFFFF);
                context.method_25294(barX, lineY, barX + filled, lineY + barHeight, 0xFF55FF55);
                lineY += barHeight + barGap;
            }
        }

        // Undoes the scaling pushed above so later drawing on the screen is unaffected.
        context.method_51448().method_22909();
    }
}
