// Stand-in for Minecraft's class_746 (ClientPlayerEntity): the client's own player while connected to a world.
package net.minecraft;

import java.util.UUID;

public class class_746 {
    private final String name;
    private final UUID uuid;

    public class_746(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() { return name; }
    public UUID getUuid() { return uuid; }
}
