package com.obtazo.ridetraining;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Persists the quest HUD's manual visibility/position state in
 * {@code config/CobblemonMountMasteryQuestHud.json}, so the hidden flag and any nudged position
 * survive reopening the game. Purely a display preference—nothing server-visible.
 */
@Environment(EnvType.CLIENT)
public final class QuestHudState {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "CobblemonMountMasteryQuestHud.json";

    /**
     * Gson keeps these initial values for any key missing from the file.
     */
    public boolean hidden = false;
    public int offsetX = 0;
    public int offsetY = 0;

    /** Reads the state file, falling back to defaults if it doesn't exist or can't be parsed. */
    public static QuestHudState load() {
        // The file name is fixed inside the loader's config directory.
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                QuestHudState state = GSON.fromJson(reader, QuestHudState.class);
                // An empty file parses to null and falls through to defaults.
                if (state != null) return state;
            } catch (Exception exception) {
                RideTrainingMod.LOGGER.error("Failed to read quest HUD state at {}", path, exception);
            }
        }
        return new QuestHudState();
    }

    /**
     * Overwrites the whole file. A failed write is only logged, so the in-memory state stays as it
     * is.
     */
    public void save() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(this, writer);
        } catch (Exception exception) {
            RideTrainingMod.LOGGER.error("Failed to write quest HUD state at {}", path, exception);
        }
    }
}
