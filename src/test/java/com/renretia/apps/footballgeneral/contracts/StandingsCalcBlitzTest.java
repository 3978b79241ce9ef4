/*
 * Checks Standings.CalcBlitz, which combines a standings list with the live matches read from the
 * "live" cache file into a new table, ordered and numbered. row() and match() build the
 * short-keyed JSON that Gson maps onto Standings and that the downloader writes to the cache. The
 * test caches four matches, parses seven rows and compares the result position by position,
 * including points, counts, zones and live flags.
 */
package com.renretia.apps.footballgeneral.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renretia.apps.allsvenskanpro.Downloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StandingsCalcBlitzTest {

    /**
     * The goal difference "d" is derived as gf minus ga, so callers give only the raw counts; e.g.
     * 10 and 5 give "5".
     */
    private static String row(String pos, String team, int played, int won, int drawn, int lost, int gf, int ga, int points, String zone) {
        return "{\"a\":\"" + pos + "\",\"f\":\"" + team + "\",\"c\":\"" + played + "\",\"g\":\"" + won + "\",\"h\":\"" + drawn
                + "\",\"i\":\"" + lost + "\",\"j\":\"" + gf + "\",\"k\":\"" + ga + "\",\"d\":\"" + (gf - ga) + "\",\"e\":\"" + points
                + "\",\"m\":\"" + zone + "\"}";
    }

    private static String match(String home, String away, String status, int scoreHome, int scoreAway) {
        return "{\"b\":\"" + home + "\",\"c\":\"" + away + "\",\"l\":\"" + status + "\",\"d\":\"" + scoreHome + "\",\"e\":\"" + scoreAway + "\"}";
    }

    @Test
    public void liveMatchesAreCountedSortedAndNumbered() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Downloader downloader = new Downloader();
        downloader.writeToCacheFile(activity, "live", "["
                + match("6", "1", "9", 2, 0) + ","   // home win, second half
                + match("2", "3", "7", 0, 1) + ","   // away win, first half
                + match("4", "5", "8", 1, 1) + ","   // draw, half time
                + match("1", "2", "10", 5, 0) + "]"); // finished: already in the table
        ArrayList<Standings> table = new Gson().fromJson("["
                + row("1", "1", 5, 3, 1, 1, 10, 5, 10, "1") + ","
                + row("2", "2", 5, 3, 0, 2, 8, 5, 9, "3") + ","
                + row("3", "3", 5, 3, 0, 2, 9, 7, 9, "") + ","
                + row("4", "4", 5, 2, 1, 2, 5, 5, 7, "") + ","
                + row("5", "5", 5, 2, 0, 3, 3, 5, 6, "") + ","
                + row("6", "6", 5, 1, 1, 3, 3, 7, 4, "") + ","
                + row("7", "7", 5, 0, 1, 4, 1, 9, 1, "5") + "]", new TypeToken<ArrayList<Standings>>() {}.getType());

        // Worked example: team 3 wins 1-0 away at team 2, giving 9+3=12 points, 6 played, 4 won,
        // 10 scored. Team 1 loses 2-0 at team 6 and stays on 10 points with 2 lost and difference
        // 10-7=3. Team 4 draws and reaches 7+1=8 with 2 draws. The finished match adds nothing;
        // otherwise team 1 would have 13.
        ArrayList<Standings> blitz = Standings.CalcBlitz(activity, downloader, "standingBlitz", table);

        // Teams 6 and 5 both reach 7 points with difference -2 (team 6: 5-7, team 5: 4-6), and
        // team 6 is expected first; team 7 has no match, so it stays last and is not live.
        String[] order = {"3", "1", "2", "4", "6", "5", "7"};
        for (int i = 0; i < order.length; i++) {
            assertEquals("position " + (i + 1), order[i], blitz.get(i).getF());
            assertEquals(String.valueOf(i + 1), blitz.get(i).a);
            assertEquals(i < 6, blitz.get(i).isLive);
        }
        Standings away = blitz.get(0);
        assertEquals("12", away.e);
        assertEquals("6", away.c);
        assertEquals("4", away.getGamesWon());
        assertEquals("10", away.getGoalsFor());
        Standings beaten = blitz.get(1);
        assertEquals("10", beaten.e);
        assertEquals("2", beaten.getGamesLost());
        assertEquals("3", beaten.getD());
        assertEquals("7", blitz.get(4).getGoalsAgainst());
        assertEquals("2", blitz.get(3).getGamesDraw());
        assertEquals("8", blitz.get(3).e);
        // zone markers stay with the positions, and the given table is left as it was
        assertEquals("1", blitz.get(0).getInfo());
        assertEquals("3", blitz.get(1).getInfo());
        assertEquals("5", blitz.get(6).getInfo());
        assertEquals("1", table.get(0).getF());
        assertEquals("10", table.get(0).e);
        assertFalse(table.get(0).isLive);
        assertTrue(blitz.get(5).isLive);
    }
}
