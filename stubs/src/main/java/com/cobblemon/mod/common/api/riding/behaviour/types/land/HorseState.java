// Stand-in for Cobblemon's HorseState: the horse behaviour's per-entity ride state (stamina, speed).
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;

public class HorseState extends RidingBehaviourState {
}
