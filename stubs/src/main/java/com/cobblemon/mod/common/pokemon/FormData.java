// Stand-in for Cobblemon's FormData: one form of a species (types, riding properties).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;

public class FormData {
    private final List<ElementalType> types;
    private final RidingProperties riding;

    public FormData(List<ElementalType> types, RidingProperties riding) {
        this.types = List.copyOf(types);
        this.riding = riding;
    }

    public List<ElementalType> getTypes() {
        return types;
    }

    public RidingProperties getRiding() {
        return riding;
    }
}
