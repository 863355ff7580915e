package com.obtazo.ridetraining;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Server-persistent record of which achievements each player has already claimed, so the
 * milestone item reward (see {@link RideTrainingConfig#achievementRewards}) is granted at most
 * once per achievement per player, across relogs and server restarts. Saved inside the
 * overworld's data storage, scoped per-player by UUID, checked via {@link #hasClaimed} before
 * granting and written via {@link #claim} after.
 */
public final class AchievementState extends class_18 {
    /**
     * Name of the saved entry. Changing it would leave previously stored claims unread.
     */
    private static final String KEY = "ridetraining_achievements";
    private static final class_18.class_8645<AchievementState> TYPE =
            new class_18.class_8645<>(AchievementState::new, (nbt, registryLookup) -> fromNbt(nbt), null);

    /**
     * A set per player, so claiming the same achievement twice stores it only once.
     */
    private final Map<UUID, Set<String>> claimed = new HashMap<>();

    public boolean hasClaimed(UUID playerUuid, String achievementId) {
        Set<String> set = claimed.get(playerUuid);
        return set != null && set.contains(achievementId);
    }

    public void claim(UUID playerUuid, String achievementId) {
        claimed.computeIfAbsent(playerUuid, k -> new HashSet<>()).add(achievementId);
        // Called after every add so that the new claim is included in the saved data.
        method_80();
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2487 players = new class_2487();
        for (Map.Entry<UUID, Set<String>> entry : claimed.entrySet()) {
            class_2499 list = new class_2499();
            for (String id : entry.getValue()) {
                list.add(class_2519.method_23256(id));
            }
            // Each player is stored under their UUID string, holding a list of claimed ids as
            // string tags.
            players.method_10566(entry.getKey().toString(), list);
        }
        nbt.method_10566("players", players);
        return nbt;
    }

    private static AchievementState fromNbt(class_2487 nbt) {
        AchievementState state = new AchievementState();
        class_2487 players = nbt.method_10562("players");
        for (String uuidStr : players.method_10541()) {
            try {
                // A key that is not a valid UUID throws here. Only that player's claims are
                // skipped; the others still load.
                UUID uuid = UUID.fromString(uuidStr);
                // 8 is the NBT string tag type
                class_2499 list = players.method_10554(uuidStr, 8);
                Set<String> set = new HashSet<>();
                for (int i = 0; i < list.size(); i++) {
                    set.add(list.method_10608(i));
                }
                state.claimed.put(uuid, set);
            } catch (IllegalArgumentException ignored) {
                // Malformed UUID key, skip
            }
        }
        return state;
    }

    /** Stored in the overworld's persistent state storage. */
    public static AchievementState get(MinecraftServer server) {
        // Always the overworld's storage, so claims are the same whichever dimension the player is
        // in.
        class_26 manager = server.method_30002().method_17983();
        return manager.method_17924(TYPE, KEY);
    }
}
