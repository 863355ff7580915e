// Stand-in for Minecraft's class_3222 (ServerPlayerEntity): a joined player with its server, world, network
// handler, op level, command source; records the payloads sent to it; one player per server may be the local
// client's connection (payloads to it reach ClientPlayNetworking).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    /** networkHandler */
    public class_3244 field_13987;
    private int permissionLevel;
    private boolean localClient;
    private final List<class_8710> payloads = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, offlineUuid(name), name);
        this.server = server;
    }

    /** The UUID an offline-mode server gives a name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** getServer */
    public MinecraftServer method_5682() { return server; }

    /** getServerWorld */
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    /** getCommandSource */
    public class_2168 method_5671() { return new class_2168(this, permissionLevel); }

    /** Host helper: op level (0-4). */
    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    /** Host helpers: whether this player's connection is the local client's. */
    public boolean isLocalClient() { return localClient; }
    public void setLocalClient(boolean localClient) { this.localClient = localClient; }

    /** Host helpers: the payloads sent to this player (as decoded from the wire), in order. */
    public void recordPayload(class_8710 payload) { payloads.add(payload); }
    public List<class_8710> receivedPayloads() { return Collections.unmodifiableList(payloads); }
}
