/*
 * Seeds two profile files, starts the test client, then checks from disk that the first start
 * wrote the default config and the built-in profile files, and that profiles load. The files must
 * be written before TestClient.start, because start does its work only on its first call in the
 * JVM. The seeded steve.json holds one eye pixel, so its size shows which steve profile was
 * loaded: the one already on disk or the built-in one.
 */
package com.elrevex.skinblink;

import static com.elrevex.skinblink.TestClient.PROFILES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevex.skinblink.client.profile.EyeProfile;
import com.elrevex.skinblink.client.profile.ProfileManager;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.Set;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void startingTheClientRunsTheEntrypointsWritesTheDefaultsAndSetsUpProfiles() throws Exception {
        Files.createDirectories(PROFILES);
        Files.writeString(PROFILES.resolve("steve.json"), "{\"name\": \"steve\", \"eyePixels\": [[1, 1]]}");
        Files.writeString(PROFILES.resolve("mine.json"), "{\"name\": \"Mine\", \"eyePixels\": [[0, 0]]}");

        TestClient.start();

        JsonObject config = TestClient.config();
        assertEquals(false, config.get("enabled").getAsBoolean());
        assertEquals(3, config.get("blinkMinSeconds").getAsInt());
        assertEquals(8, config.get("blinkMaxSeconds").getAsInt());
        assertEquals(0.15f, config.get("blinkDuration").getAsFloat());
        assertEquals("", config.get("blinkColor").getAsString());
        // The four default eye pixels form two vertical pairs, in columns 2 and 4 at rows 4 and 5.
        assertEquals(Set.of("4,4", "4,5", "2,4", "2,5"), TestClient.configPixels());

        for (String name : new String[]{"default", "steve", "alex", "anime"}) {
            assertTrue(Files.exists(PROFILES.resolve(name + ".json")), name);
        }
        // The match is on the profile's name field "Mine", not on its file name mine.json.
        assertTrue(ProfileManager.getAllProfiles().stream().anyMatch(p -> p.name.equals("Mine")));
        EyeProfile steve = ProfileManager.getProfile("steve");
        assertEquals(1, steve.eyePixels.size(), "the file on disk wins over the built-in");
    }
}
