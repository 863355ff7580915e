// Stand-in for Fabric Loader's FabricLoader: directories under the run directory (system property
// `standin.runDir`, default `run`) and the environment type (CLIENT: one JVM plays server and client).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.fabricmc.api.EnvType;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Impl.INSTANCE;
    }

    Path getGameDir();

    Path getConfigDir();

    EnvType getEnvironmentType();

    final class Impl implements FabricLoader {
        static final Impl INSTANCE = new Impl();

        private Impl() {}

        @Override
        public Path getGameDir() {
            return Paths.get(System.getProperty("standin.runDir", "run")).toAbsolutePath();
        }

        @Override
        public Path getConfigDir() {
            Path dir = getGameDir().resolve("config");
            try {
                Files.createDirectories(dir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return dir;
        }

        @Override
        public EnvType getEnvironmentType() {
            return EnvType.CLIENT;
        }
    }
}
