package com.obtazo.ridetraining;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2487;

/**
 * Client half of the training sync: receives {@link TrainingSyncPacket}s and
 * writes the training NBT onto the client party's matching {@link Pokemon},
 * located by UUID via {@link ClientParty#findByUUID}.
 */
@Environment(EnvType.CLIENT)
public final class TrainingSyncClient {

    private TrainingSyncClient() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(TrainingSyncPacket.ID, (payload, context) -> {
            // UUID and NBT are read from the payload here, before the work moves to the client
            // thread.
            UUID uuid = payload.pokemonUuid();
            class_2487 data = payload.trainingData();

            // Apply the update on the main client thread rather than the
            // networking thread the packet arrives on.
            context.client().execute(() -> {
                ClientParty party = CobblemonClient.INSTANCE.getStorage().getParty();
                // Updates that arrive while the party is missing, or for a Pokemon that is not in
                // it, are dropped rather than queued.
                if (party == null) return; // world/storage not ready yet
                Pokemon pokemon = party.findByUUID(uuid);
                if (pokemon == null) return; // not in the client's party
                // Stored under the same compound name the server reads it from for TrainingSyncPacket.
                pokemon.getPersistentData().method_10566(RideTrainingData.TRAINING_ROOT, data.method_10553());
            });
        });
    }
}
