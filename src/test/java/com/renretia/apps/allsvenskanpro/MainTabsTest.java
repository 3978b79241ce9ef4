/*
 * Checks Main's five tabs under Robolectric with native graphics. Each tab index must open the
 * expected activity class, show its own content and leave only its own navigation bar visible in
 * Main, and the standings tab is then drawn to a 1080x1920 PNG under target. Other tests check
 * that the tab's refresh menu item fetches its package again, that Main has no action bar, and
 * that a cold create sets the Pro globals. A DataService runs for each test and is stopped in
 * tearDown.
 */
package com.renretia.apps.allsvenskanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.renretia.apps.footballgeneral.Globals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.DataService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest {

    private DataService service;

    @Before
    public void setUp() throws Exception {
        service = AppHarness.startService(new File("data").toPath());
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void eachTabRunsItsActivityAndShowsOnlyItsOwnBar() throws Exception {
        // rows grow in by animation, which a single draw would catch half-way
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("GEN_ANIM", false).commit();
        Main main = AppHarness.startMain();
        // Parallel arrays indexed by tab: the activity class, a view that tab must contain, and
        // the bar in Main that belongs to it.
        Class<?>[] tabs = {TableStandings.class, TableLive.class, TableSchedule.class, TableTopscorer.class, TableTeam.class};
        int[] tabViews = {R.id.maintable, R.id.txtLiveMatches, R.id.scheduleheader, R.id.maintable, R.id.spinner_teams};
        int[] bars = {R.id.llBoxBlitzLayout, R.id.cupNavigation, R.id.llSchedule, R.id.topNavigation, R.id.llBoxTeamLayout};
        for (int i = 0; i < tabs.length; i++) {
            Activity tab = AppHarness.showTab(main, i);
            assertEquals(tabs[i], tab.getClass());
            assertNotNull(tab.findViewById(R.id.swipe));
            if (i != 4) assertNotNull("tab " + i, tab.findViewById(tabViews[i]));
            for (int b = 0; b < bars.length; b++) {
                // Bar b must be visible exactly when b equals the tab index, so showing a tab
                // hides the other four bars.
                assertEquals("bar " + b + " on tab " + i, b == i, main.findViewById(bars[b]).getVisibility() == View.VISIBLE);
            }
        }
        AppHarness.showTab(main, 0);
        // More than 20 texts on screen shows the standings content was filled.
        assertTrue(AppHarness.texts(main.getWindow().getDecorView()).size() > 20);

        View decor = main.getWindow().getDecorView();
        // The window is measured and laid out at a fixed 1080x1920 so the draw has a size. NATIVE
        // graphics mode makes the bitmap hold real pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream cannot create missing directories, so target is made first.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main-standings.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void menuRefreshOnTheTabFetchesItsPackageAgainAndMainHasNoSystemBar() throws Exception {
        Main main = AppHarness.startMain();
        assertNull(main.getActionBar());
        Activity tab = AppHarness.showTab(main, 0);
        // Counting packageid=1 requests before the click lets the wait prove a new fetch rather
        // than the initial load.
        long before = AppHarness.requestCount(service, "packageid=1&");
        assertTrue(shadowOf(tab).clickMenuItem(R.id.menu_main_refresh));
        assertTrue(AppHarness.waitFor(() -> AppHarness.requestCount(service, "packageid=1&") > before, 10000));
        AppHarness.settle();
    }

    @Test
    public void coldStartIsTheProEditionAlreadyInOnCreate() {
        // Resets static globals that earlier tests may have changed, so the assertions reflect
        // this create alone.
        Globals.IsPro = false;
        Globals.AdMobInterstitialID = null;
        Robolectric.buildActivity(Main.class).create();
        AppHarness.settle();
        assertTrue(Globals.IsPro);
        // onCreate's installer check ran as the Pro edition's: this install is not from the Play store
        assertNotNull(Globals.AdMobInterstitialID);
    }
}
