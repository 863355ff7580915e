// Stand-in for Cobblemon's SidedRidingState: one value of a ride state (stamina and the like).
package com.cobblemon.mod.common.api.riding.behaviour;

public class SidedRidingState<T> {
    private T value;

    public SidedRidingState(T initial) {
        this.value = initial;
    }

    public T get() {
        return value;
    }

    /** Stores the value; {@code forced} (send it on at once) changes nothing in one JVM. */
    public void set(T value, boolean forced) {
        this.value = value;
    }
}
