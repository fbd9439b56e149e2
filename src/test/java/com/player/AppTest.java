/*
 * Robolectric tests of SearchView against stub.Server on port 8080, which answers the app's switch
 * request with the JSON given to launch and serves the download pages. The @After method frees the
 * port after each test. open calls the title callback by hand after loadUrl, and the download-bar
 * checks depend on that callback.
 */
package com.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.webkit.*;

import com.player.k.activity.SearchView;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import stub.Server;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private HttpServer server;
    private ActivityController<SearchView> app;
    private WebView web;
    private final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /**
     * The server must be up before the activity starts, because Start.launch waits until the
     * switch answer yields a webview or a store intent.
     */
    private void launch(boolean ativo) throws Exception {
        server = Server.start(8080, "{\"ativo\":" + ativo + "}");
        app = Start.launch();
        web = app.get().webview;
    }

    private void open(String url) {
        web.loadUrl(url);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Video");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void switchOnShowsYoutubeOffOrDownNoScreenButTheStorePage() throws Exception {
        launch(true);
        assertEquals("https://m.youtube.com/", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Stopping the first server frees port 8080 so launch(false) can bind it again.
        server.stop(0);
        launch(false);
        // The first pass checks a server answering false. The second launches with no server at
        // all, and a failed request must give the same toast and store page.
        for (int i = 0; i < 2; i++) {
            assertNull(app.get().webview);
            assertEquals("Get the latest version of the app", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // from its own launch.
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("market://details?id=com.player", store.getDataString());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            server.stop(0);
            app = Start.launch();
        }
        // Back and destroy still run on an activity that never got a webview.
        app.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        app.destroy();
    }

    @Test
    public void fifthLaunchAsksToRateUntilRefused() throws Exception {
        // This launch counts as one, and the loop brings the count to four, so no dialog appears
        // yet.
        launch(true);
        for (int i = 2; i <= 4; i++) {
            Start.launch();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Start.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No, thanks sets the flag, so the sixth launch shows no newer dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Start.launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void browsingShowsProgressAndDownloadBarHandlesLinksAndBack() throws Exception {
        launch(true);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, app.get().loadingProgress.getProgress());
        assertEquals(View.VISIBLE, app.get().loadingProgress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, app.get().loadingProgress.getVisibility());
        open("https://m.youtube.com/watch?v=abc123");
        assertEquals(View.VISIBLE, app.get().dw.getVisibility());
        open("https://m.youtube.com/feed");
        assertEquals(View.GONE, app.get().dw.getVisibility());
        WebViewClient links = shadowOf(web).getWebViewClient();
        // Only the .mp4 link is handled by the client; returning false lets the webview load
        // YouTube and other URLs itself.
        assertTrue(links.shouldOverrideUrlLoading(web, "https://example.com/clip.mp4"));
        assertFalse(links.shouldOverrideUrlLoading(web, "https://youtube.com/feed"));
        assertFalse(links.shouldOverrideUrlLoading(web, "https://example.com/"));
        // With history, back goes back one page and keeps the activity; without history, back
        // finishes it.
        shadowOf(web).setCanGoBack(true);
        assertTrue(app.get().onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(app.get().isFinishing());
        shadowOf(web).setCanGoBack(false);
        app.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(app.get().isFinishing());
        app.pause().stop().destroy();
        assertTrue(shadowOf(web).wasOnPauseCalled());
    }

    @Test
    public void mp3AndMp4ButtonsDownloadTheVideosFilesUnlessKeepvidIsDown() throws Exception {
        launch(true);
        open("https://m.youtube.com/watch?v=abc123");
        // Each click starts a background page fetch, and waitFor idles the main looper until its
        // result adds a request.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.get().getSystemService(Context.DOWNLOAD_SERVICE));
        app.get().mp3.performClick();
        Start.waitFor(() -> downloads.getRequestCount() == 1);
        app.get().mp4.performClick();
        Start.waitFor(() -> downloads.getRequestCount() == 2);
        for (int i = 0; i < 2; i++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(i));
            // The page for v=abc123 is titled abc123 and links /abc123.mp3 and /abc123.mp4, so
            // request i has extension mp(3+i) in both URL and file name.
            assertEquals("http://keepvid.com/abc123.mp" + (3 + i), request.getUri().toString());
            assertTrue(request.getDestination().getPath().endsWith("/Download/abc123.mp" + (3 + i)));
        }
        // With the server down, the fetch fails, so a third toast, Download not found, appears and
        // the request count stays at 2.
        server.stop(0);
        app.get().mp3.performClick();
        Start.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Download not found", ShadowToast.getTextOfLatestToast());
        assertEquals(2, downloads.getRequestCount());
    }
}
