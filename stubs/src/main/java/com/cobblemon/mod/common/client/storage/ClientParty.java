// Stand-in for Cobblemon's ClientParty: the client's own copies of the player's six party slots.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClientParty {
    private final List<Pokemon> slots = new ArrayList<>();

    public ClientParty(List<Pokemon> slots) {
        this.slots.addAll(slots);
    }

    public Pokemon findByUUID(UUID uuid) {
        for (Pokemon pokemon : slots) {
            if (pokemon != null && pokemon.getUuid().equals(uuid)) return pokemon;
        }
        return null;
    }
}
