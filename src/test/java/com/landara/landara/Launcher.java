package com.landara.landara;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a user does, on Robolectric as its host, against the server stand-in:
 * opens MainActivity, lets the first start seed and refresh the catalogue, saves a screenshot to
 * target/landara-home.png and prints the text on screen, then taps Watch. Run by the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + AppHost.server().url() + " (user reader, password landara1)");
        MainActivity activity = AppHost.startApp();
        View screen = activity.getWindow().getDecorView();
        AppHost.waitFor("the home sections", () -> AppHost.texts(screen).contains("Free to read"));
        // Cover images that cannot be fetched get their placeholder.
        for (int i = 0; i < 40; i++) {
            AppHost.step(100);
        }
        AppHost.screenshot(screen, "target/landara-home.png");
        System.out.println("Screenshot: target/landara-home.png");
        System.out.println("On screen:");
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        activity.findViewById(R.id.watch_btn).performClick();
        AppHost.waitFor("the video sections", () -> AppHost.texts(screen).contains("Cartoons"));
        System.out.println("After tapping Watch:");
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
