// Stand-in for Minecraft's class_7157 (CommandRegistryAccess): the registries commands may look up.
package net.minecraft;

public final class class_7157 {
    private final class_5455 registries;

    public class_7157(class_5455 registries) {
        this.registries = registries;
    }

    public class_5455 registries() {
        return registries;
    }
}
