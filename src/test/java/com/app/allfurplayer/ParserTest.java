/*
 * Exercises the two JSON parsers directly. A single entry missing a key turns the whole result
 * into null, while "[]" gives an empty list. A separate test checks how a show's end time is
 * formatted. The constants are entries with their last key and closing brace left off, so each
 * test can append a complete or truncated ending.
 */
package com.app.allfurplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.allfurplayer.Conventions.ConventionJSONParser;
import com.app.allfurplayer.Shows.Shows;
import com.app.allfurplayer.Shows.ShowsJSONParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    static final String CON = "{\"id\":1,\"name\":\"N\",\"date\":1,\"end\":2,\"location\":\"L\",\"image\":\"i.png\",\"url\":\"No URL\"";
    static final String SHOW = "{\"Name\":\"N\",\"StartTime\":\"/Date(1500000000000+0000)/\"";

    @Test
    public void conventionEntryLackingAKeyDiscardsTheListAndEmptyArrayGivesEmptyList() {
        assertEquals(1, ConventionJSONParser.parseData("[" + CON + ",\"twitter\":\"\"}]").size());
        // The first entry here is complete, but the second lacks "twitter". The null result shows
        // that one bad entry discards the valid ones too.
        assertNull(ConventionJSONParser.parseData("[" + CON + ",\"twitter\":\"\"}," + CON + "}]"));
        assertEquals(0, ConventionJSONParser.parseData("[]").size());
    }

    @Test
    public void showEntryLackingAKeyDiscardsTheListAndEmptyArrayGivesEmptyList() {
        assertEquals(1, ShowsJSONParser.parseData("[" + SHOW + ",\"EndTime\":\"/Date(1500003600000+0000)/\"}]").size());
        assertNull(ShowsJSONParser.parseData("[" + SHOW + ",\"EndTime\":\"/Date(1500003600000+0000)/\"}," + SHOW + "}]"));
        assertEquals(0, ShowsJSONParser.parseData("[]").size());
    }

    @Test
    public void showEndIsShiftedLikeTheTimeLine() {
        // In UTC, 1500003600000 ms is 03:40. The expected "08:40 UTC" carries the same five-hour
        // shift as the start time.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        Shows show = ShowsJSONParser.parseData("[" + SHOW + ",\"EndTime\":\"/Date(1500003600000+0000)/\"}]").get(0);
        assertEquals("08:40 UTC", show.getSEnd());
    }
}
