// Stand-in for Cobblemon's Species: a name and its standard form; riding behaviours are added per style.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;

public class Species {
    private final String name;
    private final FormData standardForm;

    public Species(String name, ElementalType... types) {
        this.name = name;
        this.standardForm = new FormData(List.of(types), new RidingProperties());
    }

    /** Host helper: gives the standard form a riding behaviour for the style. */
    public Species riding(RidingStyle style, RidingBehaviourSettings settings) {
        standardForm.getRiding().with(style, settings);
        return this;
    }

    public String getName() {
        return name;
    }

    public FormData getStandardForm() {
        return standardForm;
    }

    public RidingProperties getRiding() {
        return standardForm.getRiding();
    }

    @Override
    public String toString() {
        return name;
    }
}
