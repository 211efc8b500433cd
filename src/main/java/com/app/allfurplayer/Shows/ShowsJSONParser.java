/*
 * Turns the schedule JSON, a top-level array of objects with Name, StartTime and EndTime keys,
 * into Shows objects in array order. A malformed document or a missing key logs the trace and
 * returns null rather than a partial list.
 */
package com.app.allfurplayer.Shows;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowsJSONParser {

    /**
     * Parses a JSON array string into a list of shows, or returns null on a parse error
     */
    public static List<Shows> parseData(String json) {

        try {
            JSONArray jsonArray = new JSONArray(json);
            List<Shows> result = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Shows show = new Shows();

                show.setSName(jsonObject.getString("Name"));
                // The Shows setters strip the date wrapper text, so getSStart can later parse what
                // remains as milliseconds.
                show.setSStart(jsonObject.getString("StartTime"));
                show.setSEnd(jsonObject.getString("EndTime"));
                result.add(show);

            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
