// Stand-in for Cobblemon's Pokemon: uuid, species and form, name, friendship (capped by the config), persistent
// NBT, ride boosts capped per stat, and the entity it is sent out as.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.riding.stats.RidingStat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class Pokemon {
    /** Every ride boost is capped at this value; a behaviour's stat range is read at boost / cap. */
    public static final float MAX_RIDE_BOOST = 1.0F;

    private final UUID uuid;
    private final Species species;
    private final FormData form;
    private String nickname;
    private int friendship;
    private class_2487 persistentData = new class_2487();
    private final Map<RidingStat, Float> rideBoosts = new EnumMap<>(RidingStat.class);
    private PokemonEntity entity;

    public Pokemon(Species species) {
        this(UUID.randomUUID(), species, species.getStandardForm());
    }

    public Pokemon(UUID uuid, Species species, FormData form) {
        this.uuid = uuid;
        this.species = species;
        this.form = form;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public FormData getForm() {
        return form;
    }

    /** The nickname, else the species name; {@code withSpecies} adds the species after a nickname. */
    public class_2561 getDisplayName(boolean withSpecies) {
        if (nickname == null) return class_2561.method_43470(species.getName());
        return class_2561.method_43470(withSpecies ? nickname + " (" + species.getName() + ")" : nickname);
    }

    public int getFriendship() {
        return friendship;
    }

    public void setFriendship(int value) {
        friendship = Math.max(0, Math.min(Cobblemon.INSTANCE.getConfig().getMaxPokemonFriendship(), value));
    }

    /**
     * Raises friendship by {@code amount}. With {@code clampToMax} a raise past the cap stops at the cap,
     * without it such a raise is refused. Returns whether friendship changed.
     */
    public boolean incrementFriendship(int amount, boolean clampToMax) {
        int max = Cobblemon.INSTANCE.getConfig().getMaxPokemonFriendship();
        if (amount <= 0 || friendship >= max) return false;
        if (friendship + amount > max && !clampToMax) return false;
        friendship = Math.min(max, friendship + amount);
        return true;
    }

    public class_2487 getPersistentData() {
        return persistentData;
    }

    public float getRideBoost(RidingStat stat) {
        return rideBoosts.getOrDefault(stat, 0.0F);
    }

    /** Host helper: sets a boost, clamped to 0..MAX_RIDE_BOOST. */
    public void setRideBoost(RidingStat stat, float value) {
        rideBoosts.put(stat, Math.max(0.0F, Math.min(MAX_RIDE_BOOST, value)));
    }

    /** Whether the stat's boost is below its cap ({@code ignoreCap} answers yes regardless). */
    public boolean canApplyRideBoost(RidingStat stat, boolean ignoreCap) {
        return ignoreCap || getRideBoost(stat) < MAX_RIDE_BOOST;
    }

    /** Adds to the stat's boost up to its cap; false (and nothing added) when the stat has no room or the amount is not positive. */
    public boolean addRideBoost(RidingStat stat, float amount) {
        if (amount <= 0.0F || !canApplyRideBoost(stat, false)) return false;
        setRideBoost(stat, getRideBoost(stat) + amount);
        return true;
    }

    /** The entity this Pokémon is sent out as, or null while it is in its ball. */
    public PokemonEntity getEntity() {
        return entity != null && !entity.method_31481() ? entity : null;
    }

    /** Host helper: sends the Pokémon out into the world at {@code pos}; an earlier entity is recalled first. */
    public PokemonEntity sendOut(class_3218 world, class_243 pos) {
        recall();
        PokemonEntity sent = new PokemonEntity(world, this);
        sent.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        world.method_8649(sent);
        entity = sent;
        return sent;
    }

    /** Host helper: takes the entity out of the world. */
    public void recall() {
        if (entity != null) {
            entity.method_31472();
            entity = null;
        }
    }

    /** Host helper: a separate copy with the same uuid and data, as a client holds it. */
    public Pokemon copy() {
        Pokemon copy = new Pokemon(uuid, species, form);
        copy.nickname = nickname;
        copy.friendship = friendship;
        copy.persistentData = persistentData.method_10553();
        copy.rideBoosts.putAll(rideBoosts);
        return copy;
    }
}
