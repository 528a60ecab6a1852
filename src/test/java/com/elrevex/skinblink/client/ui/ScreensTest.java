/*
 * Checks that the SkinBlink buttons on the title and pause screens open the editor, and that its
 * Back button returns to the screen it came from. Each round trip runs twice, so opening again
 * after a return must also work. run returns the client's screen line, which is compared as text.
 */
package com.elrevex.skinblink.client.ui;

import static com.elrevex.skinblink.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elrevex.skinblink.TestClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScreensTest {
    private static final String EDITOR = "screen: " + SkinBlinkScreen.class.getName();
    private static final String BACK = "click 40 460";

    @BeforeAll
    static void start() throws Exception {
        TestClient.start();
    }

    @Test
    void titleScreenButtonOpensTheEditorAndBackReturnsToIt() {
        String title = run("title");
        for (int i = 0; i < 2; i++) {
            assertEquals(EDITOR, run("click 580 178"));
            assertEquals(title, run(BACK));
        }
    }

    @Test
    void pauseMenuButtonOpensTheEditorAndBackReturnsToIt() {
        String pause = run("pause");
        for (int i = 0; i < 2; i++) {
            assertEquals(EDITOR, run("click 427 306"));
            assertEquals(pause, run(BACK));
        }
    }
}
