package com.landara.landara;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import data.models.ConfigModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the seeded home sections, and switching the content type. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** The title views of every section row, scrolling the home list through all of them. */
    static List<TextView> sectionTitles(MainActivity activity) throws Exception {
        RecyclerView sections = activity.findViewById(R.id.fragment_list_rv);
        List<TextView> titles = new ArrayList<>();
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            AppHost.step(10);
            RecyclerView.ViewHolder row = sections.findViewHolderForAdapterPosition(i);
            if (row != null) {
                titles.add(row.itemView.findViewById(R.id.itemTitle));
            }
        }
        return titles;
    }

    /** The titles of every section row, in order. */
    static List<String> sectionNames(MainActivity activity) throws Exception {
        List<String> out = new ArrayList<>();
        for (TextView view : sectionTitles(activity)) {
            out.add(view.getText().toString());
        }
        return out;
    }

    @Test
    public void firstStartShowsTheSeededSectionsFreeFirst() throws Exception {
        MainActivity activity = AppHost.startApp();
        // The seed's categories, and Animals from the server stand-in's books.
        List<String> expected = Arrays.asList("Free to read", "Adventure", "Animals", "Fairy Tales",
                "Family & Growing Up", "Fantasy & Magic", "Fiction", "Inspirational");
        AppHost.waitFor("the home sections", () -> sectionNames(activity).equals(expected));
    }

    @Test
    public void playButtonShowsTheGamesInPlayColours() throws Exception {
        MainActivity activity = AppHost.startApp();
        activity.findViewById(R.id.play_btn).performClick();

        // The 19 seeded games and the server's one, all free.
        AppHost.waitFor("the games", () -> sectionNames(activity).equals(Arrays.asList("Free to play"))
                && cardCount(activity, 0) == 20);
        ConfigModel play = new ConfigModel();
        play.setSelectedItem("play");
        assertEquals(play.getTitleColor(), sectionTitles(activity).get(0).getCurrentTextColor());
    }

    /** The cards of the section at that row of the home list, scrolled into view. */
    static RecyclerView cards(MainActivity activity, int row) throws Exception {
        RecyclerView sections = activity.findViewById(R.id.fragment_list_rv);
        sections.scrollToPosition(row);
        AppHost.step(10);
        RecyclerView.ViewHolder holder = sections.findViewHolderForAdapterPosition(row);
        return holder == null ? null : holder.itemView.findViewById(R.id.recycler_view_list);
    }

    static int cardCount(MainActivity activity, int row) throws Exception {
        RecyclerView cards = cards(activity, row);
        return cards == null ? -1 : cards.getAdapter().getItemCount();
    }
}
