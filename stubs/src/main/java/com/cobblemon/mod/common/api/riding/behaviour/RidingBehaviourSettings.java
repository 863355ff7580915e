// Stand-in for Cobblemon's RidingBehaviourSettings: per-stat ranges read by the ride boost, and the ride
// loop hooks each style's settings hands to its behaviour.
package com.cobblemon.mod.common.api.riding.behaviour;

import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_243;

public abstract class RidingBehaviourSettings {
    private final Map<RidingStat, float[]> ranges = new EnumMap<>(RidingStat.class);

    protected RidingBehaviourSettings() {
        // Defaults; speed and acceleration in blocks per tick, stamina in seconds, jump as launch speed.
        range(RidingStat.SPEED, 0.2F, 0.6F);
        range(RidingStat.ACCELERATION, 0.02F, 0.1F);
        range(RidingStat.SKILL, 0.0F, 1.0F);
        range(RidingStat.STAMINA, 30.0F, 120.0F);
        range(RidingStat.JUMP, 0.4F, 1.0F);
    }

    /** Sets the stat's value at boost 0 ({@code min}) and at the full boost {@link Pokemon#MAX_RIDE_BOOST} ({@code max}). */
    public RidingBehaviourSettings range(RidingStat stat, float min, float max) {
        ranges.put(stat, new float[]{min, max});
        return this;
    }

    /** The stat's value for the given boost: the range read at boost / MAX_RIDE_BOOST (clamped to 0..1). */
    public float calculate(RidingStat stat, float boost) {
        float[] range = ranges.get(stat);
        if (range == null) return 0.0F;
        float t = Math.max(0.0F, Math.min(1.0F, boost / Pokemon.MAX_RIDE_BOOST));
        return range[0] + (range[1] - range[0]) * t;
    }

    /** The stat for the vehicle's own boost. */
    public float stat(RidingStat stat, PokemonEntity vehicle) {
        return calculate(stat, vehicle.getPokemon().getRideBoost(stat));
    }

    /** Per-tick stamina drain for a full bar lasting the STAMINA stat in seconds (0 when that is not positive). */
    public static float drainPerTick(double staminaSeconds) {
        return staminaSeconds > 0.0 ? (float) (1.0 / (staminaSeconds * 20.0)) : 0.0F;
    }

    /** Shared by the behaviours' stamina ticks: drains the bar by {@code drainRate} while {@code draining}, else refills twice as fast. */
    public static void drainOrRefill(RidingBehaviourState state, float drainRate, boolean draining) {
        SidedRidingState<Float> stamina = state.getStamina();
        float current = stamina.get();
        stamina.set(draining ? Math.max(0.0F, current - drainRate) : Math.min(1.0F, current + drainRate * 2.0F), false);
    }

    /**
     * Shared by the behaviours: moves the state's current speed toward {@code topSpeed} times the input's
     * horizontal strength (40% of it once stamina has run out) by at most {@code acceleration}, and returns
     * the horizontal velocity along the input (x sideways, z forward), turned by the driver's yaw.
     */
    public static class_243 steer(RidingBehaviourState state, class_1657 driver, class_243 input, double topSpeed, double acceleration) {
        double length = Math.sqrt(input.field_1352 * input.field_1352 + input.field_1350 * input.field_1350);
        double strength = Math.min(1.0, length);
        double target = topSpeed * strength * (state.getStamina().get() <= 0.0F ? 0.4 : 1.0);
        double speed = state.currentSpeed;
        speed = speed < target ? Math.min(target, speed + acceleration) : Math.max(target, speed - acceleration);
        state.currentSpeed = speed;
        if (strength <= 0.0 || speed <= 0.0) return new class_243(0.0, 0.0, 0.0);
        double yaw = Math.toRadians(driver.method_36454());
        double dx = input.field_1352 / length, dz = input.field_1350 / length;
        double x = dx * Math.cos(yaw) - dz * Math.sin(yaw);
        double z = dz * Math.cos(yaw) + dx * Math.sin(yaw);
        return new class_243(x * speed, 0.0, z * speed);
    }

    // The ride loop's hooks: a new state, then per tick the behaviour's velocity and its stamina tick.
    public abstract RidingBehaviourState createState();

    public abstract class_243 rideVelocity(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver, class_243 input);

    public abstract void rideStamina(RidingBehaviourState state, PokemonEntity vehicle, class_1657 driver);
}
