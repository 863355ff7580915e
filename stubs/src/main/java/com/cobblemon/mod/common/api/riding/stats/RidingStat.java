// Stand-in for Cobblemon's RidingStat: the five ride stats that boosts and behaviour ranges are keyed by.
package com.cobblemon.mod.common.api.riding.stats;

public enum RidingStat {
    ACCELERATION, SKILL, SPEED, STAMINA, JUMP
}
