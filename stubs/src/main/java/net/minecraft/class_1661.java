// Stand-in for Minecraft's class_1661 (PlayerInventory): 36 main slots (0-8 hotbar), off hand at slot 40;
// insertStack merges into matching stacks (selected slot and off hand first), then empty slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_1661 {
    public static final int OFF_HAND_SLOT = 40;

    private final class_1657 player;
    private final class_1799[] main = new class_1799[36];
    private class_1799 offHand = class_1799.field_8037;
    /** selectedSlot */
    public int field_7545;

    public class_1661(class_1657 player) {
        this.player = player;
        java.util.Arrays.fill(main, class_1799.field_8037);
    }

    /** getMainHandStack */
    public class_1799 method_7391() {
        return main[field_7545];
    }

    /** size */
    public int method_5439() {
        return 41;
    }

    /** getStack: 0-35 main, 40 off hand, anything else empty */
    public class_1799 method_5438(int slot) {
        if (slot >= 0 && slot < 36) return main[slot];
        return slot == OFF_HAND_SLOT ? offHand : class_1799.field_8037;
    }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < 36) main[slot] = stack;
        else if (slot == OFF_HAND_SLOT) offHand = stack;
    }

    /** getEmptySlot: -1 when full */
    public int method_7376() {
        for (int i = 0; i < 36; i++) if (main[i].method_7960()) return i;
        return -1;
    }

    /** insertStack: moves what fits; the stack keeps the rest. True when the last pass inserted something. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        if (!stack.method_7946()) {
            int slot = method_7376();
            if (slot >= 0) {
                main[slot] = stack.method_7972();
                stack.method_7939(0);
                return true;
            }
            if (player.method_7337()) {
                stack.method_7939(0);
                return true;
            }
            return false;
        }
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(addStack(stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        if (stack.method_7947() == before && player.method_7337()) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    /** Adds into one slot (a matching stack with room, else an empty slot); returns the count left. */
    private int addStack(class_1799 stack) {
        int slot = slotWithRoom(stack);
        if (slot < 0) slot = method_7376();
        if (slot < 0) return stack.method_7947();
        class_1799 existing = method_5438(slot);
        if (existing.method_7960()) {
            existing = stack.method_46651(0);
            method_5447(slot, existing);
        }
        int room = existing.method_7914() - existing.method_7947();
        int moved = Math.min(stack.method_7947(), room);
        existing.method_7933(moved);
        return stack.method_7947() - moved;
    }

    private int slotWithRoom(class_1799 stack) {
        if (canStackAddMore(method_5438(field_7545), stack)) return field_7545;
        if (canStackAddMore(offHand, stack)) return OFF_HAND_SLOT;
        for (int i = 0; i < 36; i++) if (canStackAddMore(main[i], stack)) return i;
        return -1;
    }

    private static boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack) && existing.method_7946()
            && existing.method_7947() < existing.method_7914();
    }

    /** Host helper: how many of an item the inventory holds. */
    public int count(class_1792 item) {
        int n = 0;
        for (int i = 0; i < method_5439(); i++) if (method_5438(i).method_31574(item)) n += method_5438(i).method_7947();
        return n;
    }

    /** Host helper: the non-empty stacks, in slot order. */
    public List<class_1799> nonEmptyStacks() {
        List<class_1799> list = new ArrayList<>();
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) list.add(method_5438(i));
        return Collections.unmodifiableList(list);
    }
}
