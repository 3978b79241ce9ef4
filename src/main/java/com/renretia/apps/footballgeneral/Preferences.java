package com.renretia.apps.footballgeneral;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the user settings kept in the default shared preferences.
 */
public class Preferences {

    public boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        // A key stored with another type throws ClassCastException instead of returning
        // defaultValue.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
