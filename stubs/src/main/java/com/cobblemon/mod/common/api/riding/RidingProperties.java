// Stand-in for Cobblemon's RidingProperties: a form's riding behaviours, one settings object per style.
package com.cobblemon.mod.common.api.riding;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class RidingProperties {
    private final Map<RidingStyle, RidingBehaviourSettings> behaviours = new EnumMap<>(RidingStyle.class);

    public RidingProperties with(RidingStyle style, RidingBehaviourSettings settings) {
        behaviours.put(style, settings);
        return this;
    }

    public Map<RidingStyle, RidingBehaviourSettings> getBehaviours() {
        return Collections.unmodifiableMap(behaviours);
    }
}
