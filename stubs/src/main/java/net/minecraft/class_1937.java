// Stand-in for Minecraft's class_1937 (World): client or server side, time in ticks, data-driven registries,
// the entities in it, and playing sounds (which this stand-in does not record).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_1937 {
    private final boolean client;
    private final class_5455 registries;
    private long time;
    private final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean client, class_5455 registries) {
        this.client = client;
        this.registries = registries;
    }

    /** isClient */
    public boolean method_8608() { return client; }

    /** getTime */
    public long method_8510() { return time; }
    public void setTime(long time) { this.time = time; }

    /** getRegistryManager */
    public class_5455 method_30349() { return registries; }

    /** spawnEntity: puts the entity into this world */
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481()) return false;
        if (entity.method_37908() != null && entity.method_37908() != this) entity.method_37908().removeEntity(entity);
        entity.setWorld(this);
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    /** Host helper: the entities in this world, in spawn order. */
    public List<class_1297> entities() {
        return Collections.unmodifiableList(new ArrayList<>(entities));
    }

    /** playSound: not recorded */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
    }

    /** Host helper: one world tick of entities: time advances, each entity not riding ticks, then its passengers
     *  (each ticked and placed on its vehicle). */
    public void tickEntities() {
        time++;
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (entity.method_31481() || entity.method_5854() != null) continue;
            entity.method_5773();
            tickPassengers(entity);
        }
    }

    private void tickPassengers(class_1297 vehicle) {
        for (class_1297 passenger : new ArrayList<>(vehicle.method_5685())) {
            if (passenger.method_31481() || passenger.method_5854() != vehicle) continue;
            passenger.method_5773();
            if (passenger.method_5854() == vehicle) vehicle.method_5865(passenger);
            tickPassengers(passenger);
        }
    }
}
