// Stand-in for Minecraft's class_1657 (PlayerEntity): name, inventory (hands read from it), chat and action-bar
// lines kept in order, game mode (creative / spectator), giving, dropping and using stacks on entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final List<class_2561> chat = new ArrayList<>();
    private final List<class_2561> actionBar = new ArrayList<>();
    private class_1934 gameMode = class_1934.field_9215;
    private class_243 movementInput = class_243.field_1353;

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(world);
        this.name = name;
        method_5826(uuid);
        random.method_43052(uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits());
        setDimensions(0.6f, 1.8f);
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** sendMessage: overlay=true goes to the action bar, else to chat */
    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    /** Host helpers: the chat and action-bar lines as plain strings. */
    public List<String> chatLines() { return strings(chat); }
    public List<String> actionBarLines() { return strings(actionBar); }
    public void clearMessages() { chat.clear(); actionBar.clear(); }

    private static List<String> strings(List<class_2561> texts) {
        List<String> out = new ArrayList<>(texts.size());
        for (class_2561 t : texts) out.add(t.getString());
        return out;
    }

    /** Host helpers: the movement keys held (x strafe, y jump, z forward; each -1..1), read by ridden mounts. */
    public class_243 getMovementInput() { return movementInput; }
    public void setMovementInput(class_243 input) { this.movementInput = input; }

    // --- game mode ---------------------------------------------------------------------------------------

    public void setGameMode(class_1934 mode) { this.gameMode = mode; }
    /** isSpectator / isCreative */
    public boolean method_7325() { return gameMode == class_1934.field_9219; }
    public boolean method_7337() { return gameMode == class_1934.field_9220; }

    // --- inventory -----------------------------------------------------------------------------------------

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    /** getStackInHand / getMainHandStack / getOffHandStack / setStackInHand */
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }
    public class_1799 method_6047() { return inventory.method_7391(); }
    public class_1799 method_6079() { return inventory.method_5438(class_1661.OFF_HAND_SLOT); }
    public void method_6122(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFF_HAND_SLOT, stack);
    }

    /** giveItemStack: inserts into the inventory (what does not fit stays in the stack) */
    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    /** dropItem: spawns the stack as an item entity at eye height; null for an empty stack */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(world, method_23317(), method_23318() + method_17682() * 0.85 - 0.3, method_23321(), stack);
        if (world != null) world.method_8649(item);
        return item;
    }

    /** interact: uses the stack in the hand on a living entity (creative keeps the count) */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (method_7325() || !(entity instanceof class_1309)) return class_1269.field_5811;
        class_1799 stack = method_5998(hand);
        int before = stack.method_7947();
        class_1269 result = stack.method_7920(this, (class_1309) entity, hand);
        if (method_7337() && stack.method_7947() < before) stack.method_7939(before);
        if (result.method_23665() && stack.method_7960()) {
            method_6122(hand, class_1799.field_8037);
        }
        return result;
    }
}
