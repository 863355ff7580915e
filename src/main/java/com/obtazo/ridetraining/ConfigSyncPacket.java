/*
 * Network payload carrying the whole ride-training config as one JSON string, identified as
 * "config_sync" under the mod id.
 */
package com.obtazo.ridetraining;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ConfigSyncPacket(String configJson) implements class_8710 {

    public static final class_8710.class_9154<ConfigSyncPacket> ID =
        new class_8710.class_9154<>(class_2960.method_60655(RideTrainingMod.MOD_ID, "config_sync"));

    /**
     * The codec writes the single string and reads one string back, so writer and reader must stay
     * in step.
     */
    public static final class_9139<class_2540, ConfigSyncPacket> CODEC =
        class_9139.method_56438(
            (packet, buf) -> buf.method_10814(packet.configJson),
            buf -> new ConfigSyncPacket(buf.method_19772())
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
