package com.landara.landara;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import server.AppServer;

import service.MixaDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.Field;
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

    /** The version the server stand-in expects of the app. */
    public static String serverVersion = "1.0.0";
    private static AppServer server;

    /** The app's servers: one stand-in per run, which the setting landara.server points the app at. */
    public static AppServer server() throws Exception {
        if (server == null) {
            server = new AppServer() {
                @Override
                protected String version() {
                    return serverVersion;
                }
            };
            System.setProperty("landara.server", server.url());
        }
        return server;
    }

    /**
     * Starts the app as Android does in a new process (no static state left from an earlier
     * start): installs the content providers its manifest declares, then opens MainActivity.
     */
    public static MainActivity startApp() throws Exception {
        server();
        String[][] statics = {{"data.MixaDatabase", "INSTANCE"}, {"data.DataGenerator", "dataBase"},
                {"data.ContextSingleton", "instance"}, {"com.landara.landara.MixaManager", "instance"},
                {"com.landara.landara.MixaFeaturedManager", "instance"}};
        for (String[] name : statics) {
            Field field = Class.forName(name[0]).getDeclaredField(name[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        HostDownloadManager.requests.clear();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.landara.landara.com.squareup.picasso");
        Application app = RuntimeEnvironment.getApplication();
        MixaDownloadService downloads = Robolectric.buildService(MixaDownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MixaDownloadService.class), downloads.onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + type.getSimpleName() + ", got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        step(50);
        return activity;
    }

    /** The DownloadManager that the app gives its requests to. */
    public static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Does the DownloadManager's work for every request it has not done yet: fetches the URI from
     * the server into the destination, records size and status, and announces the completion.
     * A request whose URI contains failing (when not null) fails instead.
     */
    public static void completeDownloads(String failing) throws Exception {
        completeDownloads(failing, false);
    }

    /** As completeDownloads(failing), with each file cut to half its length when cutShort. */
    public static void completeDownloads(String failing, boolean cutShort) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager manager = downloads();
        for (long id : new ArrayList<>(HostDownloadManager.requests.keySet())) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
            if (request.getStatus() != 0) {
                continue;
            }
            String uri = request.getUri().toString();
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            if (failing != null && uri.contains(failing) || connection.getResponseCode() != 200) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            } else {
                File file = new File(request.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                if (cutShort) {
                    try (RandomAccessFile cut = new RandomAccessFile(file, "rw")) {
                        cut.setLength(file.length() / 2);
                    }
                }
                request.setTotalSize(file.length());
                request.setBytesSoFar(file.length());
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        step(50);
    }

    /** Taps a menu entry of the activity. */
    public static void menu(Activity activity, int id) throws Exception {
        shadowOf(activity).clickMenuItem(id);
        step(50);
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Fills in the login dialog shown last and taps its button. */
    public static void logIn(String username, String password) throws Exception {
        Dialog login = dialog();
        ((EditText) login.findViewById(R.id.input_username_login)).setText(username);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        step(50);
    }

    /** Opens the login dialog from the menu and signs in as the server's user reader. */
    public static void logInAsReader(MainActivity activity) throws Exception {
        menu(activity, MainActivity.MENU_ACCOUNT);
        logIn("reader", "landara1");
        waitFor("the login", () -> activity.userAuth.isAuthed);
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

    /** The first view of the type under the view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
