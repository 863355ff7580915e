/*
 * Holds one daily riding quest for a specific Pokémon and riding style. It stores a distance or
 * amount target, mutable progress, a completed flag, and an item reward. The public constructors
 * create fresh quests with zero progress. The private constructor rebuilds saved quests for
 * fromNbt. toNbt and fromNbt round-trip every field through an NBT compound using matching keys.
 * fromNbt fills in a default reward for data saved without reward keys. progressPercent reports
 * completion capped at 100.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.api.riding.RidingStyle;

import java.util.UUID;

import net.minecraft.class_2487;

public final class DailyQuest {

    public final QuestType type;
    public final UUID      pokemonUuid;
    public final String    pokemonName;
    public final RidingStyle style;
    public final double    target;
    /**
     * progress and completed are the only mutable fields. Code holding the quest updates them
     * directly.
     */
    public double          progress;
    public boolean         completed;
    public final String    rewardItemId;
    public final int       rewardCount;

    public DailyQuest(QuestType type, UUID pokemonUuid, String pokemonName,
                      RidingStyle style, double target, String rewardItemId, int rewardCount) {
        this.type        = type;
        this.pokemonUuid = pokemonUuid;
        this.pokemonName = pokemonName;
        this.style       = style;
        this.target      = target;
        this.progress    = 0;
        this.completed   = false;
        this.rewardItemId = rewardItemId;
        this.rewardCount  = rewardCount;
    }

    /**
     * Convenience form that unpacks a Reward record into the item id and count.
     */
    public DailyQuest(QuestType type, UUID pokemonUuid, String pokemonName,
                      RidingStyle style, double target, Reward reward) {
        this(type, pokemonUuid, pokemonName, style, target, reward.itemId(), reward.count());
    }

    /**
     * Used by fromNbt to restore saved progress and completion instead of starting from zero.
     */
    private DailyQuest(QuestType type, UUID pokemonUuid, String pokemonName,
                       RidingStyle style, double target, double progress,
                       boolean completed, String rewardItemId, int rewardCount) {
        this.type        = type;
        this.pokemonUuid = pokemonUuid;
        this.pokemonName = pokemonName;
        this.style       = style;
        this.target      = target;
        this.progress    = progress;
        this.completed   = completed;
        this.rewardItemId = rewardItemId;
        this.rewardCount  = rewardCount;
    }

    /**
     * Enums are stored by name and the UUID as a string. The key names here must match those read
     * in fromNbt.
     */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("type",        type.name());
        nbt.method_10582("pokemonUuid", pokemonUuid.toString());
        nbt.method_10582("pokemonName", pokemonName);
        nbt.method_10582("style",       style.name());
        nbt.method_10549("target",      target);
        nbt.method_10549("progress",    progress);
        nbt.method_10556("completed",   completed);
        nbt.method_10582("rewardItemId", rewardItemId);
        nbt.method_10569("rewardCount", rewardCount);
        return nbt;
    }

    public static DailyQuest fromNbt(class_2487 nbt) {
        try {
            // A name not present in QuestType or RidingStyle makes valueOf throw, as does a
            // malformed UUID string. Either is caught below.
            QuestType  type        = QuestType.valueOf(nbt.method_10558("type"));
            UUID       pokemonUuid = UUID.fromString(nbt.method_10558("pokemonUuid"));
            String     pokemonName = nbt.method_10558("pokemonName");
            RidingStyle style      = RidingStyle.valueOf(nbt.method_10558("style"));
            double     target      = nbt.method_10574("target");
            double     progress    = nbt.method_10574("progress");
            boolean    completed   = nbt.method_10577("completed");
            // Data without reward keys defaults to one riding upgrade.
            String     rewardItemId = nbt.method_10545("rewardItemId") ? nbt.method_10558("rewardItemId") : "ridetraining:riding_upgrade";
            int        rewardCount  = nbt.method_10545("rewardCount") ? nbt.method_10550("rewardCount") : 1;
            return new DailyQuest(type, pokemonUuid, pokemonName, style, target, progress, completed, rewardItemId, rewardCount);
        } catch (Exception e) {
            // Any read failure gives null rather than a partial quest, so callers must handle
            // null.
            return null;
        }
    }

    public double progressPercent() {
        // A target of zero or less counts as complete. Otherwise the result is capped at 100, so
        // progress 150 of 200 gives 75 and progress 300 of 200 gives 100.
        return target <= 0 ? 100 : Math.min(100, progress / target * 100);
    }

    /**
     * Pairs an item id with its count for the second constructor.
     */
    public record Reward(String itemId, int count) {}
}
