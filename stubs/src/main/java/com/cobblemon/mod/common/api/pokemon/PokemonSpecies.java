// Stand-in for Cobblemon's PokemonSpecies registry: the species known to the game, in registration order.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PokemonSpecies {
    private static final Map<String, Species> SPECIES = new LinkedHashMap<>();

    private PokemonSpecies() {
    }

    public static Collection<Species> getSpecies() {
        return Collections.unmodifiableCollection(SPECIES.values());
    }

    /** Host helper: adds (or replaces) a species under its lowercase name. */
    public static Species register(Species species) {
        SPECIES.put(species.getName().toLowerCase(Locale.ROOT), species);
        return species;
    }
}
