/*
 * Checks what Main does on start and on exit: the cookie notice and settings showcase, the exit
 * dialog and the notification preference, the share and Facebook links, the Play services prompt,
 * the rate dialog and the app-too-old notice. Each test starts with the sample data service, and
 * serveSettings restarts it on a copy whose settings file holds the given JSON before Main starts.
 * Preferences persist between the several Main instances one test starts, which is how a later
 * start reacts to choices made in an earlier one. Teardown restores the Play services status and
 * sets the online settings back to an empty JSON object.
 */
package com.renretia.apps.allsvenskanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.common.GoogleApiAvailability;
import com.renretia.apps.footballgeneral.Globals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import standin.DataService;

@RunWith(RobolectricTestRunner.class)
public class StartAndExitTest {

    private DataService service;

    @Before
    public void setUp() throws Exception {
        service = AppHarness.startService(new File("data").toPath());
    }

    @After
    public void tearDown() {
        service.stop();
        // Resets the status one test sets to 1, and clears online settings that a served JSON may
        // have set.
        GoogleApiAvailability.setStatusForTest(0);
        Globals.SetSettingsOnline("{}", RuntimeEnvironment.getApplication());
    }

    /** Serves a copy of the sample data whose settings are the given JSON. */
    private void serveSettings(String json) throws Exception {
        Path copy = AppHarness.copyOfSampleData();
        Files.writeString(copy.resolve("AllSvenskanHandler/998.json"), json);
        // The running service is stopped first, so the new one serves the copy.
        service.stop();
        service = AppHarness.startService(copy);
    }

    /**
     * Clicks the first view the decor view reports for this text; an empty result makes get(0)
     * throw.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Idles the main looper after the click, so work the button posted has run before the caller
     * asserts.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getMessage may return null; String.valueOf turns that into "null" instead of throwing.
     */
    private static String message(Dialog dialog) {
        return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
    }

    private static String nextLink(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /**
     * missing is returned when the key is absent; callers pass the opposite of the value they
     * expect, so a key that was never written fails the assertion.
     */
    private static boolean notificationsOn(boolean missing) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("PREF_NOTIFICATIONS_TURNED_ON", missing);
    }

    /**
     * The showcase is added as the last child of the content view, and it counts only if it is
     * also shown.
     */
    private static boolean hasShowcase(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof ShowcaseView && last.isShown();
    }

    @Test
    public void firstOpenShowsCookieNoticeSecondOpenShowsSettingsShowcase() {
        Main main = AppHarness.startMain();
        AlertDialog cookie = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.cookie_lort), message(cookie));
        assertFalse(hasShowcase(main));
        // The neutral button opens the policy page.
        press(cookie, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("http://app-policies.example/policies/footballandroid.aspx?l=en", nextLink(main));

        // The second start adds no dialog, since the latest is still the cookie notice, but shows
        // the settings showcase; a third start shows neither.
        Main second = AppHarness.startMain();
        assertSame(cookie, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(hasShowcase(second));
        assertFalse(hasShowcase(AppHarness.startMain()));
    }

    @Test
    public void exitTurnsNotificationsOffThenStartOffersThemBackAndExitIsImmediate() {
        Main main = AppHarness.startMain();
        click(main, "Exit");
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.txtTurnOff), message(exit));
        // The negative button finishes Main and stores notifications as off.
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertFalse(notificationsOn(true));

        // With notifications off, the next start offers to turn them back on.
        Main second = AppHarness.startMain();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.txtTurnOn), message(offer));
        // Exit from the menu now finishes at once without opening a new dialog.
        shadowOf((Activity) second).clickMenuItem(R.id.menu_main_exit);
        assertTrue(second.isFinishing());
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
        press(offer, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(notificationsOn(false));
    }

    @Test
    public void dontShowAgainDisablesYesAndSkipsTheExitDialogLater() {
        Main main = AppHarness.startMain();
        shadowOf((Activity) main).clickMenuItem(R.id.menu_main_exit);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) exit.findViewById(R.id.skip)).performClick();
        assertFalse(exit.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());
        press(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());

        Main second = AppHarness.startMain();
        // With the dialog skipped, Exit finishes straight away, and notifications stay on.
        click(second, "Exit");
        assertTrue(second.isFinishing());
        assertSame(exit, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(notificationsOn(false));
    }

    @Test
    public void shareAndFacebookOpenTheirLinks() {
        Main main = AppHarness.startMain();
        click(main, "Share");
        assertEquals("https://play.google.com/store/search?q=exampledev&c=apps", nextLink(main));
        click(main, main.getString(R.string.facebookTitle));
        assertEquals("https://www.facebook.com/000000000000000", nextLink(main));
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(main.getPackageManager()).installPackage(facebookApp);
        click(main, main.getString(R.string.facebookTitle));
        assertEquals("fb://page/000000000000000", nextLink(main));
    }

    @Test
    public void playServicesPromptAtMostOnceADay() {
        // A non-zero status means Play services is not available, so Main prompts.
        GoogleApiAvailability.setStatusForTest(1);
        AppHarness.startMain();
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(message(ShadowDialog.getShownDialogs().get(0)).startsWith("Google Play services"));
        // A second start on the same day adds no dialog.
        AppHarness.startMain();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateDialogWhenScheduleFillsAndThresholdsAreMet() throws Exception {
        // Zero install days and a launch count of 1 meet both thresholds at once; the dialog
        // appears when the schedule tab is shown.
        serveSettings("{\"rateTheAppInstallDaysSetting\":\"0\",\"rateTheAppLaunchCountSetting\":\"1\"}");
        Main main = AppHarness.startMain();
        Activity schedule = AppHarness.showTab(main, 2);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rta_dialog_message), message(rate));
        press(rate, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.renretia.apps.allsvenskanpro", nextLink(schedule));
    }

    @Test
    public void appTooOldShowsStoreNoticeAndExitOnlyMenu() throws Exception {
        serveSettings("{\"appTooOldSetting\":\"1\"}");
        Main main = AppHarness.startMain();
        Button notice = main.findViewById(R.id.buttonAppExpired);
        assertTrue(notice.getText().toString().startsWith(main.getString(R.string.app_expired)));
        notice.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.renretia.apps.allsvenskanpro", nextLink(main));
        // Rebuilding the options menu yields only the exit item, and the settings view is absent
        // from the layout.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());
        assertEquals(R.id.menu_main_exit, menu.getItem(0).getItemId());
        assertNull(main.findViewById(R.id.llSettings));
    }
}
