package com.app.allfurplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ListView showList = (ListView) findViewById(R.id.shows);
        final ListView conList = (ListView) findViewById(R.id.conventions);
        RequestQueue queue = Volley.newRequestQueue(this);

        queue.add(new StringRequest(Config.SHOWS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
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

    private void feedFailed(String feed) {
        Toast.makeText(this, "The " + feed + " could not be loaded", Toast.LENGTH_LONG).show();
    }
}
