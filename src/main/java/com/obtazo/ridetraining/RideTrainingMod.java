/*
 * Turns riding distance into Pokémon ride training on every server tick. For each online player
 * riding a PokemonEntity with a detectable riding style, the distance moved since the last tick
 * feeds style progress, total distance, daily quest progress, friendship and bond stamina.
 * Progress over the style threshold is then spent on level-ups through RideTrainingData.
 * Per-player ActiveRideSession entries carry the last position and moving streak between ticks;
 * they are replaced when the ridden Pokémon changes and dropped when riding stops or the player is
 * gone. Training, quest and config data go to clients in three registered S2C payloads, and
 * getConfig prefers a server-synced config over the locally loaded one.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric calls onInitialize once; the instance owns the session map, the loaded config and the
 * tick counter that the registered tick handler uses.
 */
public final class RideTrainingMod implements ModInitializer {
    public static final String MOD_ID = "ridetraining";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * playRewardSound looks this id up in the sound registry and uses class_3417.field_14709 when
     * it is absent.
     */
    private static final class_2960 LEVEL_UP_SOUND_ID = class_2960.method_60655("cobblemon", "gui.levelup");

    /**
     * Each item is built once here and registered in onInitialize; isHoldingPager matches held
     * stacks against this same TRAINING_READER instance.
     */
    public static final class_1792 TRAINING_READER = new TrainingReaderItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 RIDING_UPGRADE = new RidingUpgradeItem(new class_1792.class_1793().method_7889(64));
    public static final class_1792 STAMINA_BERRY = new StaminaBerryItem(new class_1792.class_1793().method_7889(64));

    /**
     * Set in onInitialize and returned by getConfig whenever no synced config is present; it stays
     * null until onInitialize runs.
     */
    private static RideTrainingConfig INSTANCE_CONFIG;

    /**
     * Keyed by player.method_5667(); it is only read and changed inside the server tick handler
     * and tickPlayer.
     */
    private final Map<UUID, ActiveRideSession> activeSessions = new HashMap<>();
    private RideTrainingConfig config;
    /**
     * Incremented once per server tick; the %20 and %4 checks in the handler, and the aura
     * rotation, are derived from it.
     */
    private int tickCounter = 0;

    // Config received from the server; getConfig() prefers it over INSTANCE_CONFIG when set.
    private static volatile RideTrainingConfig CLIENT_SYNCED_CONFIG = null;

    /**
     * The config is loaded first so the join listener and tick handler find this.config set, and
     * payload types are registered before anything is sent.
     */
    @Override
    public void onInitialize() {
        this.config = RideTrainingConfig.load();
        INSTANCE_CONFIG = this.config;

        PayloadTypeRegistry.playS2C().register(TrainingSyncPacket.ID, TrainingSyncPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(QuestSyncPacket.ID, QuestSyncPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(ConfigSyncPacket.ID, ConfigSyncPacket.CODEC);

        // Each joining player receives the server's config serialized with toJson at join time.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
            ServerPlayNetworking.send(handler.method_32311(), new ConfigSyncPacket(config.toJson()))
        );

        // Registers the three static items under the ridetraining namespace with the paths
        // training_reader, riding_upgrade and stamina_berry.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "training_reader"), TRAINING_READER);
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "riding_upgrade"), RIDING_UPGRADE);
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "stamina_berry"), STAMINA_BERRY);

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
            .register(entries -> entries.method_45421(TRAINING_READER));

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062)
            .register(entries -> {
                entries.method_45421(RIDING_UPGRADE);
                entries.method_45421(STAMINA_BERRY);
            });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            RideTrainingCommands.register(dispatcher));

        // Each tick runs in this order: per-player training, pruning of stale sessions, then the
        // quest sync every 20 ticks and the mastery aura every 4 ticks.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;

            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(player, server);
            }

            // Drops sessions whose key no longer resolves through method_14602; players who are
            // online but not riding already lost their session in tickPlayer.
            activeSessions.entrySet().removeIf(entry ->
                server.method_3760().method_14602(entry.getKey()) == null);

            // Sync daily quests to all players once per second.
            if (tickCounter % 20 == 0) {
                // The quest state is fetched once per sync pass, and quests are generated on
                // demand for any player that has none yet.
                DailyQuestState questState = DailyQuestState.get(server);
                for (class_3222 player : server.method_3760().method_14571()) {
                    List<DailyQuest> quests = questState.getOrGenerateQuests(player, server);
                    syncQuestData(player, quests);
                }
            }

            // Spawn mastery aura particles every 4 ticks for fully-mastered Pokémon.
            if (tickCounter % 4 == 0) {
                // Scans every entity in every world, not only ridden ones;
                // config.enableMasteryAura is tested first, so isFullyMastered is skipped when the
                // aura is off.
                for (class_3218 world : server.method_3738()) {
                    for (class_1297 entity : world.method_27909()) {
                        if (config.enableMasteryAura && entity instanceof PokemonEntity pokemonEntity
                            && isFullyMastered(pokemonEntity, config)) {
                            spawnMasteryAura(pokemonEntity, tickCounter);
                        }
                    }
                }
            }
        });

        LOGGER.info("Ride Training initialized");
    }

    /**
     * Every early exit removes the player's session, so the next ride starts fresh instead of
     * measuring from an old position.
     */
    private void tickPlayer(class_3222 player, MinecraftServer server) {
        class_1297 vehicle = player.method_5854();
        if (!(vehicle instanceof PokemonEntity pokemonEntity)) {
            activeSessions.remove(player.method_5667());
            return;
        }
        if (player.method_7325() || player.method_7337()) {
            activeSessions.remove(player.method_5667());
            return;
        }

        Pokemon pokemon = pokemonEntity.getPokemon();
        RidingStyle style = detectStyle(pokemonEntity);
        if (style == null) {
            activeSessions.remove(player.method_5667());
            return;
        }

        class_243 currentPos = pokemonEntity.method_19538();
        ActiveRideSession session = activeSessions.get(player.method_5667());
        // A new session, or one for a different Pokémon, only records the position and returns, so
        // the first tick on a mount never counts distance.
        if (session == null || !session.pokemonUuid.equals(pokemon.getUuid())) {
            activeSessions.put(player.method_5667(), new ActiveRideSession(pokemon.getUuid(), style, currentPos));
            return;
        }

        // The style is refreshed every tick, so moving from water to land switches which style the
        // distance trains.
        session.style = style;
        // lastPos always takes the real position, but only up to maximumTrackedDistancePerTick is
        // counted, so a large jump in position adds at most that cap.
        double rawDistance = currentPos.method_1022(session.lastPos);
        session.lastPos = currentPos;
        double distance = Math.min(rawDistance, config.maximumTrackedDistancePerTick);

        // The streak counter is raised before the multiplier is computed, so the first qualifying
        // tick already counts as one moving tick.
        if (distance < config.minimumMovementPerTick) {
            session.consecutiveMovingTicks = 0;
        } else {
            session.consecutiveMovingTicks++;
        }

        // --- Normal distance tracking ---
        if (distance >= config.minimumMovementPerTick) {
            // With consecutiveTicksPerStreakStep 20, streakMultiplierPerStep 0.1 and
            // maximumStreakMultiplierBonus 0.5, a 40-tick streak gives 1 + 40/20*0.1 = 1.2, and a
            // 200-tick streak would give 2.0 but is capped at 1.5.
            double streakMultiplier = 1.0 + Math.min(
                config.maximumStreakMultiplierBonus,
                ((double) session.consecutiveMovingTicks / config.consecutiveTicksPerStreakStep)
                    * config.streakMultiplierPerStep
            );

            // Apply the configurable training XP multiplier.
            RideTrainingData.addProgress(pokemon, style, distance * streakMultiplier * config.ridingXpMultiplier);
            // Total distance records the capped per-tick distance without the streak or XP
            // multipliers.
            RideTrainingData.addTotalDistance(pokemon, style, distance);
            AchievementSystem.checkDistanceMilestones(player, pokemon, style, config);

            // Feed daily quest distance tracker.
            DailyQuestState.get(server).addRideProgress(player, server, pokemon.getUuid(), style, distance);

            // Once the style reaches the configured training level, riding distance also
            // builds toward friendship. Skipped for species with training disabled.
            int maxFriendship  = Cobblemon.INSTANCE.getConfig().getMaxPokemonFriendship();
            // Friendship progress accrues only for species with training enabled, below max
            // friendship, and once this style's training level reaches
            // friendshipBonusTrainingLevel.
            boolean friendshipBonusEligible = !RideTrainingData.isTrainingDisabledForSpecies(pokemon, config)
                && pokemon.getFriendship() < maxFriendship
                && RideTrainingData.getTrainingLevel(pokemon, style) >= config.friendshipBonusTrainingLevel;
            if (friendshipBonusEligible) {
                RideTrainingData.addFriendshipBonusProgress(pokemon, distance * config.ridingXpMultiplier);
                // Converts stored progress into friendship one point at a time; with 100 distance
                // per point, 250 stored gives 2 points and leaves 50, and the loop stops early if
                // friendship hits the cap.
                while (RideTrainingData.getFriendshipBonusProgress(pokemon)
                        >= config.friendshipBonusDistancePerPoint
                        && pokemon.getFriendship() < maxFriendship) {
                    RideTrainingData.subtractFriendshipBonusProgress(pokemon, config.friendshipBonusDistancePerPoint);
                    pokemon.incrementFriendship(1, true);
                }
            }

            // --- Friendship Stamina phase: once friendship is capped, ---
            // distance also accumulates into bond stamina.
            // Skipped for species with training disabled.
            if (pokemon.getFriendship() >= maxFriendship
                    && !RideTrainingData.isTrainingDisabledForSpecies(pokemon, config)) {
                // Friendship may have just reached its cap in the loop above, so the unlock and
                // the stamina gain can start on that same tick.
                checkFriendshipStaminaUnlock(player, pokemonEntity, pokemon);
                // With friendshipStaminaSpeedFraction 0.5 and ridingXpMultiplier 1.0, a tracked
                // distance of 0.4 adds 0.2 stamina progress.
                double staminaGain = distance * config.friendshipStaminaSpeedFraction * config.ridingXpMultiplier;
                RideTrainingData.addStaminaProgress(pokemon, staminaGain);
                double threshold = RideTrainingData.getStaminaMilestoneThreshold(
                    RideTrainingData.getStaminaLevel(pokemon), config);
                // An if rather than a loop, so at most one stamina level comes from riding per
                // tick; leftover progress carries over to later ticks.
                if (RideTrainingData.getStaminaProgress(pokemon) >= threshold
                        && RideTrainingData.canImproveStaminaViaItem(pokemon)) {
                    RideTrainingData.subtractStaminaProgress(pokemon, threshold);
                    if (RideTrainingData.applyStaminaLevelUpItem(pokemonEntity, config)) {
                        spawnLevelUpParticles(pokemonEntity, false);
                        int stamLv = RideTrainingData.getStaminaLevel(pokemon);
                        // The "/25" shown here is fixed text, not read from the config.
                        player.method_7353(class_2561.method_43470("✦ ")
                            .method_27692(class_124.field_1065)
                            .method_10852(class_2561.method_43470(pokemon.getDisplayName(false).getString())
                                .method_27692(class_124.field_1054))
                            .method_10852(class_2561.method_43470(" Bond Stamina Lv." + stamLv + "/25")
                                .method_27692(class_124.field_1076)), true);
                        AchievementSystem.checkStaminaLevelMilestones(player, pokemon);
                        syncTrainingData(player, pokemon);
                    }
                }
            }
        }

        // --- Check for level-up / stamina phase milestone ---
        while (true) {
            // The threshold is recomputed on each pass because a level-up can change it; with a
            // fixed threshold of 100, progress 250 gives two level-ups and leaves 50.
            double threshold = RideTrainingData.getStyleMilestoneThreshold(pokemonEntity, style, config);
            if (RideTrainingData.getProgress(pokemon, style) < threshold) break;
            // applyMilestone runs before the subtraction, so when no level-up is possible the
            // progress is kept and the loop ends.
            if (!applyMilestone(player, pokemonEntity, style)) break;
            RideTrainingData.subtractProgress(pokemon, style, threshold);
        }

        // The effect is re-applied every tick while riding a mastered Pokémon; the permanent mark
        // and checkTeamMastery happen only the first time.
        if (isFullyMastered(pokemonEntity, config)) {
            // Short effect, refreshed every tick while riding a fully mastered Pokémon.
            player.method_6092(new class_1293(class_1294.field_5904, 40, 1, false, true));
            // Grant a permanent mastery record for the team achievement.
            if (!RideTrainingData.isMarkedFullyMastered(pokemon)) {
                RideTrainingData.markFullyMastered(pokemon);
                AchievementSystem.checkTeamMastery(player);
            }
        }

        // Update HUD for the style being ridden when holding the Pager.
        if (isHoldingPager(player)) sendHudToPlayer(player, pokemonEntity, style);

        // Sync training data to the client about once per second (20 ticks).
        if (tickCounter % 20 == 0) syncTrainingData(player, pokemon);
    }

    /** True when the Pokémon supports at least one riding style and none of its supported styles can improve further. */
    private static boolean isFullyMastered(PokemonEntity pokemonEntity, RideTrainingConfig config) {
        // Both the regular style and the stamina-berry path must be unable to improve for every
        // supported style; a Pokémon with no supported style is never counted as mastered.
        boolean hasAnyStyle = false;
        for (RidingStyle style : RidingStyle.values()) {
            if (RideTrainingData.supportsStyle(pokemonEntity, style)) {
                hasAnyStyle = true;
                if (RideTrainingData.canImproveStyle(pokemonEntity, style, config)) return false;
                if (RideTrainingData.canImproveStaminaBerryStyle(pokemonEntity, style, config)) return false;
            }
        }
        return hasAnyStyle; // require at least one ridable style
    }

    /**
     * True when either of the two stacks checked holds TRAINING_READER.
     */
    private static boolean isHoldingPager(class_3222 player) {
        return player.method_6047().method_31574(TRAINING_READER)
            || player.method_6079().method_31574(TRAINING_READER);
    }

    private void sendHudToPlayer(class_3222 player, PokemonEntity pokemonEntity,
                                 RidingStyle style) {
        // The HUD text is rebuilt and re-sent every tick while the pager is held, with the same
        // true flag the level-up messages use.
        player.method_7353(RideTrainingTexts.buildRideHudText(pokemonEntity, style, config), true);
    }

    /**
     * Returns null when there are no ride properties or no behaviours, which tickPlayer treats as
     * nothing to train.
     */
    private static RidingStyle detectStyle(PokemonEntity pokemonEntity) {
        RidingProperties properties = pokemonEntity.getRideProp();
        Map<RidingStyle, ?> behaviours = properties == null ? null : properties.getBehaviours();
        if (behaviours == null || behaviours.isEmpty()) return null;

        boolean inWater = pokemonEntity.method_5799() || pokemonEntity.method_5869();
        boolean onGround = pokemonEntity.method_24828();
        // A Pokémon counts as airborne only when it is neither on the ground nor in water.
        boolean airborne = !onGround && !inWater;

        // Water and air states win only if that style is supported; otherwise LAND, then AIR, then
        // LIQUID is picked, so a LAND and AIR rider in water trains LAND.
        if (inWater && behaviours.containsKey(RidingStyle.LIQUID)) return RidingStyle.LIQUID;
        if (airborne && behaviours.containsKey(RidingStyle.AIR)) return RidingStyle.AIR;
        if (behaviours.containsKey(RidingStyle.LAND)) return RidingStyle.LAND;
        if (behaviours.containsKey(RidingStyle.AIR)) return RidingStyle.AIR;
        if (behaviours.containsKey(RidingStyle.LIQUID)) return RidingStyle.LIQUID;
        return null;
    }

    /** Levels up if possible, notifies the player.  Returns true if a level-up happened. */
    private boolean applyMilestone(class_3222 player, PokemonEntity pokemonEntity,
                                   RidingStyle style) {
        Pokemon pokemon = pokemonEntity.getPokemon();

        // The phase is decided before applyLevelUp, which can move the Pokémon into the next
        // phase; the message and achievements must describe the level just gained.
        boolean nativePhase   = RideTrainingData.canImproveNativeStyle(pokemon, style, config);
        boolean overflowPhase = !nativePhase && RideTrainingData.canImproveOverflowStyle(pokemonEntity, style, config);
        // Stamina is the fallback phase when neither native nor overflow training can improve, and
        // it is one pool shared by all styles.
        boolean staminaPhase  = !nativePhase && !overflowPhase; // shared stamina pool

        boolean levelled = RideTrainingData.applyLevelUp(pokemonEntity, style, config);
        if (levelled) {
            // Native and overflow level-ups use the training ring particle; stamina level-ups use
            // the other one.
            spawnLevelUpParticles(pokemonEntity, !staminaPhase);
            int     trainLv   = RideTrainingData.getTrainingLevel(pokemon, style);
            int     stamLv    = RideTrainingData.getStaminaLevel(pokemon);
            String  levelInfo;
            class_124 levelColor;
            if (staminaPhase) {
                levelInfo  = "Stamina Lv." + stamLv + "/25  (all styles)";
                levelColor = class_124.field_1076;
            } else if (overflowPhase) {
                levelInfo  = "Overflow training (Lv." + trainLv + "/35 capped)";
                levelColor = class_124.field_1075;
            } else {
                levelInfo  = "Lv." + trainLv + "/35";
                levelColor = class_124.field_1060;
            }
            player.method_7353(
                class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                    .method_10852(class_2561.method_43470(pokemon.getDisplayName(false).getString()).method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470(" [" + RideTrainingData.fullStyleName(style) + "] ").method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(levelInfo).method_27692(levelColor)),
                true
            );
            // Stamina milestones are checked for the stamina phase and training milestones only
            // for the native phase; overflow checks neither, while style mastery is checked in
            // every phase.
            if (staminaPhase) {
                AchievementSystem.checkStaminaLevelMilestones(player, pokemon);
            } else if (!overflowPhase) {
                AchievementSystem.checkTrainingLevelMilestones(player, pokemon, style);
            }
            AchievementSystem.checkStyleMastery(player, pokemonEntity, style, config);
            syncTrainingData(player, pokemon);
        }
        // A false result ends the loop in tickPlayer and leaves the progress unspent.
        return levelled;
    }

    private static void checkFriendshipStaminaUnlock(class_3222 player,
                                                      PokemonEntity pokemonEntity,
                                                      Pokemon pokemon) {
        // The flag is stored on the Pokémon and set before the sound and message, so the
        // achievement fires once per Pokémon.
        if (RideTrainingData.isFriendshipStaminaUnlocked(pokemon)) return;
        RideTrainingData.setFriendshipStaminaUnlocked(pokemon);
        playRewardSound(player);
        player.method_7353(
            class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("[Achievement] ").method_27692(class_124.field_1076))
                .method_10852(class_2561.method_43470("Besties for Life! ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(pokemon.getDisplayName(false).getString()).method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470(" loves you so much it started training on pure vibes. Stamina bond training unlocked!").method_27692(class_124.field_1068)),
            false
        );
    }

    /**
     * Called every 20 ticks for each online player with that player's current quests.
     */
    public static void syncQuestData(class_3222 player, List<DailyQuest> quests) {
        ServerPlayNetworking.send(player, new QuestSyncPacket(quests));
    }

    public static void syncTrainingData(class_3222 player, Pokemon pokemon) {
        class_2487 root = pokemon.getPersistentData().method_10562(RideTrainingData.TRAINING_ROOT);
        // No packet is sent when the training root is null or method_33133 reports true.
        if (root == null || root.method_33133()) return;
        ServerPlayNetworking.send(player, new TrainingSyncPacket(pokemon.getUuid(), root.method_10553()));
    }

    /** Returns the config synced from the server if present, otherwise the locally loaded one. */
    public static RideTrainingConfig getConfig() {
        // Reading the volatile field once into a local keeps the null check and the returned value
        // consistent, even if clearSyncedConfig runs in between.
        RideTrainingConfig synced = CLIENT_SYNCED_CONFIG;
        return synced != null ? synced : INSTANCE_CONFIG;
    }

    /** Stores a config received from the server. */
    public static void applySyncedConfig(RideTrainingConfig config) {
        CLIENT_SYNCED_CONFIG = config;
    }

    /** Drops the synced config so getConfig() falls back to the local one. */
    public static void clearSyncedConfig() {
        CLIENT_SYNCED_CONFIG = null;
    }

    /**
     * Cuts stored overflow back to its limit: native plus overflow never exceeds the overflow
     * target (SPEED scaled by the species' overflowSpeedCapMultiplier). Config edits, a species
     * override or native training can lower that limit after the overflow was stored.
     */
    public static void applyOverflowOverrides(PokemonEntity pokemonEntity) {
        // Uses getConfig, so a synced config sets the limits when one is present.
        RideTrainingConfig config = getConfig();
        Pokemon pokemon = pokemonEntity.getPokemon();
        for (RidingStyle style : RidingStyle.values()) {
            if (!RideTrainingData.supportsStyle(pokemonEntity, style)) continue;
            for (RidingStat stat : config.getOverflowBoosts(style).keySet()) {
                double stored = RideTrainingData.getOverflow(pokemon, style, stat);
                if (stored <= 0.0) continue;
                // With a target of 1.5 and a native stat of 1.2 the limit is 0.3, so a stored
                // overflow of 0.5 is cut to 0.3, while 0.2 is left alone.
                double limit = RideTrainingData.getOverflowTarget(pokemon, style, stat, config)
                    - RideTrainingData.getNativeRideStat(pokemonEntity, style, stat);
                if (stored > limit) RideTrainingData.setOverflow(pokemon, style, stat, limit);
            }
        }
    }

    /** Emits a small rotating particle ring around a fully-mastered Pokémon. */
    private static void spawnMasteryAura(PokemonEntity pokemonEntity, int tick) {
        // Does nothing unless method_37908 returns a class_3218, whose method_14199 spawns the
        // particles.
        if (!(pokemonEntity.method_37908() instanceof class_3218 serverWorld)) return;
        double cx = pokemonEntity.method_23317();
        double cy = pokemonEntity.method_23318() + pokemonEntity.method_17682() * 0.5;
        double cz = pokemonEntity.method_23321();
        // The ring sits at half of method_17682 above the base, with a radius of 0.9 times
        // method_17681.
        double radius = pokemonEntity.method_17681() * 0.9;
        // Rotate the ring over time for a gentle spinning effect
        double angleOffset = (tick % 40) / 40.0 * Math.PI * 2;
        for (int i = 0; i < 3; i++) {
            double angle = angleOffset + (i / 3.0) * Math.PI * 2;
            double px = cx + Math.cos(angle) * radius;
            double pz = cz + Math.sin(angle) * radius;
            serverWorld.method_14199(class_2398.field_11207,
                px, cy, pz,
                1, 0, 0.05, 0, 0.01);
        }
    }

    /** Spawns a particle burst on level-up; the ring particle differs between training and stamina level-ups. */
    public static void spawnLevelUpParticles(PokemonEntity pokemonEntity, boolean trainingLevelUp) {
        // Both the enable flag and the world check must pass before any particle is spawned.
        if (!RideTrainingMod.getConfig().enableLevelUpParticles) return;
        if (!(pokemonEntity.method_37908() instanceof class_3218 serverWorld)) return;
        double cx = pokemonEntity.method_23317();
        double cy = pokemonEntity.method_23318() + pokemonEntity.method_17682() * 0.5;
        double cz = pokemonEntity.method_23321();
        double radius = pokemonEntity.method_17681() * 0.6;
        // Ring burst
        class_2400 orbit =
            trainingLevelUp ? class_2398.field_11207 : class_2398.field_11249;
        // Twelve ring particles are placed 30° apart at 0.6 times method_17681 from the centre.
        for (int i = 0; i < 12; i++) {
            double angle = (i / 12.0) * Math.PI * 2;
            serverWorld.method_14199(orbit,
                cx + Math.cos(angle) * radius, cy, cz + Math.sin(angle) * radius,
                1, 0, 0, 0, 0);
        }
        // Burst at centre
        serverWorld.method_14199(class_2398.field_11220,
            cx, cy + pokemonEntity.method_17682() * 0.5, cz,
            trainingLevelUp ? 20 : 30, radius * 0.4, pokemonEntity.method_17682() * 0.2, radius * 0.4, trainingLevelUp ? 0.15 : 0.25);
    }

    /** Plays the Cobblemon levelup sound at the player's position for reward feedback. */
    public static void playRewardSound(class_3222 player) {
        // Skipped when the config disables level-up sounds; otherwise it plays at the player's
        // position at volume 0.8 and pitch 1.0.
        if (!RideTrainingMod.getConfig().enableLevelUpSound) return;
        class_3414 sound = class_7923.field_41172
            .method_17966(LEVEL_UP_SOUND_ID)
            .orElse(class_3417.field_14709);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            sound, class_3419.field_15248, 0.8f, 1.0f);
    }

    /**
     * pokemonUuid is final, so switching to another Pokémon replaces the whole session;
     * consecutiveMovingTicks starts at 0.
     */
    private static final class ActiveRideSession {
        private final UUID pokemonUuid;
        private RidingStyle style;
        private class_243 lastPos;
        private int consecutiveMovingTicks;

        private ActiveRideSession(UUID pokemonUuid, RidingStyle style, class_243 lastPos) {
            this.pokemonUuid = pokemonUuid;
            this.style = style;
            this.lastPos = lastPos;
        }
    }
}
