/*
 * Exercises ProfileManager against the profile folder of the shared test client. Applying a
 * profile copies its pixels into the config, and export and import round-trip a profile through
 * JSON and the folder. A name with a path step writes nothing, and a malformed file is skipped on
 * init. Each test calls TestClient.start, which starts the client only once, so all the tests
 * share one game dir and its files.
 */
package com.elrevex.skinblink.client.profile;

import static com.elrevex.skinblink.TestClient.PROFILES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevex.skinblink.TestClient;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class ProfilesTest {
    @Test
    void applyExportImportAndDelete() throws Exception {
        TestClient.start();
        ProfileManager.applyProfile("alex");
        // alex's four pixels lie in one row, x 2 to 5 at y 4, unlike the default's vertical pairs.
        assertEquals(Set.of("4,4", "5,4", "2,4", "3,4"), TestClient.configPixels());

        String json = ProfileManager.exportToJson("alex");
        ProfileManager.deleteProfile("alex");
        assertNull(ProfileManager.getProfile("alex"));
        assertFalse(Files.exists(PROFILES.resolve("alex.json")));

        ProfileManager.importFromJson(json);
        assertEquals(4, ProfileManager.getProfile("alex").eyePixels.size());
        assertTrue(Files.exists(PROFILES.resolve("alex.json")));

        // Truncated JSON: the import must register nothing under the name x.
        ProfileManager.importFromJson("{\"name\": \"x\", \"eyePixels\": [[1,");
        assertNull(ProfileManager.getProfile("x"));
    }

    @Test
    void aNameThatWouldLeaveTheProfilesFolderWritesNothing() throws Exception {
        TestClient.start();
        // Every path under the game dir, compared after the save to prove that no file was created
        // anywhere, not just in the profiles folder.
        List<Object> before;
        try (Stream<?> files = Files.walk(TestClient.GAME_DIR)) {
            before = List.copyOf(files.toList());
        }
        ProfileManager.saveProfile(new EyeProfile("../x"));
        assertNull(ProfileManager.getProfile("../x"));
        try (Stream<?> files = Files.walk(TestClient.GAME_DIR)) {
            assertEquals(before, files.toList());
        }
        assertNotNull(ProfileManager.getProfile("default"));
    }

    @Test
    void aMalformedProfileFileIsSkippedAndTheOthersLoad() throws Exception {
        TestClient.start();
        Files.writeString(PROFILES.resolve("broken.json"), "{\"name\": \"broken\", \"eyePixels\": [[1,");
        Files.writeString(PROFILES.resolve("mine.json"), "{\"name\": \"mine\", \"eyePixels\": [[1, 1]]}");
        // init rescans the folder, so the two files written above are picked up without a restart.
        ProfileManager.init();
        assertNull(ProfileManager.getProfile("broken"));
        assertNotNull(ProfileManager.getProfile("mine"));
        assertNotNull(ProfileManager.getProfile("default"));
    }
}
