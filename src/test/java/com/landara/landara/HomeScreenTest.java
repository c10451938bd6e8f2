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
            titles.add(sections.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.itemTitle));
        }
        return titles;
    }

    static List<String> texts(List<TextView> views) {
        List<String> out = new ArrayList<>();
        for (TextView view : views) {
            out.add(view.getText().toString());
        }
        return out;
    }

    @Test
    public void firstStartShowsTheSeededSectionsFreeFirst() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.waitFor("the home sections", () -> AppHost.texts(activity.getWindow().getDecorView()).contains("Free to read"));

        assertEquals(Arrays.asList("Free to read", "Adventure", "Fairy Tales", "Family & Growing Up",
                "Fantasy & Magic", "Fiction", "Inspirational"), texts(sectionTitles(activity)));
    }

    @Test
    public void playButtonShowsTheGamesInPlayColours() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.waitFor("the home sections", () -> AppHost.texts(activity.getWindow().getDecorView()).contains("Free to read"));

        activity.findViewById(R.id.play_btn).performClick();
        AppHost.waitFor("the play sections", () -> AppHost.texts(activity.getWindow().getDecorView()).contains("Free to play"));

        List<TextView> titles = sectionTitles(activity);
        assertEquals(Arrays.asList("Free to play"), texts(titles));
        ConfigModel play = new ConfigModel();
        play.setSelectedItem("play");
        assertEquals(play.getTitleColor(), titles.get(0).getCurrentTextColor());
        RecyclerView games = ((RecyclerView) activity.findViewById(R.id.fragment_list_rv))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view_list);
        assertEquals(19, games.getAdapter().getItemCount());
    }
}
