// Stand-in for Fabric Loader's game start (Knot launch + entrypoint invocation) and for ModMenu's lookup of a mod's
// config screen: reads every fabric.mod.json on the class path, runs the "main" entrypoints, then the "client" ones,
// and builds the config screen from the "modmenu" entrypoint. Mixins are woven by MixinAgent (the -javaagent).
package net.fabricmc.loader.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_437;

public final class StandInLoader {
    private static final Map<String, Object> INSTANCES = new ConcurrentHashMap<>();
    private static List<ModMetadata> mods;
    private static boolean booting;
    private static boolean booted;
    private static RuntimeException bootFailure;

    private StandInLoader() {
    }

    /** Boots once: checks the mixins are woven, then runs every "main" entrypoint, then every "client" one. */
    public static synchronized void boot() {
        if (bootFailure != null) {
            throw bootFailure;
        }
        if (booted || booting) {
            return;
        }
        booting = true;
        try {
            if (!MixinAgent.isActive()) {
                throw new IllegalStateException("Mixins are not woven: start the JVM with "
                        + "-javaagent:target/ridetraining-1.0.0-agent.jar");
            }
            for (ModInitializer init : entrypoints("main", ModInitializer.class)) {
                init.onInitialize();
            }
            for (ClientModInitializer init : entrypoints("client", ClientModInitializer.class)) {
                init.onInitializeClient();
            }
            checkWeaving();
            booted = true;
        } catch (RuntimeException | Error e) {
            bootFailure = e instanceof RuntimeException re ? re : new IllegalStateException("Boot failed", e);
            throw bootFailure;
        } finally {
            booting = false;
        }
    }

    /** Throws if Mixin failed to weave a class loaded so far (such a class runs without its mixins). */
    public static void checkWeaving() {
        List<String> failures = MixinAgent.failures();
        if (!failures.isEmpty()) {
            throw new IllegalStateException("Mixin weaving failed: " + failures);
        }
    }

    /** Every fabric.mod.json on the class path. */
    public static synchronized List<ModMetadata> mods() {
        if (mods == null) {
            mods = ModMetadata.readAll(StandInLoader.class.getClassLoader());
        }
        return mods;
    }

    /** The entrypoint instances under {@code key}, in mod order, one instance per class. */
    public static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (ModMetadata mod : mods()) {
            for (String className : mod.entrypoints(key)) {
                Object instance = INSTANCES.computeIfAbsent(className, StandInLoader::instantiate);
                if (!type.isInstance(instance)) {
                    throw new IllegalStateException("Entrypoint '" + key + "' of mod " + mod.id() + ": " + className
                            + " is not a " + type.getName());
                }
                out.add(type.cast(instance));
            }
        }
        return out;
    }

    private static Object instantiate(String className) {
        try {
            Class<?> type = Class.forName(className, true, StandInLoader.class.getClassLoader());
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create entrypoint " + className, e);
        }
    }

    /** The config screen the "modmenu" entrypoint builds over {@code parent} (as ModMenu does on "Configure"). */
    public static class_437 modMenuScreen(class_437 parent) {
        boot();
        List<ModMenuApi> apis = entrypoints("modmenu", ModMenuApi.class);
        if (apis.isEmpty()) {
            throw new IllegalStateException("No mod declares a modmenu entrypoint");
        }
        return apis.get(0).getModConfigScreenFactory().create(parent);
    }
}
