// Stand-in for Fabric API's ScreenMouseEvents: per-screen allowMouseClick events (asked by class_310.click before
// the screen gets the click; any false cancels it). A screen's events start empty on each init, as in Fabric.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    private static final Map<class_437, Event<AllowMouseClick>> ALLOW_CLICK = new WeakHashMap<>();

    private ScreenMouseEvents() {
    }

    public static synchronized Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return ALLOW_CLICK.computeIfAbsent(screen, s -> EventFactory.createArrayBacked(AllowMouseClick.class,
                listeners -> (scr, mouseX, mouseY, button) -> {
                    for (AllowMouseClick listener : listeners) {
                        if (!listener.allowMouseClick(scr, mouseX, mouseY, button)) return false;
                    }
                    return true;
                }));
    }

    /** Host hook: called by class_437.init before the screen builds itself. */
    public static synchronized void resetFor(class_437 screen) {
        ALLOW_CLICK.remove(screen);
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, double mouseX, double mouseY, int button);
    }
}
