/*
 * Robolectric tests of the catalogue refresh at start, the update prompt for another server
 * version, the choice of a language and the packages dialog. The static helpers are used by the
 * other test classes too. content and statuses query the app's ContentRepository on a separate
 * single-thread executor and block on the result, and choose acts out a tap on a dialog list row.
 * The tests wait on the activity's packages, languages and section names, which fill in only after
 * AppHost.startApp returns.
 */
package com.landara.landara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import data.ContentRepository;

import entity.Content;
import entity.ContentStatus;
import entity.MixaLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3, 12 and 13: the refresh from the API, languages and packages. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Reads one stored Content by id. The query runs on another thread, and get() blocks until it
     * returns; a failure in the query is rethrown wrapped in an ExecutionException.
     */
    static Content content(MainActivity activity, int id) throws Exception {
        ContentRepository repository = new ContentRepository(activity.getApplication());
        return Executors.newSingleThreadExecutor().submit(() -> repository.getContent(id)).get();
    }

    /**
     * Reads the stored status rows of a content in the same way. Callers read get(0), so an empty
     * list would throw there.
     */
    static List<ContentStatus> statuses(MainActivity activity, int id) throws Exception {
        ContentRepository repository = new ContentRepository(activity.getApplication());
        return Executors.newSingleThreadExecutor().submit(() -> repository.getContentStatus(id)).get();
    }

    static void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // Builds the row's view from the adapter and passes it, with the position and an id of 0,
        // to performItemClick. This calls the list's item click listener as a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void startStoresAndShowsTheServersCatalogue() throws Exception {
        MainActivity activity = AppHost.startApp();
        // Exactly nine packages must come from the server.
        AppHost.waitFor("the server's packages", () -> activity.packages.size() == 9);
        AppHost.waitFor("the server's books", () -> HomeScreenTest.sectionNames(activity).contains("Animals"));

        List<String> languages = new ArrayList<>();
        for (MixaLanguage language : activity.languages) {
            languages.add(language.language);
        }
        // containsAll also passes when the server sends further languages beyond these three.
        assertTrue(languages.containsAll(Arrays.asList("English", "Luganda", "Kiswahili")));
        // Content 1000001 is stored from the server with the title "Counting Song" and the type
        // "watch".
        assertEquals("Counting Song", content(activity, 1000001).title);
        assertEquals("watch", content(activity, 1000001).content_type);

        activity.findViewById(R.id.watch_btn).performClick();
        // After the switch to watch, the sections must be exactly Cartoons then Songs, in that
        // order.
        AppHost.waitFor("the video sections", () -> HomeScreenTest.sectionNames(activity).equals(Arrays.asList("Cartoons", "Songs")));
    }

    @Test
    public void anotherVersionOpensTheUpdateDialog() throws Exception {
        // serverVersion is static and shared with every later test, so the finally block restores
        // "1.0.0" even when the wait fails.
        AppHost.serverVersion = "2.0.0";
        try {
            AppHost.startApp();
            // dialog() is checked for null first, because no dialog exists until the version check
            // has answered.
            AppHost.waitFor("the update dialog", () -> AppHost.dialog() != null
                    && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Landara Update"));
        } finally {
            AppHost.serverVersion = "1.0.0";
        }
    }

    @Test
    public void choosingALanguageShowsItsItems() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.waitFor("the languages", () -> activity.languages.size() >= 3);
        AppHost.menu(activity, MainActivity.MENU_LANGUAGES);
        // Keeps the last index whose language is Luganda. It stays -1 if there is none, and choose
        // would then fail.
        int luganda = -1;
        for (int i = 0; i < activity.languages.size(); i++) {
            luganda = "Luganda".equals(activity.languages.get(i).language) ? i : luganda;
        }
        // The dialog rows are taken to follow the order of activity.languages.
        choose((AlertDialog) AppHost.dialog(), luganda);

        // The choice is saved under the key "language" in the app's private preferences.
        assertEquals("Luganda", activity.getSharedPreferences(MainActivity.prefID, Context.MODE_PRIVATE).getString("language", null));
        // With Luganda chosen, the only section is "Free to read", and it holds one card.
        AppHost.waitFor("the Luganda sections", () -> HomeScreenTest.sectionNames(activity).equals(Arrays.asList("Free to read")));
        assertEquals(1, HomeScreenTest.cardCount(activity, 0));
    }

    @Test
    public void packagesShowNamePeriodAndPrice() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.waitFor("the server's packages", () -> activity.packages.size() == 9);
        AppHost.menu(activity, MainActivity.MENU_PACKAGES);

        // The packages grid is found by its type within the dialog's decor view.
        GridView grid = AppHost.find(AppHost.dialog().getWindow().getDecorView(), GridView.class);
        assertEquals(9, grid.getAdapter().getCount());
        int weekly = -1;
        for (int i = 0; i < activity.packages.size(); i++) {
            weekly = "Weekly".equals(activity.packages.get(i).package_name) ? i : weekly;
        }
        // getView with a null convertView builds a fresh tile for the Weekly position, bound as
        // the grid would bind it.
        View tile = grid.getAdapter().getView(weekly, null, grid);
        assertEquals("Weekly", ((TextView) tile.findViewById(R.id.package_title)).getText().toString());
        // The period and the USD price are compared as exact displayed strings, so any change to
        // their format changes this test.
        assertEquals("7 Days", ((TextView) tile.findViewById(R.id.package_period)).getText().toString());
        assertEquals("$3", ((TextView) tile.findViewById(R.id.price_usd)).getText().toString());
    }
}
