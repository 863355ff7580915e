// Stand-in for Minecraft's class_2170 (CommandManager): builds the Brigadier dispatcher, firing
// CommandRegistrationCallback; runs a typed line for a source, refusals and failures sent as errors.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

/**
 * Holds a Brigadier dispatcher filled by the Fabric registration callback and runs typed lines,
 * turning syntax and runtime failures into error chat and a result of 0.
 */
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) {
        // Only commands added through this callback exist, since none of the game's own commands
        // are registered here.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** executeWithPrefix: runs a typed line (a leading slash is dropped); 0 when refused or failed */
    public int method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                String input = e.getInput();
                int i = Math.min(input.length(), e.getCursor());
                class_5250 context = class_2561.method_43470(i > 10 ? "..." : "").method_27692(class_124.field_1080)
                    .method_27693(input.substring(Math.max(0, i - 10), i));
                if (i < input.length()) context.method_10852(class_2561.method_43470(input.substring(i)).method_27692(class_124.field_1061));
                context.method_10852(class_2561.method_43470("<--[HERE]").method_27692(class_124.field_1061));
                source.method_9213(context);
            }
            return 0;
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
            System.err.println("[stand-in] Command '" + line + "' failed: " + e);
            e.printStackTrace();
            return 0;
        }
    }

    /** Stand-in for CommandManager.RegistrationEnvironment. */
    public enum class_5364 {
        /** ALL */
        field_25419,
        /** DEDICATED */
        field_25421,
        /** INTEGRATED */
        field_25420
    }
}
