// Stand-in for ModMenu's ConfigScreenFactory: builds the config screen over the screen it returns to.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
