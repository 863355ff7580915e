/*
 * Bundles one Pokemon's UUID with its training compound under the ID key. CODEC writes the UUID
 * and then the compound, and reads them back in that same order. method_56479 returns ID so that
 * the payload can be matched to its registered type.
 */
package com.obtazo.ridetraining;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * S2C payload carrying a Pokemon's UUID plus a copy of its full
 * {@code "ridetraining"} NBT compound.
 */
public record TrainingSyncPacket(UUID pokemonUuid, class_2487 trainingData)
        implements class_8710 {

    public static final class_8710.class_9154<TrainingSyncPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(RideTrainingMod.MOD_ID, "training_sync"));

    /**
     * The read side must mirror the write order, UUID first and then compound; changing either
     * side alone would misread the buffer.
     */
    public static final class_9139<class_2540, TrainingSyncPacket> CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.method_10797(packet.pokemonUuid());
                buf.method_10794(packet.trainingData());
            },
            buf -> new TrainingSyncPacket(buf.method_10790(), buf.method_10798()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
