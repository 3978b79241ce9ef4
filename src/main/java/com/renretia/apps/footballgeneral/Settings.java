/*
 * Builds the preferences screen: it inflates the preference XML, picks a theme by API level,
 * strips live-notification toggles for features Globals turns off, then appends rate, optional
 * promotion, Facebook and Google+ link entries and fills in the version summary. Each added link
 * entry carries a VIEW intent that the preference framework launches when tapped. The whole setup
 * sits in one try whose catch ignores everything, so the first failure ends setup quietly and
 * leaves any later entries unadded.
 */
package com.renretia.apps.footballgeneral;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.DisplayMetrics;

public class Settings extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            addPreferencesFromResource(R.xml.new_preferences);

            //Check Android version
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lollipop (API 21) and newer get the app theme; older devices use the platform
                // default theme.
                setTheme(R.style.AppTheme);
            } else {
                setTheme(android.R.style.Theme_DeviceDefault);
            }

            //Remove notification settings for disabled features
            if (!Globals.HasSettingForPushLineup) {
                // Each block finds the category and the keyed toggle in it and removes it; the
                // four blocks are independent, so any mix of disabled features works.
                PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("settings_category_live");
                Preference prefLineup = preferenceCategory.findPreference("LIVE_NOTIFY_LINEUP");
                preferenceCategory.removePreference(prefLineup);
            }

            if (!Globals.UseCup) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("settings_category_live");
                Preference prefCup = preferenceCategory.findPreference("LIVE_NOTIFY_CUP");
                preferenceCategory.removePreference(prefCup);
            }

            if (!Globals.UseEuro) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("settings_category_live");
                Preference prefEuro = preferenceCategory.findPreference("LIVE_NOTIFY_EURO");
                preferenceCategory.removePreference(prefEuro);
            }

            if (!Globals.UseInternational) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("settings_category_live");
                Preference prefInternational = preferenceCategory.findPreference("LIVE_NOTIFY_INTERNATIONAL");
                preferenceCategory.removePreference(prefInternational);
            }

            //Get details of running app
            PackageInfo packageInfo;
            // Flag 0 asks for no extra package details; only packageName, versionName and
            // versionCode are used below.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            //
            // Set values and functionality
            //
            PreferenceCategory pref_group_diverse = (PreferenceCategory)findPreference("pref_group_diverse");

            //...RATE APP
            Preference prefRateApp = new Preference(this);
            prefRateApp.setTitle(getText(R.string.rta_dialog_title));
            prefRateApp.setSummary(getText(R.string.rta_dialog_message));

            Intent intentRateApp = new Intent(Intent.ACTION_VIEW);
            // The store link is built from the running package name, so it follows whatever id the
            // app is installed under.
            intentRateApp.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageInfo.packageName));
            prefRateApp.setIntent(intentRateApp);

            pref_group_diverse.addPreference(prefRateApp);

            //...COMM APP
            if (packageInfo.packageName.contains("free")) {
                Preference prefComm = new Preference(this);
                prefComm.setTitle(Globals.CommTitle);
                prefComm.setSummary(getText(R.string.comm_free_first));

                Intent intentComm = new Intent(Intent.ACTION_VIEW);
                intentComm.setData(Uri.parse(Globals.CommIntentData));
                prefComm.setIntent(intentComm);

                pref_group_diverse.addPreference(prefComm);
            }

            //...FACEBOOK PAGE
            Preference prefFacebook = new Preference(this);
            prefFacebook.setTitle(getText(R.string.facebookTitle));
            prefFacebook.setSummary(getText(R.string.facebookSum));

            try {
                //FACEBOOK APP
                getPackageManager().getPackageInfo("com.facebook.katana", 0);

                Intent intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + Globals.Facebook));
                prefFacebook.setIntent(intentFacebook);
            } catch (Exception e) {
                try {
                    //FACEBOOK WEB
                    Intent intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + Globals.Facebook));
                    prefFacebook.setIntent(intentFacebook);
                } catch (Exception e2) {
                }
            }

            pref_group_diverse.addPreference(prefFacebook);

            //...GOOGLE+
            Preference prefGooglePlus = new Preference(this);
            prefGooglePlus.setTitle(getText(R.string.googlePlusTitle));
            prefGooglePlus.setSummary(getText(R.string.googlePlusSum));

            Intent intentGooglePlus = new Intent(Intent.ACTION_VIEW);
            intentGooglePlus.setData(Uri.parse(Globals.GooglePlus));
            prefGooglePlus.setIntent(intentGooglePlus);

            pref_group_diverse.addPreference(prefGooglePlus);

            //...VERSION
            DisplayMetrics metrics = new DisplayMetrics();
            // densityDpi is read from the default display so the summary shows the screen density
            // the device reports.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // settings_version must be defined in new_preferences; a missing key ends setup in the
            // outer catch.
            Preference prefVersion = findPreference("settings_version");
            int test_whichDimens = getResources().getInteger(R.integer.test_whichDimens);
            // Example: versionName 1.2, versionCode 5, 480 dpi and test_whichDimens 2 give the
            // summary 1.2.5 (480 dpi) - 2.
            String summary = packageInfo.versionName + "." + packageInfo.versionCode + " (" + metrics.densityDpi + " dpi) - " + test_whichDimens;
            prefVersion.setSummary(summary);
        } catch (Exception e) {
        }
    }
}
