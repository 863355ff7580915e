// Stand-in for starting the game: plays the host's part of one short session and no more. Boots the loader
// (mixins woven by the agent, then the entrypoints), starts a server on <runDir>/world with one joined player,
// spawns a rideable Pokémon and mounts it, rides it forward, runs one /ridetraining command, prints the player's
// chat and action-bar lines, then saves and stops. Run: mvn -B -q process-classes exec:exec
package net.fabricmc.loader.impl;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class StartExample {
    private static final int RIDE_TICKS = 1800;
    private static final int REPORT_EVERY = 300;

    private StartExample() {
    }

    public static void main(String[] args) {
        StandInLoader.boot();

        Path world = FabricLoader.getInstance().getGameDir().resolve("world");
        MinecraftServer server = new MinecraftServer(world);
        class_3222 player = server.addPlayer("Rider");
        System.out.println("Server on " + world + ", " + player.method_5477().getString() + " joined");

        // A land mount: top speed 0.5..0.9 blocks per tick and a 2..5 minute stamina bar, read by its ride boosts.
        HorseSettings horse = new HorseSettings().speedExpr(0.5).jumpExpr(0.6);
        horse.range(RidingStat.SPEED, 0.5F, 0.9F).range(RidingStat.STAMINA, 120.0F, 300.0F);
        Species rapidash = PokemonSpecies.register(new Species("Rapidash", ElementalType.FIRE).riding(RidingStyle.LAND, horse));
        Pokemon pokemon = new Pokemon(rapidash);
        Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);

        PokemonEntity mount = pokemon.sendOut(player.method_51469(), player.method_19538().method_1019(new class_243(1.0, 0.0, 0.0)));
        mount.method_24830(true);
        player.method_5804(mount);
        player.setMovementInput(new class_243(0.0, 0.0, 1.0));
        System.out.println(player.method_5477().getString() + " mounts " + pokemon.getDisplayName(false).getString()
                + " and rides forward for " + RIDE_TICKS + " ticks");

        class_310 client = class_310.method_1551();
        class_243 start = mount.method_19538();
        class_243 last = start;
        for (int tick = 1; tick <= RIDE_TICKS; tick++) {
            server.method_3748();
            client.method_1574();
            if (tick % REPORT_EVERY == 0) {
                class_243 now = mount.method_19538();
                float stamina = mount.getRideState(RidingStyle.LAND).getStamina().get();
                System.out.printf(Locale.ROOT, "  tick %4d: %7.1f blocks ridden, last tick %.4f blocks, stamina %3.0f%%%n",
                        tick, horizontal(start, now), horizontal(last, now), stamina * 100.0F);
            }
            last = mount.method_19538();
        }

        server.runCommand(player, "ridetraining");

        print("Chat", player.chatLines());
        print("Action bar", player.actionBarLines());

        server.stop();
        StandInLoader.checkWeaving();
        System.out.println("Saved and stopped (" + world + ")");
    }

    private static double horizontal(class_243 from, class_243 to) {
        double dx = to.field_1352 - from.field_1352;
        double dz = to.field_1350 - from.field_1350;
        return Math.sqrt(dx * dx + dz * dz);
    }

    private static void print(String title, List<String> lines) {
        System.out.println(title + " (" + lines.size() + " lines):");
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }
}
