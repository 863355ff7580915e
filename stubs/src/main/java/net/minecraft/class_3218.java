// Stand-in for Minecraft's class_3218 (ServerWorld): its persistent state manager, players, and a record
// of the particles spawned.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_3218 extends class_1937 {
    /** One spawnParticles call, as recorded by method_14199. */
    public record ParticleRecord(class_2394 particle, double x, double y, double z, int count,
                                 double deltaX, double deltaY, double deltaZ, double speed) {
        @Override
        public String toString() {
            return String.format(java.util.Locale.ROOT, "%s x%d at (%.2f, %.2f, %.2f)", particle.standinId(), count, x, y, z);
        }
    }

    private final class_26 stateManager;
    private final List<ParticleRecord> particles = new ArrayList<>();

    public class_3218(class_26 stateManager, class_5455 registries) {
        super(false, registries);
        this.stateManager = stateManager;
    }

    /** getPersistentStateManager */
    public class_26 method_17983() { return stateManager; }

    /** iterateEntities */
    public Iterable<class_1297> method_27909() { return entities(); }

    /** getPlayers */
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_3222) players.add((class_3222) e);
        return players;
    }

    /** spawnParticles: recorded; returns the number of players it reaches */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double deltaX, double deltaY, double deltaZ, double speed) {
        particles.add(new ParticleRecord(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed));
        return method_18456().size();
    }

    /** Host helper: every particle spawn, in order. */
    public List<ParticleRecord> spawnedParticles() {
        return Collections.unmodifiableList(particles);
    }
}
