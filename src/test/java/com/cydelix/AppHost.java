/*
 * Runs the app once for viewing rather than checking. It launches the main screen against the stub
 * server that AppTest starts, waits a fixed two seconds of wall time while the main looper runs,
 * then prints the screen's texts. Finally it draws the decor view into a bitmap and saves it as a
 * PNG.
 */
package com.cydelix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cydelix.ui.activity.common.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The app's host here (not one of the tests): starts the stub server, launches the launcher
 * activity under Robolectric as a user would, prints the visible texts of the first screen and
 * writes a PNG of it to target/main-screen.png. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTest {

    @Test
    public void start() throws Exception {
        // The decor view covers the whole window, title bar included, so the picture shows
        // everything the user would see.
        final View root = launch(MainActivity.class, new Intent()).getWindow().getDecorView();
        final long shownAt = System.currentTimeMillis();
        // Lets the first screen's requests come back and the list show them.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each pass of waitUntil idles the main looper first, so replies that arrive
                // within these 2000 ms are handled before the screenshot.
                return System.currentTimeMillis() - shownAt > 2000;
            }
        });
        System.out.println("Visible texts: " + visibleTexts(root));
        // This uses the laid-out size. A root that is still 0 wide or high would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or this throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
