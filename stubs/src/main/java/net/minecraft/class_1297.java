// Stand-in for Minecraft's class_1297 (Entity): world, UUID, position, velocity, water/ground flags set by the
// host, size, vehicle and passengers, age in ticks (field_6012, counted by method_5773), air supply and a random.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class class_1297 {
    /** age in ticks */
    public int field_6012;

    protected class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private boolean touchingWater, submergedInWater, onGround;
    private float width = 0.6f, height = 1.8f;
    private float yaw;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private int air = 300;
    private boolean removed;
    protected final class_5819 random = class_5819.method_43049(uuid.getLeastSignificantBits());

    public class_1297(class_1937 world) {
        this.world = world;
    }

    /** tick: advances the entity by one tick. */
    public void method_5773() {
        field_6012++;
    }

    // --- world, identity --------------------------------------------------------------------------

    /** getWorld */
    public class_1937 method_37908() { return world; }

    /** Host: set by class_1937.method_8649 (spawnEntity). */
    void setWorld(class_1937 world) { this.world = world; }

    /** getUuid / setUuid */
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(getClass().getSimpleName());
    }

    /** getRandom */
    public class_5819 method_59922() { return random; }

    /** isRemoved / discard */
    public boolean method_31481() { return removed; }
    public void method_31472() {
        if (removed) return;
        method_5848();
        for (class_1297 p : new ArrayList<>(passengers)) p.method_5848();
        removed = true;
        if (world != null) world.removeEntity(this);
    }

    // --- position, velocity, size -----------------------------------------------------------------

    /** getPos */
    public class_243 method_19538() { return new class_243(x, y, z); }
    /** getX / getY / getZ */
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /** setPosition(x, y, z) */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getVelocity / setVelocity */
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    /** getYaw / setYaw (degrees) */
    public float method_36454() { return yaw; }

    /** getWidth / getHeight */
    public float method_17681() { return width; }
    public float method_17682() { return height; }
    public void setDimensions(float width, float height) { this.width = width; this.height = height; }

    // --- environment flags (set by the host) ------------------------------------------------------

    /** isTouchingWater */
    public boolean method_5799() { return touchingWater; }
    /** isSubmergedInWater */
    public boolean method_5869() { return submergedInWater; }
    /** isOnGround / setOnGround */
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }

    public void setTouchingWater(boolean touchingWater) {
        this.touchingWater = touchingWater;
        if (!touchingWater) this.submergedInWater = false;
    }

    /** Submerged implies touching water. */
    public void setSubmergedInWater(boolean submerged) {
        this.submergedInWater = submerged;
        if (submerged) this.touchingWater = true;
    }

    // --- air ---------------------------------------------------------------------------------------

    /** getAir / setAir / getMaxAir */
    public int method_5669() { return air; }
    public void method_5855(int air) { this.air = air; }
    public int method_5748() { return 300; }

    // --- riding --------------------------------------------------------------------------------------

    /** getVehicle */
    public class_1297 method_5854() { return vehicle; }
    /** getPassengerList */
    public List<class_1297> method_5685() { return Collections.unmodifiableList(passengers); }

    /** startRiding: leaves any current vehicle, becomes a passenger of the given one */
    public boolean method_5804(class_1297 entity) {
        if (entity == this || entity == null || entity.removed || removed) return false;
        for (class_1297 v = entity; v != null; v = v.vehicle) if (v == this) return false;
        if (vehicle != null) method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        entity.method_5865(this);
        return true;
    }

    /** stopRiding */
    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** updatePassengerPosition: the passenger sits on top of this entity */
    public void method_5865(class_1297 passenger) {
        passenger.method_5814(x, y + height, z);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "' at " + method_19538() + "]";
    }
}
