// Stand-in for Cobblemon's ElementalType: a Pokémon type with its name and display name.
package com.cobblemon.mod.common.api.types;

import net.minecraft.class_2561;

public class ElementalType {
    public static final ElementalType NORMAL = new ElementalType("normal"), FIRE = new ElementalType("fire"),
            WATER = new ElementalType("water"), GRASS = new ElementalType("grass"), ELECTRIC = new ElementalType("electric"),
            ICE = new ElementalType("ice"), FIGHTING = new ElementalType("fighting"), POISON = new ElementalType("poison"),
            GROUND = new ElementalType("ground"), FLYING = new ElementalType("flying"), PSYCHIC = new ElementalType("psychic"),
            BUG = new ElementalType("bug"), ROCK = new ElementalType("rock"), GHOST = new ElementalType("ghost"),
            DRAGON = new ElementalType("dragon"), DARK = new ElementalType("dark"), STEEL = new ElementalType("steel"),
            FAIRY = new ElementalType("fairy");

    private final String name;

    public ElementalType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The name with its first letter in capitals, e.g. "Water". */
    public class_2561 getDisplayName() {
        return class_2561.method_43470(Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }
}
