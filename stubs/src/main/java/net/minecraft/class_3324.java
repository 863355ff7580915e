// Stand-in for Minecraft's class_3324 (PlayerManager): the joined players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** getPlayerList (a snapshot) */
    public List<class_3222> method_14571() {
        // Returns an unmodifiable copy, unlike Minecraft, whose getPlayerList hands back the live
        // player list.
        return List.copyOf(players);
    }

    /** getPlayer(uuid) */
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    /** getPlayer(name) */
    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_5477().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    void add(class_3222 player) { players.add(player); }
    void remove(class_3222 player) { players.remove(player); }

    /** Host access for MinecraftServer (another package). */
    public static void addPlayer(class_3324 manager, class_3222 player) { manager.add(player); }
    public static void removePlayer(class_3324 manager, class_3222 player) { manager.remove(player); }
}
