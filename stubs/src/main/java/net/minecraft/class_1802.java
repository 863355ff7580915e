// Stand-in for Minecraft's class_1802 (Items): a plain item for air and for every minecraft: and cobblemon:
// item id the mod's code and default config name (Cobblemon registers its own items in the real host;
// here they are plain items so rewards resolve). Any other id stays unknown.
package net.minecraft;

import java.util.List;

/**
 * Registers air and each listed id as a plain item whose only setting is a max count of 1 or 64,
 * so rewards naming those ids resolve.
 */
public final class class_1802 {
    private class_1802() {}

    /** AIR */
    public static final class_1792 field_8162 = new class_1792(new class_1792.class_1793());

    /** Items that do not stack. */
    private static final List<String> SINGLE = List.of(
        "minecraft:diamond_pickaxe", "minecraft:diamond_sword", "minecraft:iron_pickaxe", "minecraft:iron_sword",
        "minecraft:enchanted_book", "cobblemon:technical_machine");

    /**
     * Each id here gets a bare class_1792, so tools and swords have no durability, using one on an
     * entity gives PASS, and tooltips add no lines, unlike the real items.
     */
    private static final List<String> IDS = List.of(
        "minecraft:arrow", "minecraft:bread", "minecraft:coal", "minecraft:cooked_beef", "minecraft:diamond",
        "minecraft:diamond_block", "minecraft:diamond_pickaxe", "minecraft:diamond_sword", "minecraft:emerald",
        "minecraft:enchanted_book", "minecraft:enchanted_golden_apple", "minecraft:experience_bottle",
        "minecraft:gold_ingot", "minecraft:golden_apple", "minecraft:iron_ingot", "minecraft:iron_pickaxe",
        "minecraft:iron_sword", "minecraft:lapis_lazuli", "minecraft:netherite_scrap", "minecraft:redstone",
        "minecraft:string",
        "cobblemon:antidote", "cobblemon:black_tumblestone", "cobblemon:brittle_candy", "cobblemon:calcium",
        "cobblemon:carbos", "cobblemon:clever_feather", "cobblemon:courage_candy", "cobblemon:coward_candy",
        "cobblemon:dawn_stone", "cobblemon:dusk_stone", "cobblemon:exp_candy_l", "cobblemon:exp_candy_m",
        "cobblemon:exp_candy_xl", "cobblemon:fire_stone", "cobblemon:genius_feather", "cobblemon:great_ball",
        "cobblemon:health_candy", "cobblemon:health_feather", "cobblemon:health_mochi", "cobblemon:helix_fossil",
        "cobblemon:hp_up", "cobblemon:iron", "cobblemon:leaf_stone", "cobblemon:lucky_egg", "cobblemon:master_ball",
        "cobblemon:mighty_candy", "cobblemon:moon_stone", "cobblemon:muscle_feather", "cobblemon:numb_candy",
        "cobblemon:poke_ball", "cobblemon:potion", "cobblemon:power_herb", "cobblemon:protein",
        "cobblemon:quick_ball", "cobblemon:quick_candy", "cobblemon:rare_candy", "cobblemon:resist_feather",
        "cobblemon:revive", "cobblemon:shiny_stone", "cobblemon:sickly_candy", "cobblemon:sky_tumblestone",
        "cobblemon:slow_candy", "cobblemon:smart_candy", "cobblemon:sun_stone", "cobblemon:super_potion",
        "cobblemon:swift_feather", "cobblemon:technical_machine", "cobblemon:thunder_stone",
        "cobblemon:tough_candy", "cobblemon:tumblestone", "cobblemon:ultra_ball", "cobblemon:water_stone",
        "cobblemon:weak_candy", "cobblemon:white_mint_leaf", "cobblemon:zinc");

    static void bootstrap(class_2378<class_1792> registry) {
        class_2378.method_10230(registry, class_2960.method_60654("minecraft:air"), field_8162);
        for (String id : IDS) {
            class_1792.class_1793 settings = new class_1792.class_1793().method_7889(SINGLE.contains(id) ? 1 : 64);
            class_2378.method_10230(registry, class_2960.method_60654(id), new class_1792(settings));
        }
    }
}
