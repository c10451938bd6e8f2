/*
 * Robolectric tests of the download flow on the detail screen, with HostDownloadManager as the
 * shadow for the DownloadManager. Tapping the download button queues requests,
 * AppHost.completeDownloads finishes them, and the button then reads READ, WATCH or PLAY; tapping
 * it once more opens the page reader, the video player or the web view. The helpers open a detail
 * screen by intent, tap a view and fetch the activity it starts, wait for a request count and find
 * each content's folder on external storage. The request count is not reset within a test, so
 * later download calls in one test wait for running totals such as 8, 9, 10 and 11. Further cases
 * cover a refused download, a failed file, a zip cut short, a cancel and an expired login token.
 */
package com.landara.landara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.app.DownloadManager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.VideoView;

import curl.CurlActivity;
import curl.CurlView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15 to 18: download an item, then read, watch or play it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDownloadManager.class)
public class DownloadTest {

    /** Opens the detail screen of a content as a card tap does. */
    static ContentDetailActivity openDetail(MainActivity activity, int id) throws Exception {
        // The content must already be stored before the intent is sent, because the detail screen
        // reads it by id.
        AppHost.waitFor("the content", () -> CatalogueTest.content(activity, id) != null);
        // The extras "wid" and "hei" take activity.bookWid and bookHei as they stand.
        Intent intent = new Intent(activity, ContentDetailActivity.class).putExtra("id", id)
                .putExtra("wid", activity.bookWid).putExtra("hei", activity.bookHei);
        activity.startActivity(intent);
        ContentDetailActivity detail = AppHost.next(activity, ContentDetailActivity.class);
        // The screen counts as ready once its title view holds text.
        AppHost.waitFor("the content", () -> DetailTest.text(detail, R.id.contentTitle).length() > 0);
        return detail;
    }

    /** Taps the view and opens the screen it starts once the tap's 100 ms delay has passed. */
    static <T extends Activity> T open(ContentDetailActivity detail, int viewId, Class<T> type) throws Exception {
        detail.findViewById(viewId).performClick();
        // Stepping 150 ms goes past the delay, so the delayed start has run before next looks for
        // the new activity.
        AppHost.step(150);
        return AppHost.next(detail, type);
    }

    static Button button(ContentDetailActivity detail) {
        return detail.findViewById(R.id.button_download);
    }

    /** Taps DOWNLOAD and waits until the requests reach the DownloadManager. */
    static void download(ContentDetailActivity detail, int requests) throws Exception {
        button(detail).performClick();
        // getRequestCount counts every request made so far in the test, so requests is a running
        // total, not a count for this tap.
        AppHost.waitFor("the download requests", () -> AppHost.downloads().getRequestCount() == requests);
    }

    /** The nth request the app gave the DownloadManager. */
    static ShadowDownloadManager.ShadowRequest request(int n) {
        // Request ids count from 1, so n = 0 reads id 1, the first request made.
        return shadowOf(AppHost.downloads().getRequest(n + 1));
    }

    static File contentFolder(int id) {
        // Each content's files sit under LandaRa/<id> in the app's external files directory; for
        // example, content 5001 uses LandaRa/5001.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "LandaRa/" + id);
    }

    @Test
    public void signedOutDownloadLogsInThenFetchesTheBookAndReadsIt() throws Exception {
        MainActivity activity = AppHost.startApp();
        ContentDetailActivity detail = openDetail(activity, 5001);
        // When signed out, the tap first asks for a login. The 50 ms step lets the login dialog
        // appear, and once logIn completes, the download starts without another tap.
        button(detail).performClick();
        AppHost.step(50);
        AppHost.logIn("reader", "landara1");

        AppHost.waitFor("the download request", () -> AppHost.downloads().getRequestCount() == 1);
        assertTrue(detail.progressDialog.isShowing());
        // The whole book comes as a single zip whose address is built from the server URL, for
        // example files/b5001.zip.
        assertEquals(AppHost.server().url() + "files/b5001.zip", request(0).getUri().toString());
        // A null argument fails no request. Later calls pass part of a file name, such as ".zip",
        // to fail the matching request.
        AppHost.completeDownloads(null);
        AppHost.waitFor("READ", () -> button(detail).getText().toString().equals("READ"));
        // The zip is unpacked into page images such as _page0004_1.jpg in the content's folder.
        assertTrue(new File(contentFolder(5001), "_page0004_1.jpg").exists());

        CurlActivity reader = open(detail, R.id.button_download, CurlActivity.class);
        CurlView pages = reader.findViewById(R.id.curl);
        // The reader starts at index 0; two taps on next and one on prev leave it at 1.
        AppHost.waitFor("the pages", () -> pages.getCurrentIndex() == 0 && reader.findViewById(R.id.curl).isShown());
        reader.findViewById(R.id.next_btn).performClick();
        assertEquals(1, pages.getCurrentIndex());
        reader.findViewById(R.id.next_btn).performClick();
        assertEquals(2, pages.getCurrentIndex());
        reader.findViewById(R.id.prev_btn).performClick();
        assertEquals(1, pages.getCurrentIndex());
        reader.findViewById(R.id.finish_btn).performClick();
        assertTrue(reader.isFinishing());

        // A turned device keeps the reader's page.
        ActivityController<CurlActivity> turned = Robolectric.buildActivity(CurlActivity.class, reader.getIntent()).setup();
        AppHost.waitFor("the pages", () -> turned.get().findViewById(R.id.curl).isShown());
        turned.get().findViewById(R.id.next_btn).performClick();
        turned.recreate();
        AppHost.waitFor("the kept page", () -> ((CurlView) turned.get().findViewById(R.id.curl)).getCurrentIndex() == 1);
    }

    @Test
    public void bookWithoutAZipIsFetchedPageByPageAndMerged() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.logInAsReader(activity);
        ContentDetailActivity detail = openDetail(activity, 5002);
        // A book with no zip takes eight requests, and the first one is a text layer PNG of page
        // 1.
        download(detail, 8);
        assertTrue(request(0).getUri().toString().endsWith("/books/pdf/b5002/files/assets/common/page-textlayers/page0001_1.png"));

        AppHost.completeDownloads(null);
        AppHost.waitFor("READ", () -> button(detail).getText().toString().equals("READ"));
        // Once the download is complete, the fetched files are merged into four page images,
        // _page0001_1.jpg to _page0004_1.jpg.
        for (int page = 1; page <= 4; page++) {
            assertTrue(new File(contentFolder(5002), String.format("_page%04d_1.jpg", page)).exists());
        }
        CurlActivity reader = open(detail, R.id.button_download, CurlActivity.class);
        for (int i = 0; i < 4; i++) {
            reader.findViewById(R.id.next_btn).performClick();
        }
        // Four page images make two curl pages, and the last one can be turned over.
        assertEquals(2, ((CurlView) reader.findViewById(R.id.curl)).getCurrentIndex());
    }

    @Test
    public void videoStreamsFromTheBannerAndPlaysItsDownload() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.logInAsReader(activity);
        ContentDetailActivity detail = openDetail(activity, 1000001);

        // The play button on the banner streams the video from the server before anything has been
        // downloaded.
        PlayVideoActivity stream = open(detail, R.id.videoPlayBtn, PlayVideoActivity.class);
        VideoView streamed = stream.findViewById(R.id.videoView);
        // The stream's URI is set after the player opens, so it is awaited.
        AppHost.waitFor("the stream", () -> shadowOf(streamed).getVideoURIString() != null);
        assertEquals(AppHost.server().url() + "videos/1.mp4", shadowOf(streamed).getVideoURIString());
        assertTrue(streamed.isPlaying());

        // Downloading a video takes a single request.
        download(detail, 1);
        AppHost.completeDownloads(null);
        AppHost.waitFor("WATCH", () -> button(detail).getText().toString().equals("WATCH"));
        PlayVideoActivity player = open(detail, R.id.button_download, PlayVideoActivity.class);
        VideoView video = player.findViewById(R.id.videoView);
        // The downloaded video plays from a local path named by its id, 1000001.mp4, inside the
        // content's folder.
        assertEquals(new File(contentFolder(1000001), "1000001.mp4").getAbsolutePath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());

        // The video is in the library among the videos.
        activity.findViewById(R.id.watch_btn).performClick();
        // In watch mode, the library grid holds exactly the one downloaded video.
        AppHost.menu(activity, MainActivity.MENU_LIBRARY);
        AppHost.waitFor("the library", () -> activity.findViewById(R.id.gridview) != null
                && ((GridView) activity.findViewById(R.id.gridview)).getCount() == 1);
    }

    @Test
    public void gameIsUnpackedAndPlayedInTheBrowser() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.logInAsReader(activity);
        ContentDetailActivity detail = openDetail(activity, 2000101);
        download(detail, 1);
        // The game's zip is requested with a userid query parameter added to its URL.
        assertTrue(request(0).getUri().toString().startsWith(AppHost.server().url() + "tilematch.zip?userid="));

        AppHost.completeDownloads(null);
        AppHost.waitFor("PLAY", () -> button(detail).getText().toString().equals("PLAY"));
        WebActivity game = open(detail, R.id.button_download, WebActivity.class);
        // The zip is unpacked into tilematch/index.html, which the web view loads as a file URL.
        File page = new File(contentFolder(2000101), "tilematch/index.html");
        assertTrue(page.exists());
        WebView browser = game.findViewById(R.id.browser);
        assertEquals("file://" + page.getAbsolutePath(), shadowOf(browser).getLastLoadedUrl());

        // The host reports a failed load.
        shadowOf(browser).getWebViewClient().onReceivedError(browser, -1, "failed", "file://" + page.getAbsolutePath());
        // The reported error must open a dialog whose positive button reads "Try Again".
        AppHost.step(50);
        assertEquals("Try Again", ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void failuresAreReportedAndCancelRemovesTheRequest() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.logInAsReader(activity);
        // The completion of a download the app does not follow is passed over.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
        AppHost.step(50);

        ContentDetailActivity paid = openDetail(activity, 783);
        paid.findViewById(R.id.button_download).performClick();
        // Content 783 needs a subscription, so the tap makes no request and shows a toast.
        // String.valueOf guards against a null toast text, and trim drops any extra whitespace.
        AppHost.waitFor("the refusal", () -> "Failed to Download. Requires subscription".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()));
        assertEquals("DOWNLOAD", button(paid).getText().toString());

        ContentDetailActivity pages = openDetail(activity, 498);
        // Content 783 added no request, so the eight page requests of 498 bring the total to 8.
        download(pages, 8);
        // Failing the request for page0002_1.jpg ends the whole download with a failure toast.
        AppHost.completeDownloads("page0002_1.jpg");
        AppHost.waitFor("the failure", () -> "Failed to Download. Please try later".equals(ShadowToast.getTextOfLatestToast()));

        // A single file that fails, or that arrives cut short, ends the download too.
        ContentDetailActivity zip = openDetail(activity, 518);
        // The zip of content 518 is the ninth request, and failing it closes the progress dialog.
        download(zip, 9);
        AppHost.completeDownloads(".zip");
        AppHost.waitFor("the failed zip", () -> !zip.progressDialog.isShowing());
        ContentDetailActivity game = openDetail(activity, 2000101);
        // The game's request is the tenth. The second argument, true, completes it cut short,
        // which leaves the button at DOWNLOAD.
        download(game, 10);
        AppHost.completeDownloads(null, true);
        AppHost.waitFor("the cut zip", () -> !game.progressDialog.isShowing());
        assertEquals("DOWNLOAD", button(game).getText().toString());

        ContentDetailActivity cancelled = openDetail(activity, 5001);
        // The eleventh request is cancelled from the progress dialog, and the content's stored
        // status must then be null.
        download(cancelled, 11);
        cancelled.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.waitFor("the removed request", () -> CatalogueTest.statuses(activity, 5001).get(0).status == null);

        // A token the server no longer knows logs the user out and asks for a login.
        activity.getSharedPreferences(MainActivity.prefID, Context.MODE_PRIVATE).edit().putString("login_token", "expired").apply();
        ContentDetailActivity expired = openDetail(activity, 5003);
        expired.findViewById(R.id.button_download).performClick();
        AppHost.waitFor("the login dialog", () -> !activity.userAuth.isAuthed
                && AppHost.dialog().isShowing() && AppHost.dialog().findViewById(R.id.btn_login) != null);
    }
}
