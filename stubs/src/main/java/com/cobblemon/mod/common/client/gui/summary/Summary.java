// Stand-in for Cobblemon's Summary screen: a BASE_WIDTH x BASE_HEIGHT frame centered on screen showing the selected
// Pokémon, with the party listed down its right side (a click on a party slot selects that Pokémon). Its
// method_25394 (render) is the method the mod's SummaryScreenMixin injects into at TAIL.
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class Summary extends class_437 {
    private static final int BASE_WIDTH = 330;
    private static final int BASE_HEIGHT = 210;
    private static final int SLOT_WIDTH = 72;
    private static final int SLOT_HEIGHT = 20;

    private final List<Pokemon> party;
    private Pokemon selectedPokemon;

    public Summary(List<Pokemon> party, int selectedIndex) {
        super(class_2561.method_43470("Summary"));
        this.party = new ArrayList<>(party);
        this.selectedPokemon = this.party.isEmpty() ? null : this.party.get(selectedIndex);
    }

    /** Opens the summary of the party (null slots allowed) on the given Pokémon. */
    public static Summary open(List<Pokemon> party, Pokemon selected) {
        List<Pokemon> members = new ArrayList<>();
        for (Pokemon p : party) if (p != null) members.add(p);
        Summary summary = new Summary(members, Math.max(0, members.indexOf(selected)));
        class_310.method_1551().method_1507(summary);
        return summary;
    }

    public static Summary open(Pokemon pokemon) {
        return open(List.of(pokemon), pokemon);
    }

    public void selectPokemon(int index) {
        selectedPokemon = party.get(index);
    }

    public int guiLeft() {
        return (field_22789 - BASE_WIDTH) / 2;
    }

    public int guiTop() {
        return (field_22790 - BASE_HEIGHT) / 2;
    }

    private int slotX() {
        return guiLeft() + BASE_WIDTH - SLOT_WIDTH - 6;
    }

    private int slotY(int index) {
        return guiTop() + 24 + index * (SLOT_HEIGHT + 4);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        int left = guiLeft();
        int top = guiTop();
        context.method_25294(left, top, left + BASE_WIDTH, top + BASE_HEIGHT, 0xFF2A4A6A);
        context.method_49601(left, top, BASE_WIDTH, BASE_HEIGHT, 0xFFFFFFFF);
        if (selectedPokemon != null) {
            context.method_27535(field_22793, selectedPokemon.getDisplayName(false), left + 8, top + 8, 0xFFFFFF);
        }
        for (int i = 0; i < party.size(); i++) {
            int x = slotX();
            int y = slotY(i);
            boolean selected = party.get(i) == selectedPokemon;
            context.method_25294(x, y, x + SLOT_WIDTH, y + SLOT_HEIGHT, selected ? 0xFF4A7AAA : 0xFF1A3A5A);
            context.drawString(field_22793, party.get(i).getDisplayName(false).getString(), x + 4, y + 6, 0xFFFFFFFF);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (int i = 0; i < party.size(); i++) {
            int x = slotX();
            int y = slotY(i);
            if (button == 0 && mouseX >= x && mouseX < x + SLOT_WIDTH && mouseY >= y && mouseY < y + SLOT_HEIGHT) {
                selectPokemon(i);
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
