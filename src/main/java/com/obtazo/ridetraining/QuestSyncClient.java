package com.obtazo.ridetraining;

import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/** Client-side cache of the player's current daily quests, rendered by {@link QuestOverlayHud}.
 *  Updated whenever {@link QuestSyncPacket} arrives from the server. */
@Environment(EnvType.CLIENT)
public final class QuestSyncClient {
    private static List<DailyQuest> cachedQuests = Collections.emptyList();

    private QuestSyncClient() {}

    /**
     * The receiver may run off the client thread. The swap is handed to the client thread so
     * render reads one consistent list.
     */
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(QuestSyncPacket.ID, (packet, context) -> {
            List<DailyQuest> quests = packet.quests();
            // The list is replaced wholesale rather than mutated. Callers of getQuests get the
            // shared list and must not modify it.
            context.client().execute(() -> cachedQuests = quests);
        });
    }

    public static List<DailyQuest> getQuests() {
        return cachedQuests;
    }
}
