package com.obtazo.ridetraining;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinSettings;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The stand-in host as every test meets it: the loader booted once (mixins woven by the agent, the
 * mod's entrypoints called), a server on a fresh world folder, and one joined player who is the
 * local client's connection.
 */
final class TestHost {
    static MinecraftServer server;
    static class_3222 player;
    private static final AtomicInteger NAMES = new AtomicInteger();
    private static final List<class_3222> JOINED = new ArrayList<>();

    private TestHost() {
    }

    static synchronized void start() {
        if (server != null) return;
        Path runDir = FabricLoader.getInstance().getGameDir();
        delete(runDir);
        StandInLoader.boot();
        server = new MinecraftServer();
        player = server.addPlayer("Rider");
        class_310 client = class_310.method_1551();
        client.connect();
        // Server-side tests read the server's own config; the config-sync test turns this off.
        client.setIntegratedServerRunning(true);
        client.method_1574();
        RideTrainingMod.clearSyncedConfig();
    }

    /** A remote player for the running test only; {@link #leaveJoined} takes it off after the test. */
    static class_3222 join(String name) {
        class_3222 joined = server.addRemotePlayer(name);
        JOINED.add(joined);
        return joined;
    }

    /** Every player of {@link #join} leaves, its Pokémon recalled. */
    static void leaveJoined() {
        for (class_3222 joined : JOINED) {
            Cobblemon.INSTANCE.getStorage().getParty(joined).getSlots().stream()
                .filter(p -> p != null).forEach(Pokemon::recall);
            server.removePlayer(joined);
        }
        JOINED.clear();
    }

    /** Installs a fresh default config as the server's config, in the mod instance and its static copy. */
    static RideTrainingConfig freshConfig() {
        start();
        RideTrainingConfig config = new RideTrainingConfig();
        try {
            RideTrainingMod mod = StandInLoader.entrypoints("main", RideTrainingMod.class).get(0);
            set(RideTrainingMod.class, mod, "config", config);
            set(RideTrainingMod.class, null, "INSTANCE_CONFIG", config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return config;
    }

    /** A species of its own name with the given styles (HorseSettings, BirdSettings, DolphinSettings). */
    static Species species(RidingStyle... styles) {
        Species species = new Species("Testmon" + NAMES.incrementAndGet(), ElementalType.NORMAL);
        for (RidingStyle style : styles) species.riding(style, settings(style));
        return PokemonSpecies.register(species);
    }

    static RidingBehaviourSettings settings(RidingStyle style) {
        return switch (style) {
            case LAND -> new HorseSettings().speedExpr(0.35).jumpExpr(1.0);
            case AIR -> new BirdSettings();
            case LIQUID -> new DolphinSettings();
        };
    }

    /** A new Pokémon of the species, put in the player's party and sent out next to them. */
    static PokemonEntity sendOut(class_3222 owner, Species species) {
        Pokemon pokemon = new Pokemon(species);
        Cobblemon.INSTANCE.getStorage().getParty(owner).add(pokemon);
        PokemonEntity entity = pokemon.sendOut(owner.method_51469(), owner.method_19538().method_1019(new class_243(1, 0, 0)));
        entity.method_24830(true);
        return entity;
    }

    /** A land mount of a new species, sent out and ridden by the player, moving forward. */
    static PokemonEntity mount(class_3222 rider, RidingStyle... styles) {
        PokemonEntity entity = sendOut(rider, species(styles.length == 0 ? new RidingStyle[] {RidingStyle.LAND} : styles));
        rider.method_5804(entity);
        rider.setMovementInput(new class_243(0, 0, 1));
        return entity;
    }

    /** Server and client ticks, one each per step. */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.method_3748();
            class_310.method_1551().method_1574();
        }
    }

    /** Saves and stops the server, then starts a new one on the same world folder with the player rejoined. */
    static void restart() {
        server.stop();
        server = new MinecraftServer(server.getWorldDir());
        player = server.addPlayer("Rider");
    }

    /** Leaves the party empty and the player unmounted, with no messages. */
    static void clearPlayer(class_3222 who) {
        who.method_5848();
        who.clearMessages();
        Cobblemon.INSTANCE.getStorage().getParty(who).getSlots().stream().filter(p -> p != null).toList()
            .forEach(p -> Cobblemon.INSTANCE.getStorage().getParty(who).remove(p));
    }

    private static void set(Class<?> owner, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static void delete(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> paths = Files.walk(dir)) {
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(path);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
