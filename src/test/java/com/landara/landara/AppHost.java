package com.landara.landara;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part under Robolectric: lets time pass on the main looper while the app's worker
 * threads (Room, AsyncTask, Retrofit) finish, and reads what a window shows.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Starts the app as Android does: installs the content providers its manifest declares, then
     * opens MainActivity.
     */
    public static MainActivity startApp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.landara.landara.com.squareup.picasso");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper in 50 ms steps until the condition holds; fails after 20 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step(50);
        }
    }

    /** Lets the given time pass on the main looper, with real time for worker threads. */
    public static void step(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(Math.min(millis, 50));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every shown TextView (buttons included) under the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file (needs native graphics). */
    public static void screenshot(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
