/*
 * Robolectric test that opens a content's detail screen from its home card and checks each bound
 * field against the stored Content, which it reads through CatalogueTest.content. It then taps the
 * first similar item and checks the second detail screen that opens. The helper text reads a
 * TextView's text by its id.
 */
package com.landara.landara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import entity.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: a card opens the detail screen, and its similar items open theirs. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    static String text(ContentDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void cardOpensTheDetailOfItsContent() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.waitFor("the sections", () -> HomeScreenTest.sectionNames(activity).contains("Adventure"));
        int row = HomeScreenTest.sectionNames(activity).indexOf("Adventure");
        // Taps the first card of the Adventure row, which starts the detail screen.
        HomeScreenTest.cards(activity, row).findViewHolderForAdapterPosition(0).itemView.performClick();

        ContentDetailActivity detail = AppHost.next(activity, ContentDetailActivity.class);
        // The "id" extra of the started screen names the stored content whose fields are expected.
        Content content = CatalogueTest.content(activity, detail.getIntent().getIntExtra("id", 0));
        // The similar items load after the screen opens, so their adapter stays null until then.
        // Awaiting it also gives the other fields time to be bound.
        AppHost.waitFor("the similar items", () -> ((RecyclerView) detail.findViewById(R.id.similar_view)).getAdapter() != null);
        assertEquals(content.clean_title, text(detail, R.id.contentTitle));
        // The date and the author are shown in one view, on two lines.
        assertEquals(content.pubDate + "\n" + content.author, text(detail, R.id.moreData));
        assertEquals(content.desc, text(detail, R.id.descText));
        assertEquals("Adventure", text(detail, R.id.textview_categoryheading));
        assertEquals(content.rating, text(detail, R.id.text_view_rating_text));
        // The padlock must be visible for this content in the app's state at start.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.padlock).getVisibility());

        RecyclerView similar = detail.findViewById(R.id.similar_view);
        // The 10 ms step lets the similar list lay out its first item, so the view holder is not
        // null.
        AppHost.step(10);
        similar.findViewHolderForAdapterPosition(0).itemView.performClick();
        ContentDetailActivity next = AppHost.next(detail, ContentDetailActivity.class);
        // The similar item must be a different content from the one shown.
        assertNotEquals(content.id, next.getIntent().getIntExtra("id", 0));
        Content other = CatalogueTest.content(activity, next.getIntent().getIntExtra("id", 0));
        // The similar item is stored with the category id "2".
        assertEquals("2", other.cat_id);
        // The title of the second screen may be bound later, so it is awaited.
        AppHost.waitFor("its title", () -> text(next, R.id.contentTitle).equals(other.clean_title));
        // Back on the first screen, its actions are still for its own content.
        assertEquals(content.id, detail.contentID);
    }
}
