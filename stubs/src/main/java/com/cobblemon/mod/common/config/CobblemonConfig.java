// Stand-in for Cobblemon's config: only the friendship cap.
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    public int maxPokemonFriendship = 255;

    public int getMaxPokemonFriendship() {
        return maxPokemonFriendship;
    }
}
