// Stand-in for Fabric Loader's Knot class loader transform step: a java agent (Premain-Class) that boots the real
// Mixin library on its own service, adds every mixin config named by the fabric.mod.json files on the class path and
// passes each class's bytes through Mixin's transformer as it loads.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.objectweb.asm.ClassReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

public final class MixinAgent {
    private static final String[] SKIPPED = {
            "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
            "com/google/", "org/slf4j/", "net/fabricmc/loader/impl/"
    };
    private static final List<String> FAILURES = new CopyOnWriteArrayList<>();
    private static volatile IMixinTransformer transformer;
    private static Logger logger;
    private static Instrumentation instrumentation;
    private static final Set<String> GENERATED = ConcurrentHashMap.newKeySet();

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        logger = LoggerFactory.getLogger("StandInLoader");
        instrumentation = inst;
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        // One JVM plays server and client, so the "client" mixins apply as well.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (ModMetadata mod : ModMetadata.readAll(MixinAgent.class.getClassLoader())) {
            for (String config : mod.mixinConfigs()) {
                Mixins.addConfiguration(config);
            }
        }
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);

        IMixinTransformerFactory factory = StandInMixinService.transformerFactory();
        if (factory == null) {
            throw new IllegalStateException("Mixin offered no transformer factory to " + StandInMixinService.class.getName());
        }
        transformer = factory.createTransformer();
        for (Class<?> loaded : inst.getAllLoadedClasses()) {
            StandInMixinService.LOADED.add(loaded.getName().replace('.', '/'));
        }
        inst.addTransformer(new Weaver());
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not move Mixin to phase " + phase, e);
        }
    }

    /** True once the agent has installed Mixin's transformer in this JVM. */
    public static boolean isActive() {
        return transformer != null;
    }

    /** Classes whose weaving failed (they loaded without their mixins), with the reason. */
    public static List<String> failures() {
        return List.copyOf(FAILURES);
    }

    private static boolean skipped(String internalName) {
        for (String prefix : SKIPPED) {
            if (internalName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Mixin's copies of a mixin's inner classes (e.g. Target$Inner$<hex id>) exist only inside the transformer:
     *  generate each one the woven class refers to and put it where the system class loader will find it. */
    private static void defineSynthetic(byte[] woven) throws Exception {
        ClassReader reader = new ClassReader(woven);
        char[] buf = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || woven[offset - 1] != 7) continue; // CONSTANT_Class
            String ref = reader.readUTF8(offset, buf);
            if (ref == null || !ref.matches(".*\\$[0-9a-f]{32}") || !GENERATED.add(ref)) continue;
            byte[] cls = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), ref.replace('/', '.'));
            if (cls == null) continue;
            Path jar = Files.createTempFile("mixin-synthetic", ".jar");
            jar.toFile().deleteOnExit();
            try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
                out.putNextEntry(new JarEntry(ref + ".class"));
                out.write(cls);
            }
            instrumentation.appendToSystemClassLoaderSearch(new JarFile(jar.toFile()));
        }
    }

    private static final class Weaver implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || classBeingRedefined != null || skipped(className)) {
                return null;
            }
            String name = className.replace('/', '.');
            try {
                byte[] out = transformer.transformClassBytes(name, name, bytes);
                if (out != bytes) defineSynthetic(out);
                return out == bytes ? null : out;
            } catch (Throwable t) {
                // The JVM would drop this silently and load the class unwoven: say so loudly and remember it.
                FAILURES.add(name + ": " + t);
                logger.error("Mixin could not transform {}", name, t);
                return null;
            } finally {
                // Counted as loaded only once its bytes are final (Mixin refuses targets loaded before weaving).
                StandInMixinService.LOADED.add(className);
            }
        }
    }
}
