/*
 * Drives ConfigManager directly inside the started client and checks what it reads from, and
 * writes back to, config/skinblink.json. The first test passes a missing, an empty, a truncated
 * and a valid file through forceReload in turn. The second shows that forceReload reads from disk
 * instead of keeping in-memory edits.
 */
package com.elrevex.skinblink.client.config;

import static com.elrevex.skinblink.TestClient.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevex.skinblink.TestClient;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void missingEmptyAndMalformedFilesGiveTheDefaultsWrittenBackAndAnExistingFileIsRead() throws Exception {
        TestClient.start();
        // Files.delete throws if the file is absent, so this relies on the client having written
        // the config when it started.
        Files.delete(CONFIG);
        ConfigManager.forceReload();
        assertEquals(3, ConfigManager.get().blinkMinSeconds);
        assertTrue(Files.exists(CONFIG));

        Files.writeString(CONFIG, "");
        ConfigManager.forceReload();
        assertEquals(4, ConfigManager.get().eyePixels.size());
        assertEquals(4, TestClient.configPixels().size());

        // Truncated JSON: enabled must keep its default false instead of the partly read true, and
        // the four default pixels are written back.
        Files.writeString(CONFIG, "{\"enabled\": true, \"blinkMinSeconds\": ");
        ConfigManager.forceReload();
        assertFalse(ConfigManager.get().enabled);
        assertEquals(4, TestClient.configPixels().size());

        Files.writeString(CONFIG, "{\"enabled\": true, \"blinkMinSeconds\": 5, \"eyePixels\": [[1, 2]]}");
        ConfigManager.forceReload();
        assertTrue(ConfigManager.get().enabled);
        assertEquals(5, ConfigManager.get().blinkMinSeconds);
        assertEquals(1, ConfigManager.get().eyePixels.size());
    }

    @Test
    void forceReloadDropsUnsavedChanges() throws Exception {
        TestClient.start();
        ConfigManager.get().enabled = false;
        ConfigManager.save();
        // This change comes after the save, so only the in-memory object holds true, and the
        // reload must bring back the saved false.
        ConfigManager.get().enabled = true;
        ConfigManager.forceReload();
        assertFalse(ConfigManager.get().enabled);
    }
}
