/*
 * start runs one launch against stub.Server and prints what SearchView shows. launch and waitFor
 * are the helpers that AppTest uses to build the activity and wait out its asynchronous work.
 */
package com.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.player.k.activity.SearchView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stub.Server;

// The app's start: Robolectric hosts it, stub.Server stands in for its servers.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = Server.start(8080, "{\"ativo\":true}");
        SearchView activity = launch().get();
        System.out.println("SearchView shows " + (activity.webview == null ? "no screen" : activity.webview.getUrl() + ", download bar shown: " + activity.dw.isShown()));
        server.stop(0);
    }

    // Waits until the switch has answered: a screen, or the store page.
    static ActivityController<SearchView> launch() throws InterruptedException {
        // setup takes the activity through create, start and resume before the wait begins.
        ActivityController<SearchView> app = Robolectric.buildActivity(SearchView.class).setup();
        // Peeking leaves the store intent queued, so a caller can still take it with
        // getNextStartedActivity.
        waitFor(() -> app.get().webview != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return app;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 50 ms apart (about 10 seconds), idling the main looper each
        // time so posted callbacks run. On timeout it returns quietly, and the caller's assertions
        // report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
