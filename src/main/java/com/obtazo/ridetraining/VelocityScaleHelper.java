package com.obtazo.ridetraining;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.client.storage.ClientStorageManager;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Resolves the {@link Pokemon} behind a ridden entity, preferring the
 * client party's synced copy when running on the client.
 */
public final class VelocityScaleHelper {

    private VelocityScaleHelper() {}

    /**
     * Resolve a {@link Pokemon} via the client's storage if available,
     * otherwise fall back to the entity's own snapshot
     * ({@link PokemonEntity#getPokemon()}). The client lookup only runs
     * on {@code EnvType.CLIENT}.
     */
    public static Pokemon resolveClientPokemon(PokemonEntity vehicle) {
        // Client classes are only touched on EnvType.CLIENT, so a dedicated server never reaches
        // CobblemonClient.
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            return resolveClient(vehicle);
        }
        return vehicle.getPokemon();
    }

    /**
     * Looks up the synced party copy by UUID. Called only on
     * {@code EnvType.CLIENT}.
     */
    private static Pokemon resolveClient(PokemonEntity vehicle) {
        // Catches Exception only, so Errors still propagate. Every failing or null step falls back
        // to the entity's own Pokemon.
        try {
            CobblemonClient client =
                CobblemonClient.INSTANCE;
            if (client == null) return vehicle.getPokemon();
            ClientStorageManager storage =
                client.getStorage();
            if (storage == null) return vehicle.getPokemon();
            ClientParty party =
                storage.getParty();
            if (party == null) return vehicle.getPokemon();
            // The UUID comes from the entity's snapshot. The party copy is preferred because
            // TrainingSyncClient writes training data onto it.
            UUID uuid = vehicle.getPokemon().getUuid();
            Pokemon synced = party.findByUUID(uuid);
            return synced != null ? synced : vehicle.getPokemon();
        } catch (Exception e) {
            // Degrade to the entity's snapshot rather than failing.
            return vehicle.getPokemon();
        }
    }
}
