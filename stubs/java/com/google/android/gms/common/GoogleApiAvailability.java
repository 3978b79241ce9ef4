// Stand-in for Google Play services GoogleApiAvailability: reports SUCCESS unless a test sets another status.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Reports a test-set status without checking the device.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();
    private static int status = ConnectionResult.SUCCESS;

    /** Test hook: the status isGooglePlayServicesAvailable reports, e.g. 1 (service missing). */
    public static void setStatusForTest(int newStatus) {
        status = newStatus;
    }

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    public boolean isUserResolvableError(int errorCode) {
        // Any non-success code is resolvable here; the real class accepts only some.
        return errorCode != ConnectionResult.SUCCESS;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are missing or out of date (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
