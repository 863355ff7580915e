// Stand-in for ModMenu's ModMenuApi: the "modmenu" entrypoint type; offers the mod's config screen factory.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
