package com.evleria;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.server.StubServer;

/**
 * The app's start host: with the stand-in server running, starts the launcher activity, follows the
 * start-up to the first screen that waits for the user, prints that screen's visible texts and saves
 * its picture (target/start-screen.png). With -Dstart.language=sr (hr, sl, ...) it picks that language
 * in the first-run language dialog and goes on to the next waiting screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        server.start(StubServer.DEFAULT_PORT);
        try {
            Activity screen = StartFlow.launch();
            AlertDialog dialog = StartFlow.shownDialog();
            String language = System.getProperty("start.language", "");
            if (dialog != null && !language.isEmpty()) {
                StartFlow.chooseLanguage(dialog, language);
                screen = StartFlow.follow(screen);
            }
            File picture = new File(System.getProperty("start.picture", "target/start-screen.png"));
            StartFlow.savePicture(screen, picture);
            System.out.println("Screen: " + screen.getClass().getSimpleName()
                    + (StartFlow.shownDialog() != null ? " with a dialog" : ""));
            for (String text : StartFlow.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
            System.out.println("Picture: " + picture.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
