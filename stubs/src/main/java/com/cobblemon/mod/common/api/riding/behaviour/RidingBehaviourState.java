// Stand-in for Cobblemon's ride state base: per-entity state of one riding style (stamina 0..1, current speed).
package com.cobblemon.mod.common.api.riding.behaviour;

public class RidingBehaviourState {
    private final SidedRidingState<Float> stamina = new SidedRidingState<>(1.0F);
    /** Horizontal speed reached so far (blocks per tick), built up by acceleration. */
    public double currentSpeed;
    /** The behaviour's own vertical speed (before anything scales the returned velocity), for gravity. */
    public double verticalSpeed;

    public SidedRidingState<Float> getStamina() {
        return stamina;
    }
}
