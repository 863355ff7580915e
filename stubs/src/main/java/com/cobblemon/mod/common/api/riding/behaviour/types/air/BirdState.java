// Stand-in for Cobblemon's BirdState: the bird behaviour's per-entity ride state (stamina, speed).
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;

public class BirdState extends RidingBehaviourState {
}
