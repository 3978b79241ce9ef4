/*
 * Drives the live-matches tab of Main under Robolectric against a local DataService that answers
 * the app's downloads from files. The tests check match rows with their minute and countdown
 * texts, and the cup and European pages with their round spinner and group standings. They also
 * check the match popup, sharing and the favourite star. Each test gets a service in setUp that
 * tearDown stops, and tests that edit or delete data files first replace it with one serving a
 * copy of the sample data. row() finds a match row by the id in its id_schedule text once the list
 * has filled, and requested() looks for a URL fragment in the service's request log.
 */
package com.renretia.apps.allsvenskanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renretia.apps.footballgeneral.GUICLELHelper;
import com.renretia.apps.footballgeneral.GUIContentHelper;
import com.renretia.apps.footballgeneral.NotificationFavorites;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import standin.DataService;

@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    /**
     * Tests that restart the service on copied data reassign this field, so tearDown always stops
     * the instance that is current.
     */
    private DataService service;

    @Before
    public void setUp() throws Exception {
        AppHarness.installFromPlayStore();
        service = AppHarness.startService(new File("data").toPath());
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /**
     * Returns now plus offsetSeconds as a UTC "yyyy-MM-dd HH:mm:ss" string, the form the test
     * writes into match JSON; for example an offset of -7200 gives the instant two hours before
     * now. offsetSeconds is a long, so the multiplication by 1000 is done in long arithmetic.
     */
    private static String utc(long now, long offsetSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(now + offsetSeconds * 1000));
    }

    /** Waits for the match row with this id in the tab's list. */
    private static View row(TableLive live, String id) {
        // A one-element array is used because the lambda cannot assign a local. The loop keeps
        // scanning after a hit, so the last row with that id wins. A null table, while the list is
        // not built yet, just makes this poll return false.
        View[] found = new View[1];
        // The test fails with "no row <id>" if waitFor gives up before such a row appears within
        // its 10000 limit.
        assertTrue("no row " + id, AppHarness.waitFor(() -> {
            ViewGroup t = live.findViewById(R.id.maintable);
            for (int i = 0; t != null && i < t.getChildCount(); i++) {
                TextView tv = t.getChildAt(i).findViewById(R.id.id_schedule);
                if (tv != null && tv.getText().toString().equals(id)) found[0] = t.getChildAt(i);
            }
            return found[0] != null;
        }, 10000));
        return found[0];
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's shadow records the resource a drawable was created from, which lets
     * backgrounds and star icons be compared with R.drawable ids.
     */
    private static int resOf(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private boolean requested(String part) {
        return AppHarness.requestCount(service, part) > 0;
    }

    /**
     * Returns the latest popup the application has shown. The match-popup test compares its
     * identity before and after a click to detect a new popup.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> popupTexts() {
        // The texts are read only if the popup is still showing, so a dismissed popup fails here
        // instead of yielding stale text.
        assertTrue(popup().isShowing());
        return AppHarness.texts(popup().getContentView());
    }

    @Test
    public void leaguePageShowsMatchesMinutesAndCountdownTicksAndReloads() throws Exception {
        // The service is restarted on a copy because this test writes a match file into the data
        // directory.
        service.stop();
        Path data = AppHarness.copyOfSampleData();
        service = AppHarness.startService(data);
        Main main = AppHarness.startMain();
        // Truncated to whole seconds (12345678 becomes 12345000) so that the second-precision
        // strings from utc() line up exactly with now, and elapsed minutes are not shifted by a
        // fraction.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Single quotes are swapped for double quotes to make valid JSON. Match 1 kicked off two
        // hours ago with full-time and half-time scores. Match 2 has 'm' 1201 s ago, and match 3
        // has 'n' 721 s ago. Match 4 starts in 7000 s, and match 5 starts in 90000 s with an 'o'
        // text.
        Files.writeString(data.resolve("AllSvenskanHandler/2.json"), ("[{'j':'1','b':'8310','c':'8127','k':'" + utc(now, -7200)
                + "','l':'10','d':'2','e':'1','f':'1','g':'0'},{'j':'2','b':'8349','c':'8449','l':'7','k':'" + utc(now, -1201) + "','m':'" + utc(now, -1201)
                + "'},{'j':'3','b':'9802','c':'8014','l':'9','k':'" + utc(now, -4000) + "','n':'" + utc(now, -721)
                + "'},{'j':'4','b':'7997','c':'6694','l':'1','k':'" + utc(now, 7000)
                + "'},{'j':'5','b':'9859','c':'8527','l':'1','k':'" + utc(now, 90000) + "','o':'Home XI'}]").replace('\'', '"'));
        TableLive live = AppHarness.showTab(main, 1);
        View table = live.findViewById(R.id.maintable);

        // The kickoff is stored in UTC and displayed in the default zone, so the expected text is
        // formatted without setting a zone. The scores read "(half-time)  full-time": 2 with 1 at
        // the break, against 1 with 0.
        assertEquals(List.of(new SimpleDateFormat("yyyy-MM-dd HH:mm ").format(new Date(now - 7200000)), "(Full time) ",
                "Halmstad (#1)", "(1)  2", "Mjällby AIF (#5)", "(0)  1"), AppHarness.texts(row(live, "1")));
        // 1201 s after 'm' is 20 whole minutes, so the first half shows 20'. 721 s after 'n' is 12
        // whole minutes, which the second half shows as 45 + 12 = 57'.
        assertEquals("(1st half, 20')", text(row(live, "2"), R.id.statusText));
        assertEquals("(2nd half, 57')", text(row(live, "3"), R.id.statusText));
        assertEquals(List.of("(Not started) ", "Home XI"), AppHarness.texts(row(live, "5")).subList(1, 3));
        String countdown = text(row(live, "4"), R.id.statusText);
        // 7000 s is 01:56:40 before kickoff. The pattern accepts anything from 01:50:00 to
        // 01:59:59, so a few seconds elapsed before reading do not matter.
        assertTrue(countdown, countdown.matches("\\(01:5\\d:\\d\\d\\) "));
        // A changed text within 5000 ms shows that the countdown updates on its own timer.
        assertTrue(AppHarness.waitFor(() -> !text(row(live, "4"), R.id.statusText).equals(countdown), 5000));

        // Empties the "live" file in the app's private storage, so the reload asserted below finds
        // no matches.
        try (FileOutputStream out = live.openFileOutput("live", 0)) {
            out.write("[]".getBytes());
        }
        // Sets the private timerCount field to 58 by reflection so that the tab's reload happens
        // within the 4000 ms wait below. Renaming that field breaks this test.
        java.lang.reflect.Field ticks = TableLive.class.getDeclaredField("timerCount");
        ticks.setAccessible(true);
        ticks.setInt(live, 58);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(table).contains(live.getString(R.string.txtLiveNoMatches)), 4000));
    }

    @Test
    public void cupClElButtonsSwitchPackagePageAndRound() throws Exception {
        Main main = AppHarness.startMain();
        TableLive live = AppHarness.showTab(main, 1);
        // Waits for the league page to load before switching pages.
        row(live, "500120");
        View cup = main.findViewById(R.id.btnLiveCup);
        // Opening the cup page requests packageid=20 and writes a "cup" file. It also gives the
        // cup button the background_states_2 drawable and the league button background_states_3.
        main.onClickActionOnLivePage(cup);
        // Tapping a match's teams requests its details with packageid=22 and idl set to that match
        // id; that request is awaited rather than checked at once.
        row(live, "600003").findViewById(R.id.table_teams).performClick();
        assertTrue(requested("packageid=20&"));
        assertTrue(live.getFileStreamPath("cup").exists());
        assertEquals(R.drawable.background_states_2, resOf(cup.getBackground()));
        assertEquals(R.drawable.background_states_3, resOf(main.findViewById(R.id.btnLiveLiga).getBackground()));
        assertTrue(AppHarness.waitFor(() -> requested("packageid=22&idl=600003"), 10000));

        // Lets work still pending from the cup page finish before the next switch.
        AppHarness.settle();
        // The CL page shows the round spinner instead of txtLiveMatches, with one entry per CL
        // extra, starting on "Matchday 3" after a round=3&gt=6 request.
        main.onClickActionOnLivePage(main.findViewById(R.id.btnLiveEuroCL));
        row(live, "700030").findViewById(R.id.table_teams).performClick();
        Spinner rounds = live.findViewById(R.id.spinner_clel);
        assertEquals(View.VISIBLE, rounds.getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.txtLiveMatches).getVisibility());
        assertEquals(GUICLELHelper.getSpinnerExtrasCL().length, rounds.getCount());
        assertEquals("Matchday 3", rounds.getSelectedItem());
        assertTrue(requested("packageid=62&round=3&gt=6&"));
        assertTrue(live.getFileStreamPath("eurocl").exists());
        assertTrue(AppHarness.waitFor(() -> requested("packageid=52&idl=700030"), 10000));
        // Choosing the first entry reloads with round=1 and gt=8, which the appearance of match
        // 700900 confirms.
        rounds.setSelection(0);
        row(live, "700900");
        assertTrue(requested("packageid=62&round=1&gt=8&"));

        AppHarness.settle();
        // The EL page uses the EL extras, requests round 3 with gt=5 and writes an "euroel" file.
        main.onClickActionOnLivePage(main.findViewById(R.id.btnLiveEuroEL));
        row(live, "800030");
        assertEquals(GUICLELHelper.getSpinnerExtrasEL().length, ((Spinner) live.findViewById(R.id.spinner_clel)).getCount());
        assertTrue(requested("packageid=62&round=3&gt=5&"));
        assertTrue(live.getFileStreamPath("euroel").exists());
    }

    @Test
    public void groupsShowStandingsRowOpensPopupSpinnerGoesBack() throws Exception {
        Main main = AppHarness.startMain();
        TableLive live = AppHarness.showTab(main, 1);
        row(live, "500120");
        main.onClickActionOnLivePage(main.findViewById(R.id.btnLiveEuroCL));
        row(live, "700030");
        // The groups button fills tlGroups from a packageid=63&gt=6 request and leaves a CACHE_626
        // file.
        live.findViewById(R.id.btnCLELGroups).performClick();
        View groups = live.findViewById(R.id.tlGroups);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(groups).contains("Group   B"), 10000));
        assertTrue(requested("CLHandler.ashx?myCheck=CL_HANDLER_KEY_PLACEHOLDER&packageid=63&gt=6&"));
        assertTrue(live.getFileStreamPath("CACHE_626").exists());
        View malmo = null;
        // Picks the clickable view whose teamid text is 10237. If none matches, malmo stays null
        // and performClick throws.
        for (View v : groups.getTouchables()) {
            TextView id = v.findViewById(R.id.teamid);
            if (id != null && id.getText().toString().equals("10237")) malmo = v;
        }
        malmo.performClick();
        // The team popup lists the team name as its first text.
        assertEquals("Malmö FF", popupTexts().get(0));

        long t = SystemClock.uptimeMillis();
        // A synthetic touch-down at (1,1) on the round spinner leaves the group view, which
        // removes tlGroups and brings the match rows back.
        live.findViewById(R.id.spinner_clel).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(live.findViewById(R.id.tlGroups));
        row(live, "700030");
    }

    @Test
    public void emptyGroupListKeepsTheNavigationAndAFailedGroupsDownloadEndsTheProgress() throws Exception {
        // Runs on copied data because a groups file is deleted below.
        service.stop();
        Path data = AppHarness.copyOfSampleData();
        service = AppHarness.startService(data);
        Main main = AppHarness.startMain();
        TableLive live = AppHarness.showTab(main, 1);
        row(live, "500120");
        main.onClickActionOnLivePage(main.findViewById(R.id.btnLiveEuroCL));
        row(live, "700030");
        View button = live.findViewById(R.id.btnCLELGroups);
        button.performClick();
        TableLayout groups = live.findViewById(R.id.tlGroups);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(groups).contains("Group   B"), 10000));

        // Calling the filler directly with an empty JSON list leaves exactly one child, the row
        // holding the round spinner, so navigation stays available.
        GUIContentHelper.fillMultipleStanding(live, live, new Team(), null, null, groups, "[]", true);
        assertEquals(1, groups.getChildCount());
        assertNotNull(groups.getChildAt(0).findViewById(R.id.spinner_clel));
        // Reloads the full groups before the second empty fill, so that fill also starts from a
        // populated table.
        button.performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(groups).contains("Group   B"), 10000));
        GUIContentHelper.fillMultipleStandingWithCalculated(live, live, new Team(), null, null, groups, new ArrayList<>(), null, true);
        assertEquals(1, groups.getChildCount());
        assertNotNull(groups.getChildAt(0).findViewById(R.id.spinner_clel));

        // Deleting the file behind the groups request makes the download fail. The progress bar
        // shows at once and must go back to GONE anyway.
        Files.delete(data.resolve("CLHandler/63-6.json"));
        button.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llProgress).getVisibility());
        assertTrue(AppHarness.waitFor(() -> main.findViewById(R.id.llProgress).getVisibility() == View.GONE, 10000));
    }

    @Test
    public void matchPopupShowsEventsDetailsAndLineup() throws Exception {
        Main main = AppHarness.startMain();
        TableLive live = AppHarness.showTab(main, 1);
        // This match has no events: after a packageid=6 request its popup holds only "No
        // information yet", with the top menu hidden.
        row(live, "500127").findViewById(R.id.table_teams).performClick();
        assertTrue(AppHarness.waitFor(() -> popup() != null, 10000));
        assertTrue(requested("packageid=6&idl=500127"));
        // Kept so that the next click's popup can be told apart by identity.
        PopupWindow empty = popup();
        assertEquals(List.of("No information yet"), popupTexts());
        assertEquals(View.GONE, empty.getContentView().findViewById(R.id.llPopLiveTopMenu).getVisibility());

        row(live, "500125").findViewById(R.id.table_teams).performClick();
        assertTrue(AppHarness.waitFor(() -> popup() != empty, 10000));
        // The first view lists goals only; the 55' event appears only after Details is pressed.
        List<String> goals = popupTexts();
        assertTrue(goals.toString(), goals.containsAll(List.of("Adam Lind    29'", "Hugo Ek    50'")));
        assertFalse(goals.contains("Axel Ek    55'"));
        View popup = popup().getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.llPopLiveTopMenu).getVisibility());
        popup.findViewById(R.id.btnPopupLiveDetails).performClick();
        assertTrue(popupTexts().containsAll(List.of("Axel Ek    55'", "Gustav Dahl    56'")));
        // The lineup is fetched on demand with packageid=80. Joining the texts with "|" lets one
        // string check the order of team, formation, number, name and position, including the
        // coach with "-" as the number.
        popup.findViewById(R.id.btnPopupLiveLineup).performClick();
        assertTrue(AppHarness.waitFor(() -> popupTexts().contains("MJÄLLBY AIF"), 10000));
        assertTrue(requested("packageid=80&idl=500125"));
        String lineup = String.join("|", popupTexts());
        assertTrue(lineup, lineup.contains("HALMSTAD|4-4-2|1|Jonas Karlsson|GK |3|Gustav Nilsson|DEF "));
        assertTrue(lineup, lineup.contains("-|Rasmus Nilsson|Coach |2|Oscar Vik|Sub "));
    }

    @Test
    public void shareSendsTeamsScoreTimeAndAppName() throws Exception {
        Main main = AppHarness.startMain();
        TableLive live = AppHarness.showTab(main, 1);
        // Pairs of match id and expected start of the shared text: the first match includes its
        // score, the second has none.
        String[] expected = {"500125", "Halmstad - Mjällby AIF   0 - 0\r\n", "500127", "Helsingborg IF - Örebro SK\r\n"};
        for (int i = 0; i < 4; i += 2) {
            View row = row(live, expected[i]);
            row.findViewById(R.id.sch_menu).performClick();
            // The share button starts a chooser, and the real send intent with the text sits in
            // its EXTRA_INTENT.
            Intent chooser = shadowOf(live).getNextStartedActivity();
            String sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            // After the teams and score come the row's match time, a blank line and the app's
            // signature.
            assertTrue(sent, sent.startsWith(expected[i + 1] + text(row, R.id.sch_matchtime) + "\r\n\r\nFootball League Pro by "));
        }
    }

    @Test
    public void starTogglesFavouriteKeptAcrossRestartDefaultsFromFavouriteTeams() throws Exception {
        // Team 8310 as favourite makes its matches starred by default.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("MY_FAVORITE", "8310").commit();
        Main main = AppHarness.startMain();
        TableLive live = AppHarness.showTab(main, 1);
        ImageButton star = row(live, "500125").findViewById(R.id.btnFavorite);
        assertEquals(R.drawable.favorite_checked, resOf(star.getDrawable()));
        assertEquals(R.drawable.favorite_unchecked, resOf(((ImageButton) row(live, "500126").findViewById(R.id.btnFavorite)).getDrawable()));
        // Match 500120 has no favourite area at all.
        assertEquals(View.GONE, row(live, "500120").findViewById(R.id.llFavorite).getVisibility());
        star.performClick();
        assertEquals("Notifications off for this match", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite_unchecked, resOf(star.getDrawable()));

        // Clears the static excluded-matches cache so the restarted tab reads the stored state,
        // proving the choice was persisted rather than held in memory.
        NotificationFavorites.LigaExcludedMatches = null;
        main = AppHarness.startMain();
        live = AppHarness.showTab(main, 1);
        star = row(live, "500125").findViewById(R.id.btnFavorite);
        assertEquals(R.drawable.favorite_unchecked, resOf(star.getDrawable()));
        star.performClick();
        assertEquals("Notifications on for this match", ShadowToast.getTextOfLatestToast());

        // an unreadable favourites file starts from no stored flags, and the star still toggles
        try (FileOutputStream out = main.openFileOutput("LIGA_EXCLUDED_MATCHES", 0)) {
            out.write("{\"500125\":".getBytes());
        }
        NotificationFavorites.LigaExcludedMatches = null;
        main = AppHarness.startMain();
        live = AppHarness.showTab(main, 1);
        star = row(live, "500125").findViewById(R.id.btnFavorite);
        star.performClick();
        // Whatever the first toast says, the second click must give the opposite one.
        String first = ShadowToast.getTextOfLatestToast();
        star.performClick();
        assertNotEquals(first, ShadowToast.getTextOfLatestToast());
    }
}
