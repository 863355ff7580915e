// Stand-in for Minecraft's class_2168 (ServerCommandSource): who runs a command and with which op level;
// feedback and errors go to the player's chat.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2168 {
    private final class_3222 player;
    private final int level;

    public class_2168(class_3222 player, int level) {
        this.player = player;
        this.level = level;
    }

    /** getPlayerOrThrow: refuses the command when not run by a player */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here", null, -1);
        return player;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int required) { return level >= required; }

    /** sendError */
    public void method_9213(class_2561 message) {
        if (player != null) player.method_7353(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061), false);
    }
}
