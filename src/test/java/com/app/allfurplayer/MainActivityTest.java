/*
 * Runs MainActivity end to end in Robolectric against a local HTTP server that serves a temporary
 * folder. The folder and server are made once per class, and the feed files are rewritten before
 * every test, so deleting or changing a file in one test does not leak into the next. Each test
 * builds the activity and then polls with idleUntil. This is needed because the requests run on
 * Volley threads and their results are posted to the main looper, which Robolectric only runs
 * while it is idled. Row contents are then read straight from the list's child views.
 */
package com.app.allfurplayer;

import static com.app.allfurplayer.StartApp.filled;
import static com.app.allfurplayer.StartApp.idleUntil;
import static com.app.allfurplayer.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.allfurplayer.adapters.ConsAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Path feed;
    static HttpServer server;
    MainActivity activity;

    @BeforeClass
    public static void serve() throws Exception {
        feed = Files.createTempDirectory("feed");
        Files.createDirectory(feed.resolve("images"));
        // Both conventions in the default feed name con.png, so one copied file serves both rows.
        Files.copy(Paths.get("stubs/feed/images/con1.png"), feed.resolve("images/con.png"));
        server = StartApp.serve(feed);
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void writeFeeds() throws Exception {
        // The expected date and time strings depend on the default zone and locale. In UTC,
        // 1500000000 s is Friday 14 Jul 2017 02:40, and 1500172800 is two days later, giving "14
        // Jul 2017 - 16 Jul 2017".
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        // Show times use the "/Date(milliseconds+offset)/" form. The expected "07:40 - 08:40" is
        // five hours past these instants (02:40 and 03:40 UTC), so this test fixes the shift the
        // parser applies.
        write("shows.json", "[{\"Name\":\"Den Hour\",\"StartTime\":\"/Date(1500000000000+0000)/\",\"EndTime\":\"/Date(1500003600000+0000)/\"}]");
        // Tail Fest has "No URL" and an empty twitter value so that its row shows both buttons
        // hidden.
        write("cons.json", "[{\"id\":7,\"name\":\"Paw Con\",\"date\":1500000000,\"end\":1500172800,\"location\":\"Reno\","
                + "\"image\":\"con.png\",\"url\":\"https://paw.example/\",\"twitter\":\"pawcon\"},"
                + "{\"id\":8,\"name\":\"Tail Fest\",\"date\":1500000000,\"end\":1500000000,\"location\":\"Ames\","
                + "\"image\":\"con.png\",\"url\":\"No URL\",\"twitter\":\"\"}]");
    }

    static void write(String name, String body) throws Exception {
        Files.write(feed.resolve(name), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The wait then lasts
     * until the chosen list has rows and, for conventions, their pictures.
     */
    ListView start(int list) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView view = activity.findViewById(list);
        idleUntil(() -> filled(view));
        return view;
    }

    @Test
    public void conventionRowsShowTheFeedWithTheirPicture() throws Exception {
        View row = start(R.id.conventions).getChildAt(0);
        assertEquals("Paw Con", text(row, R.id.tvtitle));
        assertEquals("14 Jul 2017 - 16 Jul 2017", text(row, R.id.tvdesc));
        assertEquals("Reno", text(row, R.id.tvplateform));
        assertEquals(90, picture(row).getWidth());
    }

    @Test
    public void webAndTwitterButtonsOpenTheLinksAndHideWithoutOne() throws Exception {
        ListView list = start(R.id.conventions);
        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity hands them back in order.
        list.getChildAt(0).findViewById(R.id.imageView2).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://paw.example/", web.getDataString());
        list.getChildAt(0).findViewById(R.id.twitter).performClick();
        assertEquals("http://twitter.com/pawcon", shadowOf(activity).getNextStartedActivity().getDataString());
        // Hidden buttons are INVISIBLE, not GONE, so they keep their space in the row.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.twitter).getVisibility());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnConventionsPicture() throws Exception {
        // late.png does not exist yet, so loading the second picture fails with a 404. The wait
        // below requires the resulting "error" log, so that this failure is over before the file
        // appears.
        write("cons.json", "[{\"id\":7,\"name\":\"Paw Con\",\"date\":1500000000,\"end\":1500000000,\"location\":\"Reno\","
                + "\"image\":\"con.png\",\"url\":\"No URL\",\"twitter\":\"No URL\"},"
                + "{\"id\":9,\"name\":\"Late Con\",\"date\":1500000000,\"end\":1500000000,\"location\":\"Ames\","
                + "\"image\":\"late.png\",\"url\":\"No URL\",\"twitter\":\"No URL\"}]");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.conventions);
        idleUntil(() -> list.getChildCount() == 2 && picture(list.getChildAt(0)) != null
                && !ShadowLog.getLogsForTag("error").isEmpty());
        // From here on, late.png can be loaded, so a later request for position 1 succeeds.
        Files.copy(Paths.get("stubs/feed/images/con2.png"), feed.resolve("images/late.png"));
        final ConsAdapter adapter = (ConsAdapter) list.getAdapter();
        View row = list.getChildAt(0);
        Bitmap pawCon = picture(row);
        // Reusing row 0's view for position 1 must clear Paw Con's picture at once rather than
        // show it for the wrong convention.
        adapter.getView(1, row, list);
        assertNull(picture(row));
        // Rebinding the same view to position 0 while position 1's load may still be pending tests
        // that a late result does not land in a row that now belongs to another convention.
        adapter.getView(0, row, list);
        // A fresh row for position 1 gaining its picture shows the late.png load has finished. Any
        // stray delivery into the reused row would already have happened by then.
        idleUntil(() -> picture(adapter.getView(1, null, list)) != null);
        // assertSame requires the very same Bitmap object seen before the row was reused.
        assertSame(pawCon, picture(row));
    }

    /**
     * This returns null when the ImageView has no drawable, and it assumes any drawable present is
     * a BitmapDrawable.
     */
    static Bitmap picture(View row) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) row.findViewById(R.id.conImage)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void closingTheScreenStopsItsRequestThreads() throws Exception {
        // The count is taken relative to the start because activities from earlier tests are never
        // destroyed, so their Volley threads may still be alive.
        int before = requestThreads();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        final ListView shows = screen.get().findViewById(R.id.shows);
        final ListView cons = screen.get().findViewById(R.id.conventions);
        idleUntil(() -> filled(shows) && filled(cons));
        screen.pause().stop().destroy();
        // Stopped threads exit asynchronously, so their count only falls back after some polling.
        idleUntil(() -> requestThreads() == before);
        assertEquals(before, requestThreads());
    }

    static int requestThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Volley's cache and network dispatchers are Thread subclasses in this package, so a
            // class-name prefix counts exactly the queues' threads.
            if (thread.isAlive() && thread.getClass().getName().startsWith("com.android.volley.")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void showRowsShowNameAndTimeLine() throws Exception {
        View row = start(R.id.shows).getChildAt(0);
        assertEquals("Den Hour", text(row, R.id.tvtitle));
        assertEquals("Fri - 07:40 - 08:40 UTC", text(row, R.id.tvdesc));
    }

    @Test
    public void feedsThatFailOrAreNotJsonLeaveTheirListsEmptyWithAToast() throws Exception {
        // The HTML body reaches the parser and gives null, while the deleted file gives a 404
        // through the error listener. These are the two separate paths to a Toast.
        write("shows.json", "<html>not json</html>");
        Files.delete(feed.resolve("cons.json"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(((ListView) activity.findViewById(R.id.shows)).getAdapter());
        assertNull(((ListView) activity.findViewById(R.id.conventions)).getAdapter());
        assertTrue(ShadowToast.showedToast("The show schedule could not be loaded"));
        assertTrue(ShadowToast.showedToast("The convention list could not be loaded"));
    }
}
