// Stand-in for Cobblemon's TechnicalMachines (Kotlin object → INSTANCE): the known TMs by id, a few of them.
package com.cobblemon.mod.common.api.tms;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class TechnicalMachines {
    public static final TechnicalMachines INSTANCE = new TechnicalMachines();

    private final Map<class_2960, TechnicalMachine> tmMap = new LinkedHashMap<>();

    private TechnicalMachines() {
        register("surf");
        register("fly");
        register("waterfall");
        register("strength");
        register("dig");
    }

    /** Host helper: adds a TM for the move, under cobblemon:tm_<move>. */
    public TechnicalMachine register(String moveName) {
        TechnicalMachine tm = new TechnicalMachine(class_2960.method_60655("cobblemon", "tm_" + moveName));
        tmMap.put(tm.getId(), tm);
        return tm;
    }

    public Map<class_2960, TechnicalMachine> getTmMap() {
        return tmMap;
    }
}
