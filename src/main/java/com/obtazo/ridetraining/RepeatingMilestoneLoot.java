/*
 * Turns a repeating distance milestone into a list of item stacks. roll() passes one shared output
 * list through rollTier for the common, uncommon and rare pools in that order. Each tier first
 * passes its own chance check, then pickWeighted chooses an entry and makeStack builds the stack,
 * which enchantRandomly may enchant. If nothing at all is added, a Poké Ball stack is used
 * instead.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.api.tms.TechnicalMachine;
import com.cobblemon.mod.common.api.tms.TechnicalMachines;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9636;

/** Rolls loot for the repeating distance milestones. Each of the three tiers (common/uncommon/rare)
 *  gets its own independent chance to roll something, so the same repeat can produce any
 *  combination up to all three at once. */
public final class RepeatingMilestoneLoot {
    private RepeatingMilestoneLoot() {}

    /** Rolls each tier independently against its configured drop chance; tiers with an empty pool
     *  never drop. If every tier's roll fails, falls back to a couple of Poké Balls. */
    public static List<class_1799> roll(class_3222 player, Random random, RideTrainingConfig config) {
        List<class_1799> drops = new ArrayList<>();
        rollTier(player, random, config.commonLoot, config.commonDropChance, drops);
        rollTier(player, random, config.uncommonLoot, config.uncommonDropChance, drops);
        rollTier(player, random, config.rareLoot, config.rareDropChance, drops);
        // The fallback also applies when tiers passed their chance but produced no stack, for
        // example because an item id is not registered.
        if (drops.isEmpty()) {
            class_1799 fallback = makeStack(player, new RideTrainingConfig.LootEntryConfig(
                    "cobblemon:poke_ball", 1, 2, 3, false));
            if (fallback != null) drops.add(fallback);
        }
        return drops;
    }

    private static void rollTier(
            class_3222 player,
            Random random,
            List<RideTrainingConfig.LootEntryConfig> tier,
            double chance,
            List<class_1799> out) {
        // nextDouble() is in [0, 1), so a chance of 0.25 passes on draws below 0.25. A chance of 0
        // or less never passes, and 1 or more always passes.
        if (random.nextDouble() >= chance) return;
        RideTrainingConfig.LootEntryConfig entry = pickWeighted(tier, random);
        if (entry == null) return;
        class_1799 stack = makeStack(player, entry);
        if (stack != null) out.add(stack);
    }

    public static RideTrainingConfig.LootEntryConfig pickWeighted(
            List<RideTrainingConfig.LootEntryConfig> tier, Random random) {
        int total = 0;
        for (RideTrainingConfig.LootEntryConfig e : tier) total += e.weight;
        if (total <= 0) return null;
        // Example: with weights 5, 3 and 2 the total is 10. A pick of 6 becomes 1 after the first
        // entry and -2 after the second, so the second entry is returned. Entries with weight 0
        // are never chosen, and an empty pool returns null at the total check.
        int pick = random.nextInt(total);
        for (RideTrainingConfig.LootEntryConfig e : tier) {
            pick -= e.weight;
            if (pick < 0) return e;
        }
        return null;
    }

    private static class_1799 makeStack(class_3222 player, RideTrainingConfig.LootEntryConfig entry) {
        // A TM entry skips the registry lookup, the count range and the enchanted flag, and always
        // yields a single random TM.
        if (entry.itemId.equals("cobblemon:technical_machine")) {
            return createRandomTM(new Random());
        }
        // An id that is not in the item registry gives null, and callers skip null stacks.
        class_1792 item = class_7923.field_41178.method_17966(class_2960.method_60654(entry.itemId)).orElse(null);
        if (item == null) return null;
        // Example: min 2 and max 3 give 2 plus nextInt(2), so 2 or 3. When min is at least max,
        // min is used as is.
        int count = entry.min >= entry.max
                ? entry.min
                : entry.min + player.method_59922().method_43048(entry.max - entry.min + 1);
        // Math.max clamps a zero or negative configured count to a single item.
        class_1799 stack = new class_1799(item, Math.max(1, count));
        if (entry.enchanted) enchantRandomly(player, stack);
        return stack;
    }

    /** Picks a uniformly random TM from every Technical Machine Cobblemon knows about. */
    public static class_1799 createRandomTM(Random random) {
        // A Collection has no indexed access, so the loop walks the values to the random position.
        // Example: with 4 TMs and an index of 2, the third TM in iteration order is returned.
        Collection<TechnicalMachine> tms = TechnicalMachines.INSTANCE.getTmMap().values();
        if (tms.isEmpty()) return null;
        int index = random.nextInt(tms.size());
        int i = 0;
        for (TechnicalMachine tm : tms) {
            if (i++ == index) return tm.createItemStack();
        }
        return null;
    }

    private static void enchantRandomly(class_3222 player, class_1799 stack) {
        class_2378<class_1887> lookup = player.method_51469().method_30349()
                .method_33310(class_7924.field_41265).orElse(null);
        if (lookup == null) return;
        // Candidates are the enchantments in this fixed tag whose definition accepts this stack.
        // Items that nothing accepts stay unenchanted.
        Optional<class_6885.class_6888<class_1887>> applicable = lookup.method_40266(class_9636.field_51550);
        if (applicable.isEmpty()) return;
        List<class_6880<class_1887>> candidates = new ArrayList<>();
        for (class_6880<class_1887> e : applicable.get()) {
            if (e.comp_349().method_8192(stack)) candidates.add(e);
        }
        if (candidates.isEmpty()) return;
        class_6880<class_1887> chosen = candidates.get(player.method_59922().method_43048(candidates.size()));
        int max = chosen.comp_349().method_8183();
        // The level is uniform over 1..max, so a max of 3 gives 1, 2 or 3. Math.max keeps the
        // nextInt bound at least 1 when the reported max is 0.
        int level = 1 + player.method_59922().method_43048(Math.max(1, max));
        class_1890.method_57531(stack, builder -> builder.method_57550(chosen, level));
    }
}
