/*
 * Exercises the standings tab, tab 0 of Main, against a local data service: table layout and zone
 * marks, the live blitz table toggle, pull-to-refresh with failed downloads, and the team popup.
 * start() launches the service from a data folder, then Main, then the tab, and keeps the table
 * layout in a field that marks() and rows() read. data() copies the sample data and rewrites one
 * handler file, so a test can change what the service returns without touching the shared sample
 * folder. click() counts the requests containing a fragment before clicking and waits until that
 * count grows, so assertions run after the download the click triggers.
 */
package com.renretia.apps.allsvenskanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.DataService;

@RunWith(RobolectricTestRunner.class)
public class StandingsTabTest {

    /**
     * The order matters: marks() maps index k to the same position in "GR-udl.", and an id not in
     * this array leaves k at 6, which is the '.' for no mark.
     */
    private static final int[] MARKS = {R.drawable.circle_background_green, R.drawable.circle_background_red, R.drawable.circle_background_grey,
            R.drawable.ic_standing_up, R.drawable.ic_standing_down, R.drawable.ic_standing_live};
    private DataService service;
    private Main main;
    private TableStandings tab;
    private TableLayout table;

    @After
    public void tearDown() {
        service.stop();
    }

    private void start(Path data) throws Exception {
        service = AppHarness.startService(data);
        main = AppHarness.startMain();
        tab = AppHarness.showTab(main, 0);
        table = tab.findViewById(R.id.maintable);
    }

    /**
     * Replaces every occurrence of from with to in one handler file of a fresh copy, so each test
     * edits its own data.
     */
    private static Path data(String file, String from, String to) throws Exception {
        Path copy = AppHarness.copyOfSampleData();
        edit(copy.resolve("AllSvenskanHandler/" + file), from, to);
        return copy;
    }

    private static void edit(Path f, String from, String to) throws Exception {
        // Reads and writes UTF-8, so team names with non-ASCII letters survive the replace.
        Files.write(f, new String(Files.readAllBytes(f), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    private long count(String part) {
        return AppHarness.requestCount(service, part);
    }

    /**
     * The wait ends once the service has seen at least one more matching request, or after 10
     * seconds; settle then lets the UI apply the result before the caller asserts.
     */
    private void click(View v, String request) {
        long before = count(request);
        v.performClick();
        AppHarness.waitFor(() -> count(request) > before, 10000);
        AppHarness.settle();
    }

    /** One letter a row, "|" a spacer: the drawable of the view res (G/R/- colours, u/d/l arrows, . none). */
    private String marks(int res) {
        // Children from index 1 on are team rows and spacers; with 16 teams and 4 spacers this
        // gives 20 characters, e.g. "G|GG|----------|R|RR".
        StringBuilder s = new StringBuilder();
        for (int i = 1; i < table.getChildCount(); i++) {
            View v = table.getChildAt(i).findViewById(res);
            Drawable d = v == null ? null : v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
            // A BitmapDrawable without a bitmap counts as no drawable, id 0, which matches no mark
            // and falls through to '.'.
            int id = d == null || d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == null ? 0 : shadowOf(d).getCreatedFromResId();
            int k = 0;
            while (k < MARKS.length && MARKS[k] != id) k++;
            s.append(v == null ? '|' : "GR-udl.".charAt(k));
        }
        return s.toString();
    }

    /**
     * Skips children without a team id view, which are the spacers, joins each row's texts with
     * "|" and appends the team id, e.g. "1|Halmstad|CL qualifying |11|9|28|8310".
     */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 1; i < table.getChildCount(); i++) {
            TextView id = table.getChildAt(i).findViewById(R.id.teamid);
            if (id != null) out.add(String.join("|", AppHarness.texts(table.getChildAt(i))) + "|" + id.getText());
        }
        return out;
    }

    @Test
    public void tableShowsEveryRowWithZonesNamesAndLogos() throws Exception {
        // Changes one team's id in the standings file, so the sixteenth row must show an id that
        // only the edited data carries.
        start(data("1.json", "\"f\":\"8527\"", "\"f\":\"900101\""));
        // the names of package 41 come in while Main starts; Refresh draws the table again with them
        click(main.findViewById(R.id.llRefresh), "packageid=1&");
        // 21 children: child 0, 16 team rows and 4 spacers, which matches the 20-character marks
        // string.
        assertEquals(21, table.getChildCount());
        assertEquals("G|GG|----------|R|RR", marks(R.id.position1));
        // An exact width of 1080 with height spec 0 (UNSPECIFIED) lets a row report the height its
        // content needs.
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        assertTrue(table.getChildAt(2).getMeasuredHeight() > 0);
        List<String> rows = rows();
        assertEquals("1|Halmstad|CL qualifying |11|9|28|8310", rows.get(0));
        assertEquals("4|Helsingborg IF| |11|2|17|9859", rows.get(3));
        assertEquals("16|Atlético Sur|Relegation |11|-9|9|900101", rows.get(15));
        assertEquals(View.VISIBLE, table.getChildAt(1).findViewById(R.id.stan_team_icon).getVisibility());
        // Logos are on in the sample settings, so the row icon is visible and the logo image for
        // team 8310 has been requested.
        assertTrue(count("/team_8310.png") > 0);
    }

    @Test
    public void blitzShowsTheLiveTableAndUntickedTheNormalOne() throws Exception {
        start(new File("data").toPath());
        CheckBox blitz = main.findViewById(R.id.checkBoxBlitz);
        // Ticking blitz requests package 8; the live table also needs package 2, which is checked
        // next.
        click(blitz, "packageid=8&");
        assertTrue(count("packageid=2&") > 0);
        assertEquals("G|GG|----------|R|RR", marks(R.id.position1));
        // One arrow mark per row: l live, u up, d down, . none; spacers stay "|".
        assertEquals("l|.u|.....u.u.d|u|..", marks(R.id.updown));
        List<String> rows = rows();
        assertEquals("1|Halmstad|CL qualifying |12|9|29|8310", rows.get(0));
        assertEquals("3|Mjällby AIF|EL qualifying |12|0|18|8127", rows.get(2));
        assertEquals("13|AIK| |12|-1|13|8349", rows.get(12));

        // Counted before unticking, so the check below shows that the normal table comes back
        // without a new package-1 download.
        long normal = count("packageid=1&");
        blitz.performClick();
        assertTrue(AppHarness.waitFor(() -> rows().get(0).endsWith("|11|9|28|8310"), 10000));
        // With spacers removed, the normal table shows no arrow on any of its 16 rows.
        assertEquals("................", marks(R.id.updown).replace("|", ""));
        assertEquals(normal, count("packageid=1&"));

        // Backdating the cached live table by two hours makes the next tick download package 8
        // again, which brings its count to exactly 2.
        new File(tab.getFilesDir(), "standingBlitz").setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000);
        click(blitz, "packageid=8&");
        assertEquals(2, count("packageid=8&"));
        assertEquals("1|Halmstad|CL qualifying |12|9|29|8310", rows().get(0));
    }

    @Test
    public void refreshFetchesAgainAndAFailedDownloadKeepsTheLastTable() throws Exception {
        // Turns the logo setting off, so the refreshed table must hide its icons.
        Path data = data("998.json", "\"showTeamLogosSetting\":\"1\"", "\"showTeamLogosSetting\":\"0\"");
        start(data);
        Path standings = data.resolve("AllSvenskanHandler/1.json");
        // The first team's points change from 28 to 31 after start, so only a fresh download can
        // show 31.
        edit(standings, "\"e\":\"28\"", "\"e\":\"31\"");
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe);
        long t = SystemClock.uptimeMillis();
        // Down at y 100, move to 400, up at 700: a 600-pixel downward drag that the
        // SwipeRefreshLayout treats as pull-to-refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 700}})
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        assertTrue(AppHarness.waitFor(() -> rows().get(0).endsWith("|31|8310"), 10000));
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, table.findViewById(R.id.position_icon).getVisibility());
        assertEquals(View.GONE, table.getChildAt(1).findViewById(R.id.stan_team_icon).getVisibility());

        List<String> shown = rows();
        // With the file gone the download fails, and the rows must stay exactly as shown before.
        Files.delete(standings);
        click(main.findViewById(R.id.llRefresh), "packageid=1&");
        assertEquals(shown, rows());
        // An HTML body instead of JSON is a second kind of failure; the table keeps both its rows
        // and its 21 children.
        Files.write(standings, "<html>busy</html>".getBytes("UTF-8"));
        click(main.findViewById(R.id.llRefresh), "packageid=1&");
        assertEquals(shown, rows());
        assertEquals(21, table.getChildCount());
    }

    /**
     * The latest popup shown through the application shadow, or null if none has been shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void rowTapOpensTheTeamPopupWithPlayersOnlyForAPlayStoreInstall() throws Exception {
        start(new File("data").toPath());
        View row = table.getChildAt(4);
        // Before a Play Store install, a row tap shows no popup.
        row.performClick();
        assertNull(popup());

        // Once the harness marks the install as coming from the Play Store, the same tap opens the
        // popup.
        AppHarness.installFromPlayStore();
        row.performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        // the popup's large logo comes from the large-logo folder whatever the screen density
        assertTrue(AppHarness.waitFor(() -> count("/70x70/team_9893.png") > 0, 10000));
        View c = popup.getContentView();
        StringBuilder info = new StringBuilder();
        // Name, then won, drawn, lost, scored and received, each followed by "|".
        for (int id : new int[]{R.id.tvTeamName, R.id.tvWonValue, R.id.tvDrawValue, R.id.tvLostValue, R.id.tvScoredValue, R.id.tvReceivedValue})
            info.append(((TextView) c.findViewById(id)).getText()).append('|');
        assertEquals("IFK Göteborg|5|2|5|14|11|", info.toString());

        // The players button fetches package 91 for team 9893; the list yields 48 texts, starting
        // with a "-" number for the coach.
        click(c.findViewById(R.id.btnPopupStandingPlayers), "packageid=91&tid=9893&");
        List<String> players = AppHarness.texts(c.findViewById(R.id.llPopupStanding));
        assertEquals(48, players.size());
        assertEquals(Arrays.asList("-", "Jonas Öberg", "Coach ", "1", "Gustav Ek", "GK "), players.subList(0, 6));
        assertEquals(Arrays.asList("DEF ", "MID ", "15", "Oliver Berg", "FWD "), Arrays.asList(players.get(11), players.get(38), players.get(45), players.get(46), players.get(47)));
        // Switching to extra info and back must show the same players without a new download, so
        // package 91 stays at one request.
        c.findViewById(R.id.btnPopupStandingExtInfo).performClick();
        c.findViewById(R.id.btnPopupStandingPlayers).performClick();
        AppHarness.settle();
        assertEquals(players, AppHarness.texts(c.findViewById(R.id.llPopupStanding)));
        assertEquals(1, count("packageid=91&"));

        // The close button hides the popup; a new one opened from the same row closes when its
        // list area is tapped.
        c.findViewById(R.id.btnPopupStandingClose).performClick();
        assertFalse(popup.isShowing());
        row.performClick();
        popup().getContentView().findViewById(R.id.llPopupStanding).performClick();
        assertFalse(popup().isShowing());
    }
}
