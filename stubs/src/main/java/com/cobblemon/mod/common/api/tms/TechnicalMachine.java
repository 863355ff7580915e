// Stand-in for Cobblemon's TechnicalMachine: a TM teaching one move, given out as a technical_machine item.
package com.cobblemon.mod.common.api.tms;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class TechnicalMachine {
    private final class_2960 id;

    public TechnicalMachine(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    /** One cobblemon:technical_machine item, or null when that item is not registered. */
    public class_1799 createItemStack() {
        class_1792 item = class_7923.field_41178.method_17966(class_2960.method_60655("cobblemon", "technical_machine")).orElse(null);
        return item == null ? null : new class_1799(item, 1);
    }
}
