/*
 * Starts MainActivity under Robolectric with native graphics against a freshly started stub
 * server. It lets queued main-looper work run for three seconds, then prints every visible
 * non-empty text in the window and saves the decor view as a PNG. The server is stopped in
 * finally, even when setup or drawing throws.
 */
package com.calmeria.qwsh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does against the stub backend, prints the texts of the first
 * screen and writes target/screens/start.png.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Rx answers arrive on the main looper: let them in for a while
            long end = System.currentTimeMillis() + 3000;
            // Idling and sleeping alternate because answers come from other threads: the sleep
            // gives them time to post, and the idle runs what they posted; one idle would only run
            // what is already queued.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            View decor = activity.getWindow().getDecorView();
            System.out.println("First screen (" + server.root() + "):");
            printTexts(decor);

            File png = new File("target/screens/start.png");
            png.getParentFile().mkdirs();
            // createBitmap throws on a zero width or height, so the decor view must be laid out by
            // now, which setup() has done.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View v) {
        // Hidden views and views with no part on screen are skipped together with their whole
        // subtree, since getGlobalVisibleRect returns false when nothing of the view is visible.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (!TextUtils.isEmpty(text)) {
                System.out.println("  " + text.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited depth-first in child order, so texts print in layout-tree
            // order, which need not be strictly top to bottom.
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }
}
