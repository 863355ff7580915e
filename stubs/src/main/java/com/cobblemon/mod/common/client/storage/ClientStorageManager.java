// Stand-in for Cobblemon's ClientStorageManager: holds the client party, filled from the server's party.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

public class ClientStorageManager {
    private ClientParty party;

    /** The client party, or null before the first sync. */
    public ClientParty getParty() {
        return party;
    }

    /** Host helper (the party sync): the client gets its own copy of every Pokémon in the server party. */
    public ClientParty syncParty(PlayerPartyStore serverParty) {
        List<Pokemon> copies = new ArrayList<>();
        for (Pokemon pokemon : serverParty.getSlots()) copies.add(pokemon == null ? null : pokemon.copy());
        party = new ClientParty(copies);
        return party;
    }
}
