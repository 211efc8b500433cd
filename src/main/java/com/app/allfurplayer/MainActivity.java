/*
 * Builds the main screen from two remote feeds that are fetched through one Volley queue. The
 * queue is held in a field because onCreate fills it and onDestroy cancels and stops it. Each
 * request hands its body to a parser. A null result marks a feed that did not parse, and a list
 * marks a usable one, even if it is empty. The two requests are independent, so either may finish
 * first and one failing never affects the other. The only trace they leave on the screen is the
 * adapter set on each ListView, and onDestroy later reads those adapters back to stop them.
 */
package com.app.allfurplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.allfurplayer.Conventions.ConventionJSONParser;
import com.app.allfurplayer.Conventions.Conventions;
import com.app.allfurplayer.Shows.Shows;
import com.app.allfurplayer.Shows.ShowsJSONParser;
import com.app.allfurplayer.adapters.ConsAdapter;
import com.app.allfurplayer.adapters.ShowsAdapter;

import java.util.List;

/**
 * Loads the show schedule and the convention list from the feeds named in Config into their
 * lists. A feed that fails or does not parse leaves its list empty and says so in a Toast.
 */
public class MainActivity extends Activity {

    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both lists are final so that the anonymous listeners below can capture them.
        final ListView showList = findViewById(R.id.shows);
        final ListView conList = findViewById(R.id.conventions);
        // Creating the queue also starts its dispatcher threads, and those threads are what
        // onDestroy must end.
        queue = Volley.newRequestQueue(this);

        // A StringRequest given only a URL is a GET. Volley delivers its callbacks on the main
        // thread, so the listener can set an adapter on the view directly.
        queue.add(new StringRequest(Config.SHOWS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An array with a bad entry gives null here, but "[]" gives an empty list. In that
                // case an adapter with zero rows is set and no Toast appears.
                List<Shows> shows = ShowsJSONParser.parseData(response);
                if (shows == null) {
                    feedFailed("show schedule");
                } else {
                    showList.setAdapter(new ShowsAdapter(MainActivity.this, shows));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP errors such as a 404 for a missing file arrive here,
                // not in onResponse.
                feedFailed("show schedule");
            }
        }));
        queue.add(new StringRequest(Config.CONVENTION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<Conventions> conventions = ConventionJSONParser.parseData(response);
                if (conventions == null) {
                    feedFailed("convention list");
                } else {
                    // MainActivity.this is needed because plain this would be the listener.
                    conList.setAdapter(new ConsAdapter(MainActivity.this, conventions));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                feedFailed("convention list");
            }
        }));
    }

    /**
     * Stops the feed queue and each list's adapter queue, so that no thread outlives the screen. A
     * feed still loading is cancelled, so that it builds no adapter, and no queue, afterwards.
     */
    @Override
    protected void onDestroy() {
        // A filter that accepts every request cancels all pending ones. Volley skips delivery for
        // cancelled requests, so a late feed never reaches the listeners above.
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        queue.stop();
        // These casts hold because onCreate only ever sets these two adapter types. An adapter is
        // null when its feed failed or had not arrived yet.
        ShowsAdapter shows = (ShowsAdapter) ((ListView) findViewById(R.id.shows)).getAdapter();
        ConsAdapter cons = (ConsAdapter) ((ListView) findViewById(R.id.conventions)).getAdapter();
        if (shows != null) {
            shows.stop();
        }
        if (cons != null) {
            cons.stop();
        }
        super.onDestroy();
    }

    /**
     * For example, feedFailed("show schedule") shows "The show schedule could not be loaded",
     * which is the exact text the tests look for.
     */
    private void feedFailed(String feed) {
        Toast.makeText(this, "The " + feed + " could not be loaded", Toast.LENGTH_LONG).show();
    }
}
