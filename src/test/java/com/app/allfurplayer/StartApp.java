/*
 * Holds the helpers MainActivityTest imports, along with run(). serve starts the stub server on a
 * free port and publishes its URLs as system properties, so this must happen before any activity
 * is built. After that, the callers build MainActivity and poll with idleUntil until filled
 * reports loaded rows, then read them with text. run follows that same order on a chosen folder,
 * prints what each row shows and the latest Toast, and stops the server in a finally block, so the
 * port is freed even when a step throws.
 */
package com.app.allfurplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.FeedServer;

/**
 * The start command's runner (see README), left out of the default test run: serves a feed folder
 * with the stub in stubs/, runs MainActivity in Robolectric against it and prints the rows as
 * they stand on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Serves folder on 127.0.0.1 and points Config's feeds at it. */
    static HttpServer serve(Path folder) throws IOException {
        // Port 0 lets the system pick a free port, which is read back from getAddress, so parallel
        // runs do not clash.
        HttpServer server = FeedServer.start(folder, 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // These must be set before an activity is built, since onCreate queues its requests from
        // Config's URLs at that moment.
        System.setProperty("CONVENTION_URL", base + "cons.json");
        // The trailing slash lets an image name such as con.png be appended directly.
        System.setProperty("CONVENTION_IMAGE_URL", base + "images/");
        System.setProperty("SHOWS_URL", base + "shows.json");
        return server;
    }

    /** Runs the main looper until done holds or about 15 s pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Reaching the deadline just returns without failing. Callers assert afterwards, so a
        // timeout shows up as a failed assertion about 15 s later.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // idleFor runs the callbacks Volley has posted to the paused main looper. The sleep
            // gives the dispatcher threads, which are not on the looper, real time to do their
            // network work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Whether the list shows rows, each convention row with its picture. */
    static boolean filled(ListView list) {
        // Show rows have no conImage and always pass. A convention row fails while its picture has
        // not arrived.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView picture = list.getChildAt(i).findViewById(R.id.conImage);
            if (picture != null && picture.getDrawable() == null) {
                return false;
            }
        }
        // An empty list is never counted as filled, so a failed or empty feed makes idleUntil wait
        // out the full deadline.
        return list.getChildCount() > 0;
    }

    /**
     * This assumes the id exists in the row and names a TextView. Otherwise it throws instead of
     * returning.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        // The folder comes from the "feed" system property and defaults to stubs/feed.
        HttpServer server = serve(Paths.get(System.getProperty("feed", "stubs/feed")));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final ListView shows = activity.findViewById(R.id.shows);
            final ListView cons = activity.findViewById(R.id.conventions);
            idleUntil(() -> filled(shows) && filled(cons));
            for (int i = 0; i < shows.getChildCount(); i++) {
                View row = shows.getChildAt(i);
                System.out.println("Show: " + text(row, R.id.tvtitle) + " | " + text(row, R.id.tvdesc));
            }
            for (int i = 0; i < cons.getChildCount(); i++) {
                View row = cons.getChildAt(i);
                System.out.println("Convention: " + text(row, R.id.tvtitle) + " | " + text(row, R.id.tvdesc)
                        + " | " + text(row, R.id.tvplateform)
                        + " | picture: " + (((ImageView) row.findViewById(R.id.conImage)).getDrawable() != null ? "yes" : "no")
                        + " | buttons:" + (row.findViewById(R.id.imageView2).getVisibility() == View.VISIBLE ? " Web" : "")
                        + (row.findViewById(R.id.twitter).getVisibility() == View.VISIBLE ? " Twitter" : ""));
            }
            // Only the latest Toast is printed, so when both feeds fail only the second message
            // appears.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop(0);
        }
    }
}
