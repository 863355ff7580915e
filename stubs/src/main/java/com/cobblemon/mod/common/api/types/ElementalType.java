// Stand-in for Cobblemon's ElementalType: a Pokémon type with its name and display name.
package com.cobblemon.mod.common.api.types;

import net.minecraft.class_2561;

public class ElementalType {
    public static final ElementalType NORMAL = new ElementalType("normal"), FIRE = new ElementalType("fire"),
            FLYING = new ElementalType("flying"), ROCK = new ElementalType("rock");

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
