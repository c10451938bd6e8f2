/*
 * Robolectric tests that start the app through AppHost and drive three browse flows: opening a
 * category's full list from the last card of its home row, picking a category from the categories
 * dialog, and searching by a typed term. Each test polls with AppHost.waitFor until the expected
 * view state appears, and AppHost.step advances time so posted UI work can run. The helpers grid
 * and search are shared by the tests, and row positions come from HomeScreenTest.sectionNames,
 * which scrolls the home list so that each row's view exists before it is read.
 */
package com.landara.landara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import data.models.ConfigModel;

import entity.ContentCategory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5, 6 and 7: a category's full list, the categories list and search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Returns null while the layout holds no grid, so callers check for null before counting. The
     * grid is present only while a category or search list is shown.
     */
    private static GridView grid(MainActivity activity) {
        return activity.findViewById(R.id.gridview);
    }

    @Test
    public void lastCardOfACategoryOpensItsFullList() throws Exception {
        MainActivity activity = AppHost.startApp();
        // The books arrive from the server after start, so the Animals row is awaited first;
        // indexOf would otherwise return -1 and cards would be asked for a row that is not there.
        AppHost.waitFor("the server's books", () -> HomeScreenTest.sectionNames(activity).contains("Animals"));
        int row = HomeScreenTest.sectionNames(activity).indexOf("Animals");
        RecyclerView cards = HomeScreenTest.cards(activity, row);

        // The Animals row holds 16 cards, while the full grid later holds 18, so the row shows
        // fewer items than the category has. Position 15 is the row's last card, the one that
        // carries the "more" text.
        assertEquals(16, cards.getAdapter().getItemCount());
        // Scrolling and then stepping 10 ms lets the RecyclerView lay out position 15. Without it,
        // findViewHolderForAdapterPosition returns null for an item that is off screen, and the
        // next line would throw.
        cards.scrollToPosition(15);
        AppHost.step(10);
        View more = cards.findViewHolderForAdapterPosition(15).itemView;
        assertEquals(View.VISIBLE, more.findViewById(R.id.category_more_text).getVisibility());
        more.performClick();

        // The grid stays null until the category screen replaces the home list, so the null check
        // must come before getCount.
        AppHost.waitFor("the category grid", () -> grid(activity) != null && grid(activity).getCount() == 18);
    }

    @Test
    public void categoriesListHoldsTheTypesCategoriesAndOpensOne() throws Exception {
        MainActivity activity = AppHost.startApp();
        // Categories load after start, and at least ten must be present before the menu builds its
        // dialog from them.
        AppHost.waitFor("the server's categories", () -> activity.categories.size() >= 10);
        AppHost.menu(activity, MainActivity.MENU_CATEGORIES);
        AlertDialog dialog = (AlertDialog) AppHost.dialog();
        GenericListAdapter adapter = (GenericListAdapter) dialog.getListView().getAdapter();
        // filteredDataList may still be null when the dialog opens, so it is awaited. The titles
        // are then read from the filtered list that the dialog shows.
        AppHost.waitFor("the filter", () -> adapter.filteredDataList != null);

        List<String> titles = new ArrayList<>();
        for (Object category : adapter.filteredDataList) {
            titles.add(((ContentCategory) category).getTitle());
        }
        assertTrue(titles.contains("Animals"));
        // The dialog lists the categories of the current content type. The app starts on books, so
        // Animals is present and Cartoons, a watch section, is absent.
        assertFalse(titles.contains("Cartoons"));
        // The index in the filtered titles equals the dialog row position, because the adapter
        // shows the filtered list.
        CatalogueTest.choose(dialog, titles.indexOf("Animals"));

        AppHost.waitFor("the category grid", () -> grid(activity) != null && grid(activity).getCount() == 18);
        // Back from the grid returns to the home sections. The 50 ms step lets the change run
        // before the test checks that the grid is gone and the list is shown again.
        activity.onBackPressed();
        AppHost.step(50);
        assertTrue(grid(activity) == null && activity.findViewById(R.id.fragment_list_rv).isShown());
    }

    @Test
    public void searchFindsTheTypesMatchesOrSaysItIsEmpty() throws Exception {
        MainActivity activity = AppHost.startApp();
        search(activity, "Animal");
        // The search term "Animal" must give 18 results, the same count as the Animals category
        // grid.
        AppHost.waitFor("the results", () -> grid(activity) != null && grid(activity).getCount() == 18);
        // A login keeps the results in place of the user's library.
        AppHost.logInAsReader(activity);
        // Forty steps of 50 ms, which is two seconds of time, check on every step that the reload
        // after login never replaces the 18 results.
        for (int i = 0; i < 40; i++) {
            AppHost.step(50);
            assertEquals(18, grid(activity).getCount());
        }

        // A video's title is no match while books are shown.
        search(activity, "Counting");
        // The grid stays in place after a search with no results, so it is not null-checked here.
        // Zero items must show the empty_grid view with its text.
        AppHost.waitFor("the empty search", () -> grid(activity).getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_grid).getVisibility());
        assertEquals("Search is empty", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void sectionsComeBackAfterAGridWithTheTypesTitle() throws Exception {
        MainActivity activity = AppHost.startApp();
        // The test switches to the watch type first, so the return from the grid must restore the
        // watch sections and their title colour.
        activity.findViewById(R.id.watch_btn).performClick();
        AppHost.waitFor("the server's categories", () -> activity.categories.size() >= 10);
        AppHost.menu(activity, MainActivity.MENU_CATEGORIES);
        // Position 0 picks the first watch category in the dialog, whichever it is.
        CatalogueTest.choose((AlertDialog) AppHost.dialog(), 0);
        AppHost.waitFor("the category grid", () -> grid(activity) != null);
        // Two searches are stacked over the category grid, yet a single back press must bring back
        // the home sections.
        search(activity, "drum");
        search(activity, "Grace");
        activity.onBackPressed();
        AppHost.step(50);
        // A ConfigModel with "watch" selected gives the expected title colour. The first section
        // title must use this colour, not the colour of another type.
        ConfigModel watch = new ConfigModel();
        watch.setSelectedItem("watch");
        AppHost.waitFor("the watch sections", () -> HomeScreenTest.sectionNames(activity).contains("Cartoons"));
        assertEquals(watch.getTitleColor(), HomeScreenTest.sectionTitles(activity).get(0).getCurrentTextColor());
    }

    /**
     * Opens the search dialog from the menu, enters the term and confirms it. Callers then wait
     * for the results themselves.
     */
    private static void search(MainActivity activity, String term) throws Exception {
        AppHost.menu(activity, MainActivity.MENU_SEARCH);
        AlertDialog dialog = (AlertDialog) AppHost.dialog();
        // The dialog's EditText is found by its type within the decor view.
        AppHost.find(dialog.getWindow().getDecorView(), EditText.class).setText(term);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 50 ms step lets the confirmed search post its work before the caller checks the
        // grid.
        AppHost.step(50);
    }
}
