/*
 * Tests the schedule, top-scorer and team tabs against a DataService serving a copy of the sample
 * data, with team logos turned off in its settings file. The schedule test opens the current
 * round, checks result icons, popups and sharing, steps through rounds with wrap-around, and
 * redraws after a failed download. The top-scorer test covers player and team-counter lists and
 * their popups, which open only once the app counts as installed from the Play store. The team tab
 * test checks the team spinner, match history, form graph and the remembered team choice. popup()
 * detects a popup by a new window appearing in WindowManagerGlobal.
 */
package com.renretia.apps.allsvenskanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.renretia.apps.footballgeneral.Globals;
import com.renretia.apps.footballgeneral.TeamSpinnerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import standin.DataService;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTopTeamTest {

    private DataService service;
    private Path data;

    @Before
    public void setUp() throws Exception {
        // Resets the static current round so the wait in the schedule test sees the value the app
        // loads.
        Globals.CurrentRound = 1;
        data = AppHarness.copyOfSampleData();
        // Turning logos off in the settings file makes the team icon slots show result dots.
        Path settings = data.resolve("AllSvenskanHandler/998.json");
        Files.write(settings, new String(Files.readAllBytes(settings), StandardCharsets.UTF_8)
                .replace("\"showTeamLogosSetting\":\"1\"", "\"showTeamLogosSetting\":\"0\"").getBytes(StandardCharsets.UTF_8));
        service = AppHarness.startService(data);
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private static int resId(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int windows() {
        return WindowManagerGlobal.getInstance().getWindowViews().size();
    }

    /** Texts of the popup the action opens. */
    private static List<String> popup(Runnable action) {
        // Counts windows before the action, waits for a new one and reads the newest, which is the
        // last in the list.
        int before = windows();
        action.run();
        assertTrue(AppHarness.waitFor(() -> windows() > before, 10000));
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return AppHarness.texts(views.get(views.size() - 1));
    }

    @Test
    public void scheduleOpensOnCurrentRoundPagesAndOpensMatches() throws Exception {
        AppHarness.installFromPlayStore();
        Main main = AppHarness.startMain();
        // The result is not asserted; if round 12 never arrives, the header check below fails
        // instead.
        AppHarness.waitFor(() -> Globals.CurrentRound == 12, 10000);
        TableSchedule tab = AppHarness.showTab(main, 2);
        TableLayout round = tab.findViewById(R.id.scheduleheader);
        TextView header = (TextView) ((TableRow) round.findViewById(R.id.header)).getChildAt(0);
        assertEquals("Round 12 / 30", header.getText().toString());
        // Nine children in the round table; the failed-refresh check at the end expects the same
        // count.
        assertEquals(9, round.getChildCount());
        View finished = round.getChildAt(1);
        // This match was a 2-1 home win, so the home slot shows the green dot and the away slot
        // the red one.
        assertEquals(R.drawable.dot_green, resId(finished, R.id.sch_team_home_icon));
        assertEquals(R.drawable.dot_red, resId(finished, R.id.sch_team_away_icon));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.statusImage).getVisibility());
        // An unplayed match shows its favourite area and no TV icon.
        View open = round.getChildAt(4);
        assertEquals(View.VISIBLE, open.findViewById(R.id.llFavorite).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.sch_tv).getVisibility());

        assertTrue(popup(() -> finished.findViewById(R.id.table_teams).performClick()).contains("Albin Ros    36'"));
        finished.findViewById(R.id.sch_menu).performClick();
        Intent share = shadowOf(tab).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("BK Häcken - Malmö FF   2 - 1\r\n"));

        // Buttons and expected rounds pair up: Next 12→13, Last →30, Next wraps 30→1, Back wraps
        // 1→30, First →1, Current →12, Next →13.
        int[] buttons = {R.id.btnNext, R.id.btnLast, R.id.btnNext, R.id.btnBack, R.id.btnFirst, R.id.btnCurrent, R.id.btnNext};
        int[] rounds = {13, 30, 1, 30, 1, 12, 13};
        for (int i = 0; i < buttons.length; i++) {
            main.onClickScheduleNavigate(main.findViewById(buttons[i]));
            assertEquals("Round " + rounds[i] + " / 30", header.getText().toString());
        }
        // Round 13's first match shows a TV icon whose image is downloaded, so it becomes a
        // BitmapDrawable only later.
        ImageView tv = round.getChildAt(1).findViewById(R.id.sch_tv);
        assertEquals(View.VISIBLE, tv.getVisibility());
        assertTrue(AppHarness.waitFor(() -> tv.getDrawable() instanceof BitmapDrawable, 10000));

        // a failed download redraws from the last schedule
        Files.delete(data.resolve("AllSvenskanHandler/3.json"));
        // Clearing the header lets the wait below prove that a redraw happened.
        header.setText("");
        main.onClickRefresh(null);
        assertTrue(AppHarness.waitFor(() -> header.getText().toString().equals("Round 13 / 30"), 10000));
        assertEquals(9, round.getChildCount());
    }

    @Test
    public void topScorersAndTeamCountersOpenTheirPopups() throws Exception {
        Main main = AppHarness.startMain();
        TableTopscorer tab = AppHarness.showTab(main, 3);
        TableLayout table = tab.findViewById(R.id.maintable);
        TableRow top = (TableRow) table.getChildAt(1);
        // The first data row shows rank, player, team and goals.
        assertEquals(List.of("1", "Max Vik", " Hammarby", "5"), AppHarness.texts(top));
        // not installed from the Play store: no popup
        int before = windows();
        top.performClick();
        View progress = top.findViewById(R.id.tablerow_topscorer_progress_bar);
        // The fetch ends with the progress bar hidden, yet no new window opens.
        assertTrue(AppHarness.waitFor(() -> progress.getVisibility() == View.GONE, 10000));
        assertEquals(before, windows());
        AppHarness.installFromPlayStore();
        assertTrue(popup(top::performClick).containsAll(List.of("HAM-KFF", "FFF-HAM")));

        int[] buttons = {R.id.btnYellow, R.id.btnRed, R.id.btnPenalty, R.id.btnMissedPenalty};
        // Per button: the title suffix, the expected first row, the request fragment with team id
        // and event codes, and a name that team's popup must contain.
        String[][] lists = {{"yellow cards", "Helsingborg IF 16", "idt=9859&evt=14,15", "Viktor Ros"},
                {"red cards", "Djurgården IF 2", "idt=9802&evt=16", "Gustav Forsberg"},
                {"penalty", "Malmö FF 5", "idt=10237&evt=8", "Johan Quist"},
                {"missed penalty", "IFK Norrköping 3", "idt=8449&evt=9", "Filip Quist"}};
        TextView name = table.findViewById(R.id.txtTopName);
        for (int i = 0; i < buttons.length; i++) {
            main.onClickTop(main.findViewById(buttons[i]));
            String title = "Team " + lists[i][0];
            assertTrue(AppHarness.waitFor(() -> name.getText().toString().equals(title), 10000));
            TableRow row = (TableRow) table.getChildAt(1);
            assertEquals("1 " + lists[i][1], String.join(" ", AppHarness.texts(row)));
            assertTrue(popup(row::performClick).contains(lists[i][3]));
            // Each counter popup is requested exactly once.
            assertEquals(1, AppHarness.requestCount(service, lists[i][2]));
        }
        // Going back to yellow cards shows the same first row, while packageid=14 has still been
        // requested only once in the whole test.
        main.onClickTop(main.findViewById(R.id.btnYellow));
        assertEquals("Team yellow cards", name.getText().toString());
        assertEquals("1 Helsingborg IF 16", String.join(" ", AppHarness.texts(table.getChildAt(1))));
        assertEquals(1, AppHarness.requestCount(service, "packageid=14&"));
    }

    @Test
    public void teamTabListsTeamsAndShowsTheChosenTeam() throws Exception {
        AppHarness.installFromPlayStore();
        // Gives team 8349 a one-match history, an away 1-1 draw against team 6545; it is the team
        // chosen at spinner position 1 below.
        Files.write(data.resolve("AllSvenskanHandler/5-8349.json"), ("[{\"id\":\"500104\",\"matchDate\":\"2026-09-26 13:00:00\",\"opponentTeamId\":\"6545\","
                + "\"homeOrAway\":\"A\",\"score\":\"1-1\",\"outcome\":\"D\",\"f\":\"3\"}]").getBytes(StandardCharsets.UTF_8));
        Main main = AppHarness.startMain();
        AppHarness.waitFor(() -> Team.getActiveTeamNames(main) != null, 10000);
        TableTeam tab = AppHarness.showTab(main, 4);
        Spinner spinner = main.findViewById(R.id.spinner_teams);
        // 16 teams in the spinner; the first team's history has 17 rows and shows the graph.
        assertEquals(16, spinner.getCount());
        assertEquals("MALMÖ FF", ((TeamSpinnerItem) spinner.getItemAtPosition(0)).team_name);
        assertEquals("HAMMARBY", ((TeamSpinnerItem) spinner.getItemAtPosition(3)).team_name);
        ListView list = tab.findViewById(R.id.lvTeam);
        LinearLayout graph = tab.findViewById(R.id.llGraphView);
        assertTrue(AppHarness.waitFor(() -> list.getCount() == 17, 10000));
        assertEquals(View.VISIBLE, graph.getVisibility());
        assertTrue(graph.getChildAt(0) instanceof GraphView);

        // fewer than five positions: no graph
        spinner.setSelection(1);
        assertTrue(AppHarness.waitFor(() -> list.getCount() == 1, 10000));
        AppHarness.settle(); // the team is fetched twice: let the second reply land too
        assertEquals(View.GONE, graph.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        // homeOrAway "A" reads "Away", opponent 6545 is shown by name, and outcome D gives the
        // neutral thumb.
        assertEquals(List.of("2026-09-26", "Away", "Falkenbergs FF", "1-1"), AppHarness.texts(row));
        assertEquals(R.drawable.thumbs_neutral, resId(row, R.id.outcome_icon));

        spinner.setSelection(3);
        assertTrue(AppHarness.waitFor(() -> list.getCount() == 17, 10000));
        // A fresh Main restores spinner position 3, so the team choice persists.
        Main again = AppHarness.startMain();
        TableTeam team = AppHarness.showTab(again, 4);
        assertEquals(3, ((Spinner) again.findViewById(R.id.spinner_teams)).getSelectedItemPosition());
        ListView hammarby = team.findViewById(R.id.lvTeam);
        assertTrue(AppHarness.waitFor(() -> hammarby.getCount() == 17, 10000));
        // ListView creates its child rows only during layout, so it is measured and laid out
        // before getChildAt is used.
        hammarby.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        hammarby.layout(0, 0, 1080, 1920);
        assertEquals(List.of("2026-09-26", "Home", "Helsingborg IF", "2-1"), AppHarness.texts(hammarby.getChildAt(0)));
        // A win shows thumbs up and a loss shows thumbs down.
        assertEquals(R.drawable.thumbs_up, resId(hammarby.getChildAt(0), R.id.outcome_icon));
        assertEquals(R.drawable.thumbs_down, resId(hammarby.getChildAt(10), R.id.outcome_icon));
        assertTrue(popup(hammarby.getChildAt(9)::performClick).contains("Hugo Olsson    26'"));
    }
}
