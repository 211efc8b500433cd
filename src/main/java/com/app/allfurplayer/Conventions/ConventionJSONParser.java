/*
 * Turns the convention list JSON into Conventions objects. The text must be a top-level array of
 * objects, and each object is read key by key into a new record in array order. Malformed text or
 * a missing key stops the whole parse, logs the stack trace and yields null rather than a partial
 * list, so callers must check for null.
 */
package com.app.allfurplayer.Conventions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConventionJSONParser {

    /**
     * Parses a JSON array string into a list of conventions, or returns null on a parse error
     */
    public static List<Conventions> parseData(String json) {

        try {
            // An empty array gives an empty list, not null.
            JSONArray jsonArray = new JSONArray(json);
            List<Conventions> result = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Conventions convention = new Conventions();

                convention.setCName(jsonObject.getString("name"));
                // Start and end stay raw strings here. Conventions converts them from Unix seconds
                // only when they are read, so a non-numeric value passes this parse and fails
                // later in the adapter.
                convention.setCDate(jsonObject.getString("date"));
                convention.setCLocation(jsonObject.getString("location"));
                convention.setCImage(jsonObject.getString("image"));
                convention.setCId(jsonObject.getString("id"));
                convention.setend(jsonObject.getString("end"));
                convention.setCURL(jsonObject.getString("url"));
                // getString throws on a missing key, so every entry needs a twitter key even when
                // its value is blank.
                convention.setTwitter(jsonObject.getString("twitter"));
                result.add(convention);

            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
