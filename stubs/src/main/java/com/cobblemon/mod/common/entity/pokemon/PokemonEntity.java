// Stand-in for Cobblemon's PokemonEntity: a living entity for a sent-out Pokémon, with its riding properties,
// a MoLang runtime and, in its tick (method_5773), the ride loop of the style in use while a player rides it.
package com.cobblemon.mod.common.entity.pokemon;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.cobblemon.mod.common.api.riding.RidingProperties;
import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourSettings;
import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;

public class PokemonEntity extends class_1309 {
    /** Downward pull per tick on a mount that is neither on the ground nor held up by its style. */
    public static final double GRAVITY = 0.08;

    private final Pokemon pokemon;
    private final MoLangRuntime runtime = new MoLangRuntime();
    private final Map<RidingStyle, RidingBehaviourState> rideStates = new EnumMap<>(RidingStyle.class);
    private RidingStyle activeStyle;

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(world);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    @Override
    public class_2561 method_5477() {
        return pokemon.getDisplayName(false);
    }

    public RidingProperties getRideProp() {
        return pokemon.getForm().getRiding();
    }

    public MoLangRuntime getRuntime() {
        return runtime;
    }

    /** The ride state of a style (stamina and speed), created on first use. */
    public RidingBehaviourState getRideState(RidingStyle style) {
        RidingBehaviourSettings settings = getRideProp().getBehaviours().get(style);
        return settings == null ? null : rideStates.computeIfAbsent(style, s -> settings.createState());
    }

    /** Entity tick, then the ride loop; one return at the end, so TAIL injections always run. */
    @Override
    public void method_5773() {
        super.method_5773();
        class_1657 driver = getDriver();
        activeStyle = driver == null ? null : currentStyle();
        if (activeStyle != null) rideTick(driver, activeStyle);
    }

    /** The behaviour's velocity, then its stamina tick; the entity (and its passengers) move by the velocity. */
    private void rideTick(class_1657 driver, RidingStyle style) {
        RidingBehaviourSettings settings = getRideProp().getBehaviours().get(style);
        RidingBehaviourState state = getRideState(style);
        class_243 velocity = settings.rideVelocity(state, this, driver, driver.getMovementInput());
        method_18799(velocity);
        settings.rideStamina(state, this, driver);
        class_243 pos = method_19538();
        double dy = method_24828() && velocity.field_1351 < 0.0 ? 0.0 : velocity.field_1351;
        method_5814(pos.field_1352 + velocity.field_1352, pos.field_1351 + dy, pos.field_1350 + velocity.field_1350);
        for (class_1297 passenger : method_5685()) method_5865(passenger);
    }

    /** The first passenger when it is a player. */
    private class_1657 getDriver() {
        List<class_1297> passengers = method_5685();
        return !passengers.isEmpty() && passengers.get(0) instanceof class_1657 player ? player : null;
    }

    /** Water → LIQUID, off the ground → AIR, else LAND, falling back to whichever style the Pokémon has. */
    private RidingStyle currentStyle() {
        Map<RidingStyle, RidingBehaviourSettings> behaviours = getRideProp().getBehaviours();
        boolean inWater = method_5799() || method_5869();
        if (inWater && behaviours.containsKey(RidingStyle.LIQUID)) return RidingStyle.LIQUID;
        if (!inWater && !method_24828() && behaviours.containsKey(RidingStyle.AIR)) return RidingStyle.AIR;
        for (RidingStyle style : new RidingStyle[]{RidingStyle.LAND, RidingStyle.AIR, RidingStyle.LIQUID}) {
            if (behaviours.containsKey(style)) return style;
        }
        return null;
    }
}
