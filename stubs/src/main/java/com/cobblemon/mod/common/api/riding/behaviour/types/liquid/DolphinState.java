// Stand-in for Cobblemon's DolphinState: the dolphin behaviour's per-entity ride state (stamina, speed).
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;

public class DolphinState extends RidingBehaviourState {
}
