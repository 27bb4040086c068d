/*
 * Launches the app from its launcher activity through AppHost and runs the main looper for
 * start.ms milliseconds. It then prints the top activity's class and every text on screen and
 * writes a PNG of the screen. NATIVE graphics mode makes Robolectric draw real pixels for the
 * screenshot.
 */
package com.evroro.kc;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): the app under Robolectric from its manifest's launcher, against the server stand-in.
 * Run with `mvn -q test -Dtest=StartApp`; -Dstart.ms sets how long the main looper runs (default 3000),
 * -Dstart.png where the screen's PNG goes (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // run returns the activity left on top.
        Activity top = host.run(Long.getLong("start.ms", 3000L));
        System.out.println("Activity on top: " + top.getClass().getName());
        for (String text : host.texts()) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        host.screenshot(png);
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
