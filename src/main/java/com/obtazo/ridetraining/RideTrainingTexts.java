/*
 * Builds styled text for a Pokémon's ride training state in several forms: a one-line HUD readout,
 * chat status lines, rows for a summary panel, and a multi-line pager report. It also builds an
 * upgrade notice. Every builder reads levels, progress and bonuses from RideTrainingData and
 * formats numbers with the shared static DecimalFormat fields. Speed, jump height and stamina
 * seconds are worked out by private helpers from the riding behaviour settings of the entity or
 * its form. Those helpers return 0 on any missing piece or exception, and each caller treats a
 * value of 0 or less as "hide this part".
 */
package com.obtazo.ridetraining;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinSettings;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.MoLangExtensionsKt;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Static-only holder; the private constructor below keeps it from being instantiated.
 */
public final class RideTrainingTexts {
    /**
     * Up to two decimals with no trailing zeros, so 1.5 prints "1.5" and 2.0 prints "2"; used for
     * bonuses and summary-panel quest progress.
     */
    public static final DecimalFormat DECIMAL = new DecimalFormat("0.##");
    /**
     * One decimal for percentages, so 66.666 prints "66.7" and 100.0 prints "100".
     */
    public static final DecimalFormat PCT     = new DecimalFormat("0.#");

    /**
     * One decimal, used both for speed in bps and, through formatSeconds, for stamina seconds.
     */
    private static final DecimalFormat SPEED_FMT = new DecimalFormat("0.#");
    /**
     * Jump heights keep two decimals; for example 3.515625 blocks prints "3.52".
     */
    private static final DecimalFormat JUMP_FMT  = new DecimalFormat("0.##");

    private RideTrainingTexts() {
    }

    // ---------------------------------------------------------------------------
    // HUD
    // ---------------------------------------------------------------------------

    public static class_2561 buildRideHudText(PokemonEntity pokemonEntity, RidingStyle style, RideTrainingConfig config) {
        // Assembles a single HUD line. A fixed head holds the style name, training level and
        // stamina level. Optional speed, stamina and jump segments follow, each only when its
        // resolver returns more than 0. The line ends with either the mastered label or the
        // percentage to the next level.
        Pokemon pokemon = pokemonEntity.getPokemon();
        int trainingLevel = RideTrainingData.getTrainingLevel(pokemon, style);
        int staminaLevel  = RideTrainingData.getStaminaLevel(pokemon);
        // The "/35" and "/25" in the texts of this class repeat the two caps as literals.
        boolean maxTraining = trainingLevel >= RideTrainingData.MAX_TRAINING_LEVEL;
        // "Mastered" needs both caps at once. A Pokémon at training 35 but stamina 20 is not fully
        // maxed, so it still shows a progress percentage.
        boolean fullyMaxed  = maxTraining && staminaLevel >= RideTrainingData.MAX_STAMINA_LEVEL;
        // Read from the entity overload. It is computed even when fullyMaxed is true, although in
        // that case the value is not shown.
        double  progress    = RideTrainingData.getProgressPercent(pokemonEntity, style, config);

        // The training level switches formatting as soon as the training cap is reached,
        // independently of stamina.
        class_124 trainingColor = maxTraining
            ? class_124.field_1075 : class_124.field_1060;
        String trainingText = "Lv." + trainingLevel + "/35";
        String staminaText  = "STM Lv." + staminaLevel + "/25";

        class_5250 line = class_2561.method_43470("✦ ")
            .method_27692(class_124.field_1065)
            .method_10852(class_2561.method_43470(RideTrainingData.fullStyleName(style) + "  ").method_27692(class_124.field_1054))
            .method_10852(class_2561.method_43470(trainingText).method_27692(trainingColor))
            .method_10852(class_2561.method_43470("  ").method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(staminaText)
                .method_27692(staminaLevel >= RideTrainingData.MAX_STAMINA_LEVEL ? class_124.field_1075 : class_124.field_1076));

        // A result of 0 means no speed expression could be resolved, and the speed segment is left
        // out.
        double speedBps = resolveSpeedBps(pokemonEntity, style);
        if (speedBps > 0) {
            line.method_10852(class_2561.method_43470("  ⚡").method_27692(class_124.field_1054));
            line.method_10852(class_2561.method_43470(SPEED_FMT.format(speedBps) + " bps")
                .method_27692(class_124.field_1068));
        }

        // The Pokémon is passed next to the entity, because the stamina calculation reads its ride
        // boost and stamina level.
        double staminaSeconds = resolveStaminaSeconds(pokemonEntity, pokemon, style);
        if (staminaSeconds > 0) {
            line.method_10852(class_2561.method_43470("  STM ").method_27692(class_124.field_1076));
            line.method_10852(class_2561.method_43470(formatSeconds(staminaSeconds))
                .method_27692(class_124.field_1068));
        }

        // This is always 0 for AIR, so flying styles never show a jump segment.
        double jumpBlocks = resolveJumpBlocks(pokemonEntity, style);
        if (jumpBlocks > 0) {
            line.method_10852(class_2561.method_43470("  ↟").method_27692(class_124.field_1060));
            line.method_10852(class_2561.method_43470(JUMP_FMT.format(jumpBlocks) + "b")
                .method_27692(class_124.field_1068));
        }

        // Exactly one closing segment is appended: the mastered label or "<pct>% next". For
        // example, progress 42.35 gives "  42.4% next".
        if (fullyMaxed) {
            line.method_10852(class_2561.method_43470("  ★ Mastered").method_27692(class_124.field_1075));
        } else {
            line.method_10852(class_2561.method_43470("  " + PCT.format(progress) + "%")
                .method_27692(class_124.field_1075));
            line.method_10852(class_2561.method_43470(" next").method_27692(class_124.field_1063));
        }

        return line;
    }

    // ---------------------------------------------------------------------------
    // Status lines
    // ---------------------------------------------------------------------------

    public static class_2561[] buildStatusLines(Pokemon pokemon, PokemonEntity pokemonEntity, RideTrainingConfig config) {
        // Returns a header with the Pokémon's name, then one line for each supported riding style
        // in the order AIR, LAND, LIQUID. After those comes either a shared stamina line or a
        // translated "no styles" message.
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470("Ride Training: " + pokemon.getDisplayName(false).getString())
            .method_27692(class_124.field_1065));

        // Each call appends nothing when the style is unsupported, so the size of the list
        // afterwards shows how many styles matched.
        addStyleLine(lines, pokemon, pokemonEntity, RidingStyle.AIR,    class_124.field_1075, config);
        addStyleLine(lines, pokemon, pokemonEntity, RidingStyle.LAND,   class_124.field_1060, config);
        addStyleLine(lines, pokemon, pokemonEntity, RidingStyle.LIQUID, class_124.field_1078, config);

        // A size of 1 means only the header was added, so no style is supported and no stamina
        // line is shown.
        if (lines.size() == 1) {
            lines.add(
                class_2561.method_43471("text.ridetraining.no_styles")
                    .method_27692(class_124.field_1080)
            );
        } else {
            // Stamina is one level for the whole Pokémon, not one per style, so it is printed once
            // after all style lines.
            int stam = RideTrainingData.getStaminaLevel(pokemon);
            boolean maxStam = stam >= RideTrainingData.MAX_STAMINA_LEVEL;
            lines.add(class_2561.method_43470(
                "Stamina (shared)  Lv." + stam + "/25"
                    + (maxStam ? "  ★ MAX" : "")
            ).method_27692(maxStam ? class_124.field_1075 : class_124.field_1076));
        }

        return lines.toArray(class_2561[]::new);
    }

    /**
     * Delivers each status line to the player separately, in the order buildStatusLines produced
     * them.
     */
    public static void sendStatus(class_3222 player, Pokemon pokemon,
                                  PokemonEntity pokemonEntity, RideTrainingConfig config) {
        for (class_2561 line : buildStatusLines(pokemon, pokemonEntity, config)) {
            player.method_7353(line, false);
        }
    }

    // ---------------------------------------------------------------------------
    // Summary panel
    // ---------------------------------------------------------------------------

    /**
     * Data class for one row of the ride summary panel.
     *
     * text: the display line
     * barPercent: if non-null, the progress (0-100) to draw as an inline bar; if null no bar is drawn
     */
    public static final class PanelRow {
        /**
         * The line shown for this row.
         */
        public final class_2561 text;
        /**
         * Boxed so that null can mean "no bar"; the two-argument constructor accepts any value,
         * including null.
         */
        public final Double barPercent;

        public PanelRow(class_2561 text) { this(text, null); }

        public PanelRow(class_2561 text, Double barPercent) {
            this.text = text;
            this.barPercent = barPercent;
        }
    }

    /**
     * Builds the rows the summary panel should display.
     *
     * <p>When {@code expanded} is {@code true}, each style row is followed by its boost summary,
     * and the daily quests are appended. When {@code expanded} is {@code false}, only the
     * high-level progress info is returned: overall potential, per-style level/mastery, and
     * stamina level.
     */
    public static List<PanelRow> buildSummaryPanelRows(Pokemon pokemon, RideTrainingConfig config, boolean expanded) {
        // Rows are appended in display order: header, optional overall row, style rows, stamina
        // row, then the quest rows when expanded.
        List<PanelRow> rows = new ArrayList<>();

        // This may be null when the Pokémon has no live entity. Each later step then either falls
        // back to the Pokémon-based overloads or skips its row.
        PokemonEntity pokemonEntity = pokemon.getEntity();

        // collapse/expand indicator header
        rows.add(new PanelRow(
            class_2561.method_43470("Ride Training")
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(expanded ? "  ▾ collapse" : "  ▸ expand")
                    .method_27692(class_124.field_1063))
        ));

        // Overall potential (needs a live entity)
        if (pokemonEntity != null) {
            // The overall potential is only read through the entity, so this row is missing when
            // the Pokémon has no entity.
            double overall = RideTrainingData.getOverallPotentialPercent(pokemonEntity, config);
            rows.add(new PanelRow(class_2561.method_43470("✦ Overall: ")
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(PCT.format(overall) + "%")
                    .method_27692(overall >= 100.0 ? class_124.field_1075
                        : overall >= 75.0 ? class_124.field_1060
                        : class_124.field_1054))));
        }

        // Becomes true if at least one style was supported. Each call appends its rows whether or
        // not the others matched, so all three styles are always checked.
        boolean any = false;
        any |= addSummaryStyleRows(rows, pokemon, pokemonEntity, RidingStyle.AIR,    class_124.field_1075, config, expanded);
        any |= addSummaryStyleRows(rows, pokemon, pokemonEntity, RidingStyle.LAND,   class_124.field_1060, config, expanded);
        any |= addSummaryStyleRows(rows, pokemon, pokemonEntity, RidingStyle.LIQUID, class_124.field_1078, config, expanded);

        // With no supported style, the method stops here, so neither the stamina row nor the quest
        // rows are added.
        if (!any) {
            rows.add(new PanelRow(class_2561.method_43471("text.ridetraining.no_styles")
                .method_27692(class_124.field_1080)));
            return rows;
        }

        int stam = RideTrainingData.getStaminaLevel(pokemon);
        boolean maxStam = stam >= RideTrainingData.MAX_STAMINA_LEVEL;
        // A maxed stamina row carries no bar. A non-maxed one passes the stamina progress as
        // barPercent so the panel can draw it.
        if (maxStam) {
            rows.add(new PanelRow(class_2561.method_43470("♥ Stamina  ")
                .method_27692(class_124.field_1076)
                .method_10852(class_2561.method_43470("★ Mastered").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("  (shared)").method_27692(class_124.field_1063))));
        } else {
            // This progress is read from the Pokémon alone, so it works without an entity.
            double staminaBar = RideTrainingData.getStaminaProgressPercent(pokemon, config);
            rows.add(new PanelRow(class_2561.method_43470("♥ Stamina  ")
                .method_27692(class_124.field_1076)
                .method_10852(class_2561.method_43470("Lv." + stam + "/25").method_27692(class_124.field_1076))
                .method_10852(class_2561.method_43470("  (shared)").method_27692(class_124.field_1063)),
                staminaBar));
        }

        // When expanded, append today's active quests as a compact summary
        if (expanded) {
            // Quest rows come only from the client-side list, and nothing is added when that list
            // is empty.
            addSummaryQuestRows(rows);
        }

        return rows;
    }

    /**
     * Adds one or two PanelRows for the given style into {@code rows}.
     * <ul>
     *   <li>Collapsed: a single line with style name, level, and mastery label only.</li>
     *   <li>Expanded: adds a second line with the tracked stat boosts and stamina seconds.</li>
     * </ul>
     * Returns {@code true} if the style is supported (even when maxed).
     */
    private static boolean addSummaryStyleRows(List<PanelRow> rows, Pokemon pokemon,
                                               PokemonEntity pokemonEntity, RidingStyle style,
                                               class_124 color,
                                               RideTrainingConfig config, boolean expanded) {
        // The entity-based check is preferred when an entity exists; otherwise the Pokémon's own
        // data decides support.
        boolean supported = pokemonEntity != null
            ? RideTrainingData.supportsStyle(pokemonEntity, style)
            : RideTrainingData.supportsStyle(pokemon, style);

        if (!supported) {
            return false;
        }

        // The level is always read from the Pokémon's stored data, even when an entity exists.
        int lv = RideTrainingData.getTrainingLevel(pokemon, style);
        boolean trainMaxed = lv >= RideTrainingData.MAX_TRAINING_LEVEL;
        int staminaLv = RideTrainingData.getStaminaLevel(pokemon);
        boolean staminaMaxed = staminaLv >= RideTrainingData.MAX_STAMINA_LEVEL;
        // With both caps reached, the row carries no bar. A style at training 35 whose stamina is
        // still below 25 keeps its bar.
        boolean fullyMaxed = trainMaxed && staminaMaxed;

        if (fullyMaxed) {
            // Fully maxed: no progress bar
            rows.add(new PanelRow(class_2561.method_43470(RideTrainingData.fullStyleName(style) + "  ")
                .method_27692(color)
                .method_10852(class_2561.method_43470("★ Mastered").method_27692(class_124.field_1075))));
        } else {
            // Same fallback as for support: the entity overload when it exists, the Pokémon
            // overload otherwise.
            double progress = pokemonEntity != null
                ? RideTrainingData.getProgressPercent(pokemonEntity, style, config)
                : RideTrainingData.getProgressPercent(pokemon, style, config);
            rows.add(new PanelRow(
                class_2561.method_43470(RideTrainingData.fullStyleName(style) + "  ")
                    .method_27692(color)
                    .method_10852(class_2561.method_43470("Lv." + lv + "/35").method_27692(color)),
                progress));
        }

        if (expanded) {
            // Compact second line: boosts and stamina seconds
            String boosts  = buildBoostSummary(pokemon, style, config);
            String stamina = buildStaminaSummary(pokemon, pokemonEntity, style);
            // Joins the two summaries with two spaces and drops whichever one is empty. For
            // example, "+1.5 SPD" and "STM 12.3s" give "+1.5 SPD  STM 12.3s".
            String second = boosts;
            if (!stamina.isEmpty()) {
                second = second.isEmpty() ? stamina : second + "  " + stamina;
            }
            // When both parts are empty, no second row is added, so an expanded style can still
            // take up a single row.
            if (!second.isEmpty()) {
                rows.add(new PanelRow(
                    class_2561.method_43470("  " + second).method_27692(class_124.field_1080)));
            }
        }

        return true;
    }

    // ---------------------------------------------------------------------------
    // Daily quest row helpers
    // ---------------------------------------------------------------------------

    /**
     * Human-readable display name for a reward item. Handles ridetraining items
     * directly; for all other items falls back to the registered item's display
     * text, or the id itself when the item is unknown.
     */
    public static String itemDisplayName(String itemId) {
        // The two ridetraining items get fixed names. A null id gives the generic "Item".
        if (itemId == null) return "Item";
        if (itemId.equals("ridetraining:riding_upgrade")) return "Upgrade Berry";
        if (itemId.equals("ridetraining:stamina_berry"))  return "Stamina Berry";
        // Any exception during the id parse or the registry lookup falls back to the raw id
        // string.
        try {
            class_1792 item = class_7923.field_41178
                .method_17966(class_2960.method_60654(itemId)).orElse(null);
            // When the id is valid but not in the item registry, the raw id is returned instead.
            if (item == null) return itemId;
            return item.method_7848().getString();
        } catch (Exception e) {
            return itemId;
        }
    }

    /**
     * Short 3-letter abbreviation for compact HUD overlays.
     * Produces "UPG" for Upgrade Berry, "STM" for Stamina Berry, and otherwise
     * the first three letters of the item path.
     */
    public static String itemHudAbbreviation(String itemId) {
        // Ids with a namespace use only the part after the first colon. For example,
        // "minecraft:rare_candy" becomes "rare_candy", then "rare", and finally "RAR".
        if (itemId == null) return "???";
        if (itemId.equals("ridetraining:riding_upgrade")) return "UPG";
        if (itemId.equals("ridetraining:stamina_berry"))  return "STM";
        String path = itemId.contains(":")
            ? itemId.substring(itemId.indexOf(':') + 1)
            : itemId;
        // Strip common suffixes to get a cleaner word
        if (path.endsWith("_candy")) path = path.substring(0, path.length() - "_candy".length());
        // Underscores are removed before cutting, so "ice_stone" gives "ICE" and "a_b" gives "AB".
        path = path.replace("_", "");
        // An empty path, for example from "mod:" or "mod:_candy", gives "???". Paths shorter than
        // three letters are kept whole.
        return path.isEmpty() ? "???" : path.substring(0, Math.min(3, path.length())).toUpperCase(Locale.ROOT);
    }

    /**
     * Appends a blank spacer row, a header and then one row per active daily quest to {@code rows}.
     */
    private static void addSummaryQuestRows(List<PanelRow> rows) {
        // Reads the list held by QuestSyncClient and never generates quests, unlike the pager
        // report.
        List<DailyQuest> quests = QuestSyncClient.getQuests();
        // An empty list adds no spacer or header, so no empty "Daily Quests" block appears.
        if (quests.isEmpty()) return;
        rows.add(new PanelRow(class_2561.method_43470(" ")));
        rows.add(new PanelRow(class_2561.method_43470("Daily Quests")
            .method_27692(class_124.field_1065)));

        for (int i = 0; i < quests.size(); i++) {
            DailyQuest q = quests.get(i);
            // Progress is clamped to the target, so overshooting shows as complete numbers;
            // progress 130 with target 100 prints "100/100m".
            String prog  = DECIMAL.format(Math.min(q.progress, q.target));
            String targ  = DECIMAL.format(q.target);
            // A count prefix appears only above 1. For example, count 3 gives "3x Upgrade Berry",
            // while count 1 gives just the name.
            String item  = (q.rewardCount > 1 ? q.rewardCount + "x " : "") + itemDisplayName(q.rewardItemId);
            // A completed quest shows "Done" in place of its numbers, whatever its progress value
            // is.
            String status = q.completed ? "Done" : prog + "/" + targ + "m";
            rows.add(new PanelRow(
                class_2561.method_43470((i + 1) + ". ")
                    .method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(RideTrainingData.fullStyleName(q.style) + " ")
                        .method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(q.pokemonName)
                        .method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470("  ")
                        .method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(status)
                        .method_27692(q.completed ? class_124.field_1075
                            : class_124.field_1060))
                    .method_10852(class_2561.method_43470("  [" + item + "]")
                        .method_27692(class_124.field_1063))
            ));
        }
    }

    // ---------------------------------------------------------------------------
    // Riding Pager report
    // ---------------------------------------------------------------------------

    public static void sendPagerReport(class_3222 player, PokemonEntity pokemonEntity,
                                       RideTrainingConfig config) {
        // Collects all lines first and sends them only at the end, so an exception caught in the
        // quest section still lets the earlier lines go out.
        Pokemon pokemon = pokemonEntity.getPokemon();
        List<class_2561> lines = new ArrayList<>();

        lines.add(
            class_2561.method_43470("━━━ ").method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470("Riding Pager").method_27692(class_124.field_1065))
                .method_10852(class_2561.method_43470(": ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(pokemon.getDisplayName(false).getString())
                    .method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(" ━━━").method_27692(class_124.field_1063))
        );

        boolean anyStyle = false;
        // Goes through every RidingStyle constant in declaration order, and only supported styles
        // add a block.
        for (RidingStyle style : RidingStyle.values()) {
            if (!RideTrainingData.supportsStyle(pokemonEntity, style)) continue;
            anyStyle = true;
            appendPagerStyleBlock(lines, pokemonEntity, style, config);
        }

        // When no style is supported, the stamina, bond, overall and peak lines are all skipped.
        // The quest section further down still runs.
        if (!anyStyle) {
            lines.add(
                class_2561.method_43470("  This Pokémon cannot be ridden.")
                    .method_27692(class_124.field_1061)
            );
        } else {
            int stamLv = RideTrainingData.getStaminaLevel(pokemonEntity.getPokemon());
            boolean stamMaxed = stamLv >= RideTrainingData.MAX_STAMINA_LEVEL;
            lines.add(
                class_2561.method_43470("  ♥ ").method_27692(class_124.field_1076)
                    .method_10852(class_2561.method_43470("Stamina  ").method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470("[shared]  ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470("Lv." + stamLv + "/25")
                        .method_27692(stamMaxed ? class_124.field_1075 : class_124.field_1076))
            );

            // Bond training indicator — shown when the Pokémon is at max friendship
            try {
                // Any exception while reading the config or the friendship is ignored, and then
                // only this bond line is missing.
                int maxFriend = Cobblemon.INSTANCE
                    .getConfig().getMaxPokemonFriendship();
                // The bond line appears only when friendship is equal to or above the configured
                // maximum.
                if (pokemonEntity.getPokemon().getFriendship() >= maxFriend) {
                    lines.add(
                        class_2561.method_43470("  ♥ ").method_27692(class_124.field_1076)
                            .method_10852(class_2561.method_43470("Bond Training ")
                                .method_27692(class_124.field_1060))
                            .method_10852(class_2561.method_43470("ACTIVE").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470("  (1/3× stamina XP from riding)")
                                .method_27692(class_124.field_1063))
                    );
                }
            } catch (Exception ignored) {}

            // Overall mastery, with an extra line once the Pokémon has reached its maximum potential
            double overallPotential = RideTrainingData.getOverallPotentialPercent(pokemonEntity, config);
            lines.add(
                class_2561.method_43470("  ").method_10852(
                    class_2561.method_43470("✦ Overall Mastery: ").method_27692(class_124.field_1065)
                ).method_10852(
                    class_2561.method_43470(PCT.format(overallPotential) + "%")
                        .method_27692(overallPotential >= 100.0 ? class_124.field_1075
                            : overallPotential >= 75.0 ? class_124.field_1060
                            : class_124.field_1054)
                )
            );
            // The extra peak line is added only at 100% or above, the same threshold that picks
            // the top formatting on the line before it.
            if (overallPotential >= 100.0) {
                lines.add(
                    class_2561.method_43470("  This Pokémon has reached its absolute peak!")
                        .method_27692(class_124.field_1075)
                );
            }
        }

        // Daily quests section
        try {
            // Without a server, the quest section is skipped silently.
            MinecraftServer server = player.method_5682();
            if (server != null) {
                // Unlike the summary panel, this may create the player's quests if none exist yet,
                // so building a report can change the saved quest state.
                List<DailyQuest> quests =
                    DailyQuestState.get(server)
                        .getOrGenerateQuests(player, server);
                if (!quests.isEmpty()) {
                    lines.add(
                        class_2561.method_43470("━━━ ").method_27692(class_124.field_1063)
                            .method_10852(class_2561.method_43470("Daily Quests").method_27692(class_124.field_1065))
                            .method_10852(class_2561.method_43470(" ━━━").method_27692(class_124.field_1063))
                    );
                    for (int qi = 0; qi < quests.size(); qi++) {
                        DailyQuest q = quests.get(qi);
                        String styleStr   = RideTrainingData.fullStyleName(q.style);
                        // Zero decimals with the default half-even rounding, so 57.6 prints "58"
                        // and 57.4 prints "57".
                        String targetStr  = new DecimalFormat("0").format(q.target);
                        // Clamped to the target like the panel version, so progress beyond the
                        // target prints as the target.
                        String progressStr = new DecimalFormat("0").format(Math.min(q.progress, q.target));
                        class_124 statusColor = q.completed
                            ? class_124.field_1075
                            : class_124.field_1054;
                        String statusStr = q.completed
                            ? "✔ Done"
                            : progressStr + "/" + targetStr + " blocks";
                        // Uses the same count-prefix rule as the summary rows, so the two views
                        // name rewards alike.
                        String rewardStr = (q.rewardCount > 1 ? q.rewardCount + "x " : "") + itemDisplayName(q.rewardItemId);
                        lines.add(
                            class_2561.method_43470("  " + (qi + 1) + ". ").method_27692(class_124.field_1080)
                                .method_10852(class_2561.method_43470(styleStr + " ").method_27692(class_124.field_1068))
                                .method_10852(class_2561.method_43470(q.pokemonName).method_27692(class_124.field_1054))
                                .method_10852(class_2561.method_43470("  →  ").method_27692(class_124.field_1063))
                                .method_10852(class_2561.method_43470(statusStr).method_27692(statusColor))
                                .method_10852(class_2561.method_43470("  [" + rewardStr + "]").method_27692(class_124.field_1063))
                        );
                    }
                }
            }
        } catch (Exception ignored) {}

        // Each line is handed to the player on its own, in order; one call per line.
        for (class_2561 line : lines) {
            player.method_7353(line, false);
        }
    }

    /**
     * Appends a single style block into {@code lines} for the given Pokémon and riding style.
     * Only called when the Pokémon actually supports this style.
     */
    private static void appendPagerStyleBlock(List<class_2561> lines, PokemonEntity pokemonEntity,
                                              RidingStyle style, RideTrainingConfig config) {
        // Each block has a header with a progress label, a training level line, an optional
        // stamina time line, an optional speed and jump line, and a bonus line. The bonus line is
        // always present, even if it only says that no bonuses exist yet.
        Pokemon pokemon = pokemonEntity.getPokemon();

        int trainingLevel    = RideTrainingData.getTrainingLevel(pokemon, style);
        int staminaLevel     = RideTrainingData.getStaminaLevel(pokemon);
        boolean maxTraining  = trainingLevel >= RideTrainingData.MAX_TRAINING_LEVEL;
        boolean fullyMaxed   = maxTraining && staminaLevel >= RideTrainingData.MAX_STAMINA_LEVEL;
        // Always taken from the entity overload, because the pager is only built for a live
        // entity.
        double  progress     = RideTrainingData.getProgressPercent(pokemonEntity, style, config);

        class_124 phaseColor = maxTraining
            ? class_124.field_1075 : class_124.field_1060;

        // The percentage label is replaced only when both training and stamina are maxed, matching
        // the rule used by the HUD.
        class_2561 progLine;
        if (fullyMaxed) {
            progLine = class_2561.method_43470("Training complete").method_27692(class_124.field_1075);
        } else {
            progLine = class_2561.method_43470(PCT.format(progress) + "% to next level")
                .method_27692(class_124.field_1075);
        }

        // Per-style header line: style name, phase and progress
        lines.add(
            class_2561.method_43470("  ✦ ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(RideTrainingData.fullStyleName(style) + "  ")
                    .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("[Training]").method_27692(phaseColor))
                .method_10852(class_2561.method_43470("  →  ").method_27692(class_124.field_1063))
                .method_10852(progLine)
        );

        // Training level
        lines.add(
            class_2561.method_43470("    Training: ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470("Lv." + trainingLevel + "/35")
                    .method_27692(maxTraining ? class_124.field_1075 : class_124.field_1060))
        );

        // Stamina time
        double staminaSeconds = resolveStaminaSeconds(pokemonEntity, pokemon, style);
        // Same hide-at-zero rule as the HUD: a missing or failed stamina calculation leaves this
        // line out.
        if (staminaSeconds > 0) {
            lines.add(
                class_2561.method_43470("    Stamina time: ").method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(formatSeconds(staminaSeconds)).method_27692(class_124.field_1076))
            );
        }

        // Max speed / jump capability
        double speedBps  = resolveSpeedBps(pokemonEntity, style);
        double jumpBlocks = resolveJumpBlocks(pokemonEntity, style);
        // The performance line exists only if at least one value is positive. The separator in it
        // is added only when both are present.
        if (speedBps > 0 || jumpBlocks > 0) {
            class_5250 perfLine = class_2561.method_43470("    ").method_27692(class_124.field_1080);
            if (speedBps > 0) {
                perfLine.method_10852(class_2561.method_43470("⚡ ").method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470(SPEED_FMT.format(speedBps) + " bps")
                        .method_27692(class_124.field_1068));
            }
            if (jumpBlocks > 0) {
                if (speedBps > 0) perfLine.method_10852(class_2561.method_43470("  ·  ").method_27692(class_124.field_1063));
                perfLine.method_10852(class_2561.method_43470("↟ ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470(JUMP_FMT.format(jumpBlocks) + " blocks")
                        .method_27692(class_124.field_1068));
            }
            lines.add(perfLine);
        }

        // Actual stat bonuses from training
        StringBuilder bonusLine = new StringBuilder("    ");
        // Stays true until a positive bonus is written. That makes it both the separator guard and
        // the flag that picks the "no bonuses" line.
        boolean firstBonus = true;
        for (RidingStat stat : RideTrainingData.trackedStats(style, config)) {
            // Skip stamina — already shown as Stamina Time above
            if (stat == RidingStat.STAMINA) continue;
            // Only bonuses above 0 are listed. Unlike buildBoostSummary, a stat with no bonus
            // gives no "+0" entry here.
            double bonus = RideTrainingData.getTotalTrainingBonus(pokemon, style, stat);
            if (bonus > 0) {
                if (!firstBonus) bonusLine.append("  ·  ");
                bonusLine.append(statEmoji(stat))
                    .append(RideTrainingData.fullStatName(stat)).append(" +").append(DECIMAL.format(bonus));
                firstBonus = false;
            }
        }
        if (!firstBonus) {
            lines.add(
                class_2561.method_43470(bonusLine.toString())
                    .method_27692(class_124.field_1068)
            );
        } else {
            lines.add(
                class_2561.method_43470("    No training bonuses yet.")
                    .method_27692(class_124.field_1063)
            );
        }
    }

    // ---------------------------------------------------------------------------
    // Upgrade messages
    // ---------------------------------------------------------------------------

    public static void sendUpgradeApplied(class_3222 player, Pokemon pokemon,
                                          Set<RidingStat> applied, Set<RidingStyle> styles) {
        // Names are joined with ", " in the set's own iteration order. An empty set leaves the
        // brackets or the stat list empty.
        StringBuilder styleNames = new StringBuilder();
        for (RidingStyle style : styles) {
            if (!styleNames.isEmpty()) styleNames.append(", ");
            styleNames.append(RideTrainingData.fullStyleName(style));
        }

        StringBuilder statNames = new StringBuilder();
        for (RidingStat stat : applied) {
            if (!statNames.isEmpty()) statNames.append(", ");
            statNames.append(RideTrainingData.fullStatName(stat));
        }

        // Sends a single line: the Pokémon's name, then "[styles] boosted → +stats".
        player.method_7353(
            class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(pokemon.getDisplayName(false).getString())
                    .method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(" [" + styleNames + "] boosted → +" + statNames)
                    .method_27692(class_124.field_1068)),
            false
        );
    }

    // ---------------------------------------------------------------------------
    // Performance metric helpers (speed, stamina, jump)
    // ---------------------------------------------------------------------------

    private static double resolveSpeedBps(PokemonEntity pokemonEntity, RidingStyle style) {
        // Looks up the behaviour for the style, resolves its speed expression with the entity's
        // MoLang runtime, converts the result to per second and scales it by the trained velocity.
        // For example, 0.5 per tick gives 10 bps, and a scale of 1.2 makes that 12.
        try {
            Map<RidingStyle, RidingBehaviourSettings> behaviours = getBehaviours(pokemonEntity);
            // Each missing link, whether ride properties, behaviour for this style or speed
            // expression, returns 0, which callers read as "hide speed".
            if (behaviours == null) return 0;
            RidingBehaviourSettings settings = behaviours.get(style);
            if (settings == null) return 0;
            Expression speedExpr = getSpeedExpr(settings);
            if (speedExpr == null) return 0;
            double v = MoLangExtensionsKt.resolveDouble(pokemonEntity.getRuntime(), speedExpr, null);
            // blocks per tick -> blocks per second
            double bps = v * 20.0;
            // Apply the trained velocity scale.
            double scale = RideTrainingData.getVelocityScale(pokemonEntity.getPokemon(), style);
            // The trained scale is applied only to the displayed figure; nothing here changes the
            // entity.
            return bps * scale;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Turns the jump expression into a peak height in blocks. Only LAND or LIQUID behaviours with
     * a jump expression give a value above 0.
     */
    private static double resolveJumpBlocks(PokemonEntity pokemonEntity, RidingStyle style) {
        // AIR returns before any lookup, even if its behaviour would have a jump expression.
        if (style == RidingStyle.AIR) return 0; // no jump height shown for flying
        try {
            Map<RidingStyle, RidingBehaviourSettings> behaviours = getBehaviours(pokemonEntity);
            if (behaviours == null) return 0;
            RidingBehaviourSettings settings = behaviours.get(style);
            if (settings == null) return 0;
            Expression jumpExpr = getJumpExpr(settings);
            if (jumpExpr == null) return 0;
            double v = MoLangExtensionsKt.resolveDouble(pokemonEntity.getRuntime(), jumpExpr, null);
            // Peak height from the scaled launch velocity: v² / (2 × 0.08)
            double effectiveV = v * 0.75;
            // The resolved velocity is multiplied by 0.75 before the formula. For example, v = 1.0
            // gives 0.75, then 0.5625 / 0.16 = 3.515625, which prints "3.52".
            return effectiveV * effectiveV / 0.16;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null when the entity has no ride properties; callers check for that instead of
     * catching an exception.
     */
    private static Map<RidingStyle, RidingBehaviourSettings> getBehaviours(PokemonEntity pokemonEntity) {
        RidingProperties props = pokemonEntity.getRideProp();
        return props == null ? null : props.getBehaviours();
    }

    /**
     * Only the horse, bird and dolphin settings types are recognised. Any other settings type
     * gives null and so a speed of 0.
     */
    private static Expression getSpeedExpr(RidingBehaviourSettings settings) {
        if (settings instanceof HorseSettings h)    return h.getSpeedExpr();
        if (settings instanceof BirdSettings b)     return b.getSpeedExpr();
        if (settings instanceof DolphinSettings d)  return d.getSpeedExpr();
        return null;
    }

    /**
     * Bird settings are not checked here, so AIR would get no jump expression even without the
     * early return in resolveJumpBlocks.
     */
    private static Expression getJumpExpr(RidingBehaviourSettings settings) {
        if (settings instanceof HorseSettings h)    return h.getJumpExpr();
        if (settings instanceof DolphinSettings d)  return d.getJumpExpr();
        return null;
    }

    // ---------------------------------------------------------------------------
    // Per-style status line and summaries
    // ---------------------------------------------------------------------------

    private static void addStyleLine(List<class_2561> lines, Pokemon pokemon, PokemonEntity pokemonEntity,
                                     RidingStyle style, class_124 color, RideTrainingConfig config) {
        // The support check uses the same entity-first fallback as the summary rows.
        boolean supported = pokemonEntity != null
            ? RideTrainingData.supportsStyle(pokemonEntity, style)
            : RideTrainingData.supportsStyle(pokemon, style);

        if (!supported) {
            return;
        }

        int lv = RideTrainingData.getTrainingLevel(pokemon, style);
        boolean maxed = lv >= RideTrainingData.MAX_TRAINING_LEVEL;
        // The phase label depends only on the training cap, not on stamina, unlike the "Mastered"
        // checks elsewhere.
        String phase = maxed ? "★ Max" : "Training";
        String prog  = "Lv." + lv + "/35";

        // The boost text is appended directly after the phase bracket, with no separator of its
        // own, and may be empty.
        String boosts = buildBoostSummary(pokemon, style, config);
        lines.add(
            class_2561.method_43470(RideTrainingData.fullStyleName(style) + "  " + prog + "  [" + phase + "]  " + boosts)
                .method_27692(color)
        );
    }

    /**
     * Builds "+<bonus> <short name>" for each tracked stat except stamina, joined by two spaces,
     * in the set's iteration order.
     */
    private static String buildBoostSummary(Pokemon pokemon, RidingStyle style, RideTrainingConfig config) {
        Set<RidingStat> tracked = RideTrainingData.trackedStats(style, config);
        StringBuilder sb = new StringBuilder();
        for (RidingStat stat : tracked) {
            if (stat == RidingStat.STAMINA) continue; // shown separately
            // A zero bonus is still listed, as "+0", so every tracked stat keeps its place in the
            // summary.
            double bonus = RideTrainingData.getTotalTrainingBonus(pokemon, style, stat);
            if (!sb.isEmpty()) sb.append("  ");
            sb.append("+").append(DECIMAL.format(bonus))
                .append(" ").append(RideTrainingData.shortStatName(stat));
        }
        return sb.toString();
    }

    /**
     * Returns an empty string when no stamina time could be worked out, which lets
     * addSummaryStyleRows drop the part.
     */
    private static String buildStaminaSummary(Pokemon pokemon, PokemonEntity pokemonEntity, RidingStyle style) {
        double seconds = resolveStaminaSeconds(pokemonEntity, pokemon, style);
        return seconds > 0 ? "STM " + formatSeconds(seconds) : "";
    }

    /**
     * Takes the behaviour's stamina value for the Pokémon's current stamina ride boost, then
     * passes it with the stamina level to RideTrainingData to get the displayed seconds. Any
     * exception gives 0.
     */
    private static double resolveStaminaSeconds(PokemonEntity pokemonEntity, Pokemon pokemon, RidingStyle style) {
        try {
            RidingBehaviourSettings settings = getSettings(pokemonEntity, pokemon, style);
            if (settings == null) return 0;
            double trainedBaseSeconds = settings.calculate(RidingStat.STAMINA, pokemon.getRideBoost(RidingStat.STAMINA));
            int staminaLevel = RideTrainingData.getStaminaLevel(pokemon);
            // The level-based adjustment is done by RideTrainingData; this method only supplies
            // the base seconds and the level.
            return RideTrainingData.getTargetStaminaSeconds(trainedBaseSeconds, staminaLevel, pokemon);
        } catch (Exception ignored) {}
        return 0;
    }

    /**
     * Returns the behaviour settings for the style, or null when no behaviours or no entry for the
     * style exist.
     */
    private static RidingBehaviourSettings getSettings(PokemonEntity pokemonEntity, Pokemon pokemon, RidingStyle style) {
        // With an entity, the entity's ride properties are used. Without one, the form's riding
        // data is used, so stamina can still be shown for a Pokémon with no entity.
        Map<RidingStyle, RidingBehaviourSettings> behaviours = pokemonEntity != null
            ? getBehaviours(pokemonEntity)
            : pokemon.getForm().getRiding() == null ? null : pokemon.getForm().getRiding().getBehaviours();
        return behaviours == null ? null : behaviours.get(style);
    }

    // ---------------------------------------------------------------------------
    // Shared formatting helpers
    // ---------------------------------------------------------------------------

    private static String formatSeconds(double seconds) {
        // Uses the one-decimal speed format, so 12.34 prints "12.3s" and 30.0 prints "30s".
        return SPEED_FMT.format(seconds) + "s";
    }

    private static String statEmoji(RidingStat stat) {
        // A switch expression without a default must cover every constant, so adding a RidingStat
        // constant also needs a case here.
        return switch (stat) {
            case SPEED        -> "⚡ ";
            case ACCELERATION -> "↑ ";
            case STAMINA      -> "♥ ";
            case JUMP         -> "↟ ";
            case SKILL        -> "★ ";
        };
    }
}
