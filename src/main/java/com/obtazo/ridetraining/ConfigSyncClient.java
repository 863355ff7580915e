/*
 * Registers client handlers that replace the active config with JSON received from the server, and
 * clear that synced config on every disconnect.
 */
package com.obtazo.ridetraining;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class ConfigSyncClient {

    private ConfigSyncClient() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(ConfigSyncPacket.ID, (packet, context) ->
            context.client().execute(() -> {
                if (class_310.method_1551().method_1496()) return;
                RideTrainingMod.applySyncedConfig(RideTrainingConfig.fromJson(packet.configJson()));
            })
        );
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
            RideTrainingMod.clearSyncedConfig()
        );
    }
}
