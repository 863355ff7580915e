package com.obtazo.ridetraining;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Exposes the config screen to ModMenu by implementing {@link ModMenuApi}. */
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // A new config screen is built on each open, wrapping whatever screen ModMenu passes.
        return parent -> new RideTrainingConfigScreen(parent);
    }
}
