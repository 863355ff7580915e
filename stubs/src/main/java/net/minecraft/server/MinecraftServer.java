// Stand-in for Minecraft's MinecraftServer: one overworld, its players, world time, commands and saved data.
// new MinecraftServer(worldDir) reads the level time and builds the command dispatcher (firing
// CommandRegistrationCallback); addPlayer joins a player (firing ServerPlayConnectionEvents.JOIN); method_3748 (tick) advances
// time, ticks every entity and fires ServerTickEvents.END_SERVER_TICK; save()/stop() write the persistent states
// and the level time so a new server on the same folder reads them back.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5455;
import net.minecraft.class_7157;

public class MinecraftServer {

    private final Path worldDir;
    private final class_5455 registries = class_5455.standin();
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager;
    private int ticks;
    private boolean stopped;

    /** A server on the default world folder, <runDir>/world. */
    public MinecraftServer() {
        this(FabricLoader.getInstance().getGameDir().resolve("world"));
    }

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir.toAbsolutePath();
        this.overworld = new class_3218(new class_26(this.worldDir.resolve("data"), registries), registries);
        overworld.setTime(readLevelTime());
        this.commandManager = new class_2170(class_2170.class_5364.field_25421, new class_7157());
    }

    public Path getWorldDir() { return worldDir; }

    /** getPlayerManager */
    public class_3324 method_3760() { return playerManager; }

    /** getWorlds */
    public Iterable<class_3218> method_3738() { return List.of(overworld); }

    /** getOverworld */
    public class_3218 method_30002() { return overworld; }

    // --- players -----------------------------------------------------------------------------------------

    /** Joins a player at (0, 64, 0) in the overworld. The first player joined while no local client player is
     *  connected becomes the local client's connection. Fires ServerPlayConnectionEvents.JOIN. */
    public class_3222 addPlayer(String name) {
        boolean hasLocal = false;
        for (class_3222 p : playerManager.method_14571()) hasLocal |= p.isLocalClient();
        return join(name, !hasLocal);
    }

    /** Joins a player whose client is elsewhere (its payloads are recorded only). */
    public class_3222 addRemotePlayer(String name) {
        return join(name, false);
    }

    private class_3222 join(String name, boolean local) {
        if (stopped) throw new IllegalStateException("server stopped");
        if (playerManager.method_14566(name) != null) throw new IllegalStateException(name + " is already joined");
        class_3222 player = new class_3222(this, overworld, name);
        player.setLocalClient(local);
        player.method_5814(0.0, 64.0, 0.0);
        player.method_24830(true);
        overworld.method_8649(player);
        class_3324.addPlayer(playerManager, player);
        class_3244 handler = new class_3244(this, player);
        PacketSender sender = new PacketSender() {};
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, sender, this);
        return player;
    }

    /** Disconnects a player: it leaves its vehicle and the world. */
    public void removePlayer(class_3222 player) {
        class_3324.removePlayer(playerManager, player);
        player.method_31472();
    }

    // --- ticking and commands -----------------------------------------------------------------------------

    /** One server tick: world time +1, every entity ticks, then END_SERVER_TICK. */
    public void method_3748() {
        if (stopped) throw new IllegalStateException("server stopped");
        ticks++;
        for (class_3218 world : method_3738()) world.tickEntities();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void runTicks(int count) {
        for (int i = 0; i < count; i++) method_3748();
    }

    /** Runs a typed command line (slash optional) as the player, with the player's op level. Refusals and
     *  failures go to the player's chat; returns the command's result, 0 when refused. */
    public int runCommand(class_3222 player, String line) {
        class_2168 source = player.method_5671();
        return commandManager.method_44252(source, line);
    }

    // --- saving -----------------------------------------------------------------------------------------------

    /** Writes the dirty persistent states and the level time. */
    public void save() {
        for (class_3218 world : method_3738()) world.method_17983().method_17916();
        class_2487 data = new class_2487();
        data.method_10544("Time", overworld.method_8510());
        class_2487 root = new class_2487();
        root.method_10566("Data", data);
        try {
            class_2507.writeCompressed(root, worldDir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Saves, then stops. */
    public void stop() {
        if (stopped) return;
        save();
        stopped = true;
    }

    private long readLevelTime() {
        Path file = worldDir.resolve("level.dat");
        if (!Files.isRegularFile(file)) return 0L;
        try {
            return class_2507.readCompressed(file).method_10562("Data").method_10537("Time");
        } catch (IOException e) {
            System.err.println("[stand-in] Could not read " + file + ": " + e);
            return 0L;
        }
    }
}
