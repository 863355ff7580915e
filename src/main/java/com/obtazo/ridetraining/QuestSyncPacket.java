/*
 * Sends the player's daily quest list from server to client as a single NBT compound. Encoding
 * writes each quest's toNbt() into a list stored under "quests". Decoding reads that list back
 * through DailyQuest.fromNbt, and ID names the payload channel that the record reports as its
 * type.
 */
package com.obtazo.ridetraining;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Server → client packet carrying the player's current daily quests so the quest HUD can
 * render them client-side.
 */
public record QuestSyncPacket(List<DailyQuest> quests) implements class_8710 {
    public static final class_8710.class_9154<QuestSyncPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(RideTrainingMod.MOD_ID, "quest_sync"));

    public static final class_9139<class_2540, QuestSyncPacket> CODEC = class_9139.method_56438(
            (packet, buf) -> {
                class_2487 root = new class_2487();
                class_2499 list = new class_2499();
                for (DailyQuest q : packet.quests()) list.add(q.toNbt());
                root.method_10566("quests", list);
                buf.method_10794(root);
            },
            buf -> {
                class_2487 root = buf.method_10798();
                // A missing compound yields an empty list instead of failing. The type argument 10
                // is the NBT compound tag type, so only compound elements are read.
                class_2499 list = root == null ? new class_2499() : root.method_10554("quests", 10);
                List<DailyQuest> quests = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    DailyQuest q = DailyQuest.fromNbt(list.method_10602(i));
                    // Any element that fromNbt returns null for is dropped, so the decoded list
                    // can be shorter than the one sent.
                    if (q != null) quests.add(q);
                }
                return new QuestSyncPacket(quests);
            });

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
