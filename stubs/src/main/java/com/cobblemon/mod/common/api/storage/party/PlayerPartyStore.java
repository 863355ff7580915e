// Stand-in for Cobblemon's PlayerPartyStore: a player's six party slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PlayerPartyStore {
    public static final int SLOTS = 6;

    private final Pokemon[] slots = new Pokemon[SLOTS];

    public PlayerPartyStore(UUID playerId) {
    }

    /** The Pokémon in slot 0..5, or null for an empty or unknown slot. */
    public Pokemon get(int slot) {
        return slot >= 0 && slot < SLOTS ? slots[slot] : null;
    }

    /** Puts the Pokémon in the first empty slot; false when the party is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < SLOTS; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                return true;
            }
        }
        return false;
    }

    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < SLOTS; i++) {
            if (slots[i] == pokemon) {
                slots[i] = null;
                return true;
            }
        }
        return false;
    }

    /** The slots in order, empty ones as null. */
    public List<Pokemon> getSlots() {
        return new ArrayList<>(Arrays.asList(slots));
    }
}
