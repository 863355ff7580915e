package com.obtazo.ridetraining;

import com.cobblemon.mod.common.api.riding.RidingStyle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5481;
import net.minecraft.class_9779;

/**
 * A compact on-screen overlay for the daily ride quests, vertically centered on the right side of
 * the screen, to the left of Cobblemon's party column.
 *
 * <p>Rendered at a fixed reduced scale, and wraps quest lines to fit inside the panel instead of
 * clipping or expanding beyond it.
 *
 * <p>Hide/show state and position are persisted via {@link QuestHudState} (a {@code config/} JSON
 * file) rather than in-memory-only, so reopening the game doesn't snap the HUD back to its default
 * state.
 */
@Environment(EnvType.CLIENT)
public final class QuestOverlayHud {
    private static final DecimalFormat DIST_FMT = new DecimalFormat("0");

    private static final int PANEL_WIDTH = 220;
    private static final int LINE_HEIGHT = 9;
    private static final int PADDING = 5;
    private static final float SCALE = 0.75F;
    static final int NUDGE_PER_TICK = 2;
    /**
     * Loaded once when the class is first used. After that the static fields below are the live
     * state, and STATE is only the copy written to disk.
     */
    private static final QuestHudState STATE = QuestHudState.load();
    private static boolean hidden = STATE.hidden;
    private static boolean moving = false;
    private static int offsetX = STATE.offsetX;
    private static int offsetY = STATE.offsetY;

    private QuestOverlayHud() {}

    public static void toggleHidden() {
        hidden = !hidden;
        STATE.hidden = hidden;
        STATE.save();
    }

    /**
     * Saves the offset on both entering and leaving move mode.
     */
    public static void toggleMoving() {
        moving = !moving;
        STATE.offsetX = offsetX;
        STATE.offsetY = offsetY;
        STATE.save();
    }

    public static boolean isMoving() {
        return moving;
    }

    /**
     * Changes only the in-memory offset. It reaches disk through savePosition or toggleMoving.
     */
    public static void nudge(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    /** Persists the current nudge offset immediately. */
    public static void savePosition() {
        STATE.offsetX = offsetX;
        STATE.offsetY = offsetY;
        STATE.save();
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // The screen check comes before the hidden flag, so nothing draws under an open screen
        // even when the HUD is shown.
        if (client.field_1724 == null || client.field_1687 == null) return;
        // Hide this overlay while any screen is open; the manual hidden toggle is checked
        // separately below.
        if (client.field_1755 != null) return;

        List<DailyQuest> quests = QuestSyncClient.getQuests();
        if (quests.isEmpty()) return;
        if (hidden) return;

        List<class_2561> lines = buildLines(quests);
        if (lines.isEmpty()) return;

        int scaledWidth = client.method_22683().method_4486();
        int scaledHeight = client.method_22683().method_4502();

        // Wrap in the *unscaled* coordinate space (inner panel pixels), then scale down for
        // rendering, so each line fits the panel it is drawn in.
        List<class_5481> wrapped = new ArrayList<>();
        // This is 220 - 10 = 210 px. The visible panel is round(220 * 0.75) = 165 px wide.
        int wrapWidth = PANEL_WIDTH - PADDING * 2;
        for (class_2561 line : lines) {
            wrapped.addAll(client.field_1772.method_1728(line, wrapWidth));
        }

        int innerW = PANEL_WIDTH;
        int innerH = wrapped.size() * LINE_HEIGHT + PADDING * 2;
        int visW = Math.round(innerW * SCALE);
        int visH = Math.round(innerH * SCALE);

        // Vertically centered, to the left of Cobblemon's party Pokéball column at the screen's
        // right edge.
        int partyOverlayWidth = 96;
        int x = scaledWidth - partyOverlayWidth - visW - 4 + offsetX;
        int y = (scaledHeight - visH) / 2 + offsetY;
        // When the panel would start less than 2 px from the left or top edge, nothing is drawn,
        // not even the hint.
        if (x < 2 || y < 2) return;

        // Key names are read from the registered keybinds rather than hardcoded, so the hint
        // matches any remapping in Controls.
        String hideKey = keyLabel(RideTrainingClientMod.TOGGLE_QUEST_HUD_KEY);
        String moveKey = keyLabel(RideTrainingClientMod.MOVE_QUEST_HUD_KEY);
        class_2561 hint = moving
                ? class_2561.method_43470("Arrows: move   " + moveKey + ": done   " + hideKey
                                + ": hide")
                        .method_27692(class_124.field_1054)
                : class_2561.method_43470(hideKey + ": hide   " + moveKey + ": move")
                        .method_27692(class_124.field_1080);
        int hintWidth = client.field_1772.method_27525(hint);
        // The hint is drawn before the matrix push, so it stays at full scale, 10 px above the
        // panel and centered on its visible width.
        context.method_27535(client.field_1772, hint, x + (visW - hintWidth) / 2, y - 10, 0xFFFFFF);

        // Render in scaled space so the panel and its text shrink together, without needing to
        // manually rescale every coordinate above.
        class_4587 matrices = context.method_51448();
        // Must stay paired with the pop at the end, or the scale and offset leak into later HUD
        // rendering.
        matrices.method_22903();
        matrices.method_46416(x, y, 0);
        matrices.method_22905(SCALE, SCALE, 1.0F);

        context.method_25294(0, 0, innerW, innerH, 0xB0101010);
        // The border turns yellow while move mode is on.
        context.method_49601(0, 0, innerW, innerH, moving ? 0xFFFFFF00 : 0x80FFFFFF);

        int lineY = PADDING;
        for (class_5481 line : wrapped) {
            context.method_51430(client.field_1772, line, PADDING, lineY, 0xFFFFFF, false);
            lineY += LINE_HEIGHT;
        }

        matrices.method_22909();
    }

    /** The currently bound key's display name (e.g. "L", "F4", "Left Control"), read live from the
     *  keybind rather than hardcoded, so any remapping in Controls is reflected here too. */
    private static String keyLabel(class_304 key) {
        return key.method_16007().getString();
    }

    private static List<class_2561> buildLines(List<DailyQuest> quests) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470("⚑ Daily Quests").method_27692(class_124.field_1065));

        for (int i = 0; i < quests.size(); i++) {
            DailyQuest q = quests.get(i);
            String style = styleShort(q.style);
            String reward = RideTrainingTexts.itemHudAbbreviation(q.rewardItemId);
            class_124 nameColor = q.completed ? class_124.field_1063 : class_124.field_1054;
            class_124 statusColor = q.completed ? class_124.field_1075 : class_124.field_1068;
            String statusStr;
            if (q.completed) {
                statusStr = "✔";
            } else {
                // Progress is capped at the target and shown in whole meters. For example, 1234.6
                // of 2000 shows as "1235/2000m".
                String prog = DIST_FMT.format(Math.min(q.progress, q.target));
                String tgt = DIST_FMT.format(q.target);
                statusStr = prog + "/" + tgt + "m";
            }
            lines.add(class_2561.method_43470((i + 1) + ". ").method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470("[" + style + "] ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(q.pokemonName + " ").method_27692(nameColor))
                    .method_10852(class_2561.method_43470(statusStr).method_27692(statusColor))
                    .method_10852(class_2561.method_43470(" [" + reward + "]").method_27692(class_124.field_1063)));
        }
        return lines;
    }

    /**
     * Every RidingStyle constant needs a case here, because the switch has no default.
     */
    private static String styleShort(RidingStyle style) {
        return switch (style) {
            case AIR -> "FLY";
            case LAND -> "RUN";
            case LIQUID -> "SWM";
        };
    }
}
