/*
 * Client setup that wires the sync handlers, the quest overlay and the Summary panel to client
 * events. The three sync classes register first, then QuestOverlayHud is drawn through the HUD
 * callback and saves its position when the client stops. Each end-of-tick handler reads the two
 * key bindings and, only while the HUD is in move mode, checks the arrow keys with method_15987 to
 * nudge it. Each Summary screen gets a click listener that toggles RideTrainingPanelState when the
 * click falls inside its area.
 */
package com.obtazo.ridetraining;

import com.cobblemon.mod.common.client.gui.summary.Summary;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class RideTrainingClientMod implements ClientModInitializer {
    /**
     * Registered when the class initializes, with J as the default key, and read by the tick
     * handler below; MOVE_QUEST_HUD_KEY follows the same pattern with K.
     */
    public static final class_304 TOGGLE_QUEST_HUD_KEY = KeyBindingHelper.registerKeyBinding(
            new class_304(
                    "key.ridetraining.toggle_quest_hud",
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_J,
                    "key.categories.ridetraining"
            )
    );
    public static final class_304 MOVE_QUEST_HUD_KEY = KeyBindingHelper.registerKeyBinding(
            new class_304(
                    "key.ridetraining.move_quest_hud",
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_K,
                    "key.categories.ridetraining"
            )
    );

    @Override
    public void onInitializeClient() {
        TrainingSyncClient.register();
        QuestSyncClient.register();
        ConfigSyncClient.register();
        HudRenderCallback.EVENT.register(QuestOverlayHud::render);
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> QuestOverlayHud.savePosition());
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops while method_1436 returns true and toggles once per true result, so two in one
            // tick toggle twice and leave the HUD as it was.
            while (TOGGLE_QUEST_HUD_KEY.method_1436()) {
                QuestOverlayHud.toggleHidden();
            }
            while (MOVE_QUEST_HUD_KEY.method_1436()) {
                QuestOverlayHud.toggleMoving();
            }
            // Also stops when method_22683 is null, since its method_4490 handle is read next.
            if (!QuestOverlayHud.isMoving() || client.method_22683() == null) return;
            // While in move mode, the arrow keys nudge the HUD position.
            long handle = client.method_22683().method_4490();
            // Opposite keys cancel: holding LEFT and RIGHT gives dx = -NUDGE_PER_TICK +
            // NUDGE_PER_TICK = 0, so nudge is skipped, while a held key moves the HUD again on
            // every tick.
            int dx = 0, dy = 0;
            if (class_3675.method_15987(handle, GLFW.GLFW_KEY_LEFT)) dx -= QuestOverlayHud.NUDGE_PER_TICK;
            if (class_3675.method_15987(handle, GLFW.GLFW_KEY_RIGHT)) dx += QuestOverlayHud.NUDGE_PER_TICK;
            if (class_3675.method_15987(handle, GLFW.GLFW_KEY_UP)) dy -= QuestOverlayHud.NUDGE_PER_TICK;
            if (class_3675.method_15987(handle, GLFW.GLFW_KEY_DOWN)) dy += QuestOverlayHud.NUDGE_PER_TICK;
            if (dx != 0 || dy != 0) QuestOverlayHud.nudge(dx, dy);
        });
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof Summary)) return;
            ScreenMouseEvents.allowMouseClick(screen).register((scr, mouseX, mouseY, button) -> {
                // Returning true lets the screen handle the click, while toggling and returning
                // false consumes it; button is never checked, so any mouse button toggles.
                if (!RideTrainingPanelState.isInside(mouseX, mouseY)) return true;
                RideTrainingPanelState.toggleExpanded();
                return false;
            });
        });
    }
}
