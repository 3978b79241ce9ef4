/*
 * Drives the Settings screen against a local data service and checks both what it shows and what
 * changes once it hands control back to Main. Each test starts a fresh service from the sample
 * data folder. The first test opens Settings from Main for a result, edits favourites and one
 * notification switch, then feeds the result back so Main registers for pushes again and redraws
 * its schedule favourites. The second builds Settings directly with the cup and international
 * flags cleared, then checks which preferences exist and what intents the link entries start. Both
 * flags are shared static state, so teardown sets them back to true.
 */
package com.renretia.apps.allsvenskanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renretia.apps.footballgeneral.Globals;
import com.renretia.apps.footballgeneral.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.DataService;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private DataService service;

    @Before
    public void setUp() throws Exception {
        service = AppHarness.startService(new File("data").toPath());
    }

    @After
    public void tearDown() {
        // One test clears both flags before building Settings; setting them back keeps later tests
        // seeing the cup and international preferences.
        Globals.UseCup = Globals.UseInternational = true;
        service.stop();
    }

    /**
     * Finds the adapter row holding this exact preference object (compared by identity, not
     * equals) and clicks it through the list as a tap would; if the preference is not in the list,
     * nothing is clicked.
     */
    private static void click(Settings settings, Object pref) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == pref) list.performItemClick(null, i, 0);
        }
    }

    /**
     * Returns the resource id the favourite button's drawable was created from, in the schedule
     * row whose id text matches, or 0 when no row matches; the scan starts at child 1, so child 0
     * is never checked.
     */
    private static int favoriteIcon(TableSchedule schedule, String idSchedule) {
        TableLayout rows = schedule.findViewById(R.id.scheduleheader);
        for (int i = 1; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.id_schedule)).getText().toString().equals(idSchedule)) {
                return shadowOf(((ImageButton) rows.getChildAt(i).findViewById(R.id.btnFavorite)).getDrawable()).getCreatedFromResId();
            }
        }
        return 0;
    }

    @Test
    public void settingsChangeFavouritesAndPushTypeAndMainRegistersAgain() {
        Main main = AppHarness.startMain();
        TableSchedule schedule = AppHarness.showTab(main, 2);
        assertEquals(R.drawable.favorite_checked, favoriteIcon(schedule, "500124"));
        // The first push registration is sent while Main starts, so a later count of 2 can only
        // come from returning from Settings.
        assertTrue(AppHarness.waitFor(() -> service.pushBodies().size() == 1, 10000));

        // Both the menu item and the settings view start Settings for a result; the first start is
        // checked only for its target, while the second supplies request code 0 and the intent
        // used to build the screen.
        shadowOf((Activity) main).clickMenuItem(R.id.menu_main_settings);
        assertEquals(Settings.class.getName(), shadowOf((Activity) main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.onClickSettings(main.findViewById(R.id.llSettings));
        ShadowActivity.IntentForResult started = shadowOf((Activity) main).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        Settings settings = Robolectric.buildActivity(Settings.class, started.intent).setup().get();

        click(settings, settings.findPreference("MY_FAVORITE"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView teams = dialog.getListView();
        // All 16 teams come up ticked; leaving boxes 0 and 1 and clearing boxes 2 to 15 should
        // store just two entries, joined by a semicolon.
        assertEquals(16, teams.getAdapter().getCount());
        for (int i = 0; i < 16; i++) {
            CheckBox box = (CheckBox) teams.getAdapter().getView(i, null, teams);
            assertTrue(box.isChecked());
            if (i == 0) assertEquals("Malmö FF", box.getText().toString());
            if (i >= 2) box.setChecked(false);
        }
        // The positive button saves the choice; settle lets queued work finish before the
        // preference is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.settle();
        assertEquals("10237;8349", PreferenceManager.getDefaultSharedPreferences(main).getString("MY_FAVORITE", null));

        // The cup switch starts on, so one click stores false.
        click(settings, settings.findPreference("LIVE_NOTIFY_CUP"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("LIVE_NOTIFY_CUP", true));

        // Handing RESULT_OK back to Main triggers the new registration; after it, match 500124
        // shows the unchecked star while 500123 keeps the checked one.
        shadowOf((Activity) main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(AppHarness.waitFor(() -> service.pushBodies().size() == 2, 10000));
        assertTrue(service.pushBodies().get(1), service.pushBodies().get(1).contains("\"d\":\"29\""));
        assertEquals(R.drawable.favorite_unchecked, favoriteIcon(schedule, "500124"));
        assertEquals(R.drawable.favorite_checked, favoriteIcon(schedule, "500123"));
    }

    @Test
    public void screenShowsEnabledSwitchesLinksAndVersion() {
        AppHarness.startMain();
        // The flags are cleared after Main starts and before Settings is built, so only the
        // settings screen reads the cleared values.
        Globals.UseCup = Globals.UseInternational = false;
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertNull(settings.findPreference("LIVE_NOTIFY_CUP"));
        assertNull(settings.findPreference("LIVE_NOTIFY_INTERNATIONAL"));
        // These keys stay present with both flags off.
        for (String key : new String[] {"LIVE_NOTIFY_LINEUP", "LIVE_NOTIFY_EURO", "PLAY_SOUND", "RING_TONE", "VIBRATE", "GEN_ANIM", "MY_FAVORITE"}) {
            assertNotNull(key, settings.findPreference(key));
        }
        // The summary must be the version, the screen density in dpi, then " - 1".
        assertTrue(settings.findPreference("settings_version").getSummary().toString().matches("1\\.0\\.1 \\(\\d+ dpi\\) - 1"));
        PreferenceCategory links = (PreferenceCategory) settings.findPreference("pref_group_diverse");
        String[] urls = {"https://play.google.com/store/apps/details?id=com.renretia.apps.allsvenskanpro",
                "https://www.facebook.com/000000000000000", "https://community.example/communities/000000000000000000000"};
        // Each link preference, in category order, must start an ACTION_VIEW intent carrying its
        // own address.
        assertEquals(urls.length, links.getPreferenceCount());
        for (int i = 0; i < urls.length; i++) {
            click(settings, links.getPreference(i));
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(urls[i], opened.getDataString());
        }
    }
}
