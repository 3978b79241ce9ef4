/*
 * Launch counts and the since time live in a preferences file of their own. Once both thresholds
 * are met, a three-button dialog either stops all asking or restarts the period from now. init
 * must be called before the first check, because config is read there.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a store rating once the app has been installed for the configured days and launched
 * the configured times. A launch is counted on the first check of each process run (one
 * Application), and the dialog is considered only then. Rate and never end the asking; later starts the counting anew.
 */
public class RateTheApp {

    private static final String PREFS = "RATE_THE_APP";
    private static final String SINCE = "SINCE";
    private static final String LAUNCHES = "LAUNCHES";
    private static final String NEVER = "NEVER";

    private static Config config;
    /**
     * The application context already checked; a match means this process has counted its launch.
     */
    private static Context checked;

    public static class Config {
        private final int installDays;
        private final int launchCount;

        public Config(int installDays, int launchCount) {
            this.installDays = installDays;
            this.launchCount = launchCount;
        }
    }

    public static void init(Config config) {
        RateTheApp.config = config;
    }

    public static void showRateDialogIfNeeded(final Activity activity) throws Exception {
        if (checked == activity.getApplicationContext()) {
            return;
        }
        // Set before any other work, so a failure below is not retried in this process.
        checked = activity.getApplicationContext();

        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(NEVER, false)) {
            return;
        }
        // Until the neutral button is pressed, the period runs from the first install time.
        long since = prefs.getLong(SINCE, activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime);
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        // The launch is stored before the thresholds are checked, so launches add up across runs
        // that show no dialog.
        prefs.edit().putInt(LAUNCHES, launches).commit();

        // Whole days, rounded down: 36 hours gives 1. With installDays 3 and launchCount 5, day 4
        // with launch 4 still returns here.
        long days = (System.currentTimeMillis() - since) / (24 * 60 * 60 * 1000L);
        if (days < config.installDays || launches < config.launchCount) {
            return;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (which == DialogInterface.BUTTON_NEUTRAL) {
                        // A new period from now with the count at zero; NEVER stays false, so
                        // asking goes on.
                        prefs.edit().putLong(SINCE, System.currentTimeMillis()).putInt(LAUNCHES, 0).commit();
                        return;
                    }
                    // The positive and negative buttons both stop all asking; only the positive
                    // one opens the store page.
                    prefs.edit().putBoolean(NEVER, true).commit();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                } catch (Exception ex) {
                    Globals.log(ex);
                }
            }
        };

        // Not cancelable, so the dialog closes only through a button, and each closing goes
        // through the listener.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rta_dialog_title)
                .setMessage(R.string.rta_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.rta_dialog_ok, listener)
                .setNeutralButton(R.string.rta_dialog_cancel, listener)
                .setNegativeButton(R.string.rta_dialog_no, listener)
                .show();
    }
}
