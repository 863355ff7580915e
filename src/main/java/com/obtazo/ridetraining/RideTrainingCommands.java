/*
 * Registers the ridetraining command tree and its handlers. Bare ridetraining and mounted report
 * on the PokemonEntity the player rides, slot reports on one party member, and the three give_
 * branches, each guarded by method_9259(2), hand one item stack to the caller. Status output goes
 * through RideTrainingTexts.sendStatus with RideTrainingMod.getConfig(), and each handler returns
 * 1 on success or 0 after sending a red error message.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class RideTrainingCommands {
    private RideTrainingCommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // IntegerArgumentType.integer(1, 6) makes Brigadier reject slot values outside 1 to 6
        // before showSlot runs, and a requires predicate that fails keeps that give_ branch from
        // running for the source.
        dispatcher.register(class_2170.method_9247("ridetraining")
                .executes(context -> showMounted(context.getSource().method_9207()))
                .then(class_2170.method_9247("mounted")
                        .executes(context -> showMounted(context.getSource().method_9207())))
                .then(class_2170.method_9247("give_reader")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> giveReader(context.getSource().method_9207())))
                .then(class_2170.method_9247("give_upgrade")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> giveUpgrade(context.getSource().method_9207())))
                .then(class_2170.method_9247("give_stamina_berry")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> giveStaminaBerry(context.getSource().method_9207())))
                .then(class_2170.method_9247("slot")
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(context -> showSlot(
                                        context.getSource().method_9207(),
                                        IntegerArgumentType.getInteger(context, "slot")
                                ))))
        );
    }

    /**
     * Only a vehicle that is a PokemonEntity counts, and that entity is passed to sendStatus along
     * with its Pokemon, whereas showSlot passes null in its place.
     */
    private static int showMounted(class_3222 player) {
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof PokemonEntity pokemonEntity) {
            RideTrainingTexts.sendStatus(player, pokemonEntity.getPokemon(), pokemonEntity, RideTrainingMod.getConfig());
            return 1;
        }
        player.method_7353(class_2561.method_43470("You are not currently riding a Cobblemon.").method_27692(class_124.field_1061), false);
        return 0;
    }

    private static int showSlot(class_3222 player, int slot) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // A null party and an empty slot each end with their own red message and a return of 0.
        if (party == null) {
            player.method_7353(class_2561.method_43470("Could not load your party.").method_27692(class_124.field_1061), false);
            return 0;
        }
        // The command slot is 1-based and the party index is 0-based, so slot 1 reads index 0 and
        // slot 6 reads index 5.
        Pokemon pokemon = party.get(slot - 1);
        if (pokemon == null) {
            player.method_7353(class_2561.method_43470("Party slot " + slot + " is empty.").method_27692(class_124.field_1061), false);
            return 0;
        }
        RideTrainingTexts.sendStatus(player, pokemon, null, RideTrainingMod.getConfig());
        return 1;
    }

    /**
     * Creates one stack, and when method_7270 returns false the same stack goes to method_7328
     * instead; the message and the return of 1 follow either way.
     */
    private static int giveReader(class_3222 player) {
        class_1799 stack = new class_1799(RideTrainingMod.TRAINING_READER);
        if (!player.method_7270(stack)) player.method_7328(stack, false);
        player.method_7353(class_2561.method_43470("You received a Training Reader.").method_27692(class_124.field_1065), false);
        return 1;
    }

    /**
     * Same give pattern as giveReader, with RIDING_UPGRADE.
     */
    private static int giveUpgrade(class_3222 player) {
        class_1799 stack = new class_1799(RideTrainingMod.RIDING_UPGRADE);
        if (!player.method_7270(stack)) player.method_7328(stack, false);
        player.method_7353(class_2561.method_43470("You received a Riding Upgrade.").method_27692(class_124.field_1065), false);
        return 1;
    }

    /**
     * Same give pattern as giveReader, with STAMINA_BERRY.
     */
    private static int giveStaminaBerry(class_3222 player) {
        class_1799 stack = new class_1799(RideTrainingMod.STAMINA_BERRY);
        if (!player.method_7270(stack)) player.method_7328(stack, false);
        player.method_7353(class_2561.method_43470("You received a Stamina Berry.").method_27692(class_124.field_1065), false);
        return 1;
    }
}
