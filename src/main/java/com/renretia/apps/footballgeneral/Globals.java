package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.renretia.apps.footballgeneral.contracts.AvocarrotCustomAndCustomModel;
import com.renretia.apps.footballgeneral.contracts.SettingsOnline;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;

/**
 * App-wide state and helpers. Match times in the data are UTC strings in DATE_FORMAT.
 */
public class Globals {

    private static final String TAG = "footballgeneral";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SETTINGS_ONLINE = "SETTINGS_ONLINE";

    /**
     * Also set true by the push service before any activity runs.
     */
    public static boolean IsPro = false;
    public static String TournamentPrefix = "";
    public static int CurrentRound = 1;
    public static boolean HasSettingForPushLineup = false;
    public static boolean UseCup = true;
    public static boolean UseEuro = true;
    public static boolean UseInternational = true;
    public static boolean UseExtendedTop = true;
    public static String Facebook;
    public static String GooglePlus;
    public static String CommTitle;
    public static String CommIntentData;
    public static String AdSetup;
    public static String AdMobAppID;
    public static String AdMobBannerHighEcpmID;
    public static String AdMobBannerHighFillID;
    public static String AdMobInterstitialID;
    public static String FacebookBannerID;
    public static String FacebookInterstitialID;
    public static com.google.android.gms.ads.InterstitialAd Interstitial;
    public static com.facebook.ads.InterstitialAd InterstitialFB;
    public static Stack<NativeAd> NativeFacebookList;
    public static Stack<AvocarrotCustomAndCustomModel> NativeAvocarrotList;
    public static HashMap<String, String> TeamLogosFileNotFound;

    private static SettingsOnline settingsOnline;

    public static void log(Exception ex) {
        Log.e(TAG, String.valueOf(ex), ex);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Keeps the downloaded settings in memory and in the default preferences; a reply that does
     * not parse leaves the kept settings as they are.
     */
    public static synchronized void SetSettingsOnline(String json, Context context) {
        try {
            // The raw json is stored, not a re-serialized copy, and only once it parses to an
            // object; commit writes synchronously.
            SettingsOnline parsed = new Gson().fromJson(json, SettingsOnline.class);
            if (parsed != null) {
                settingsOnline = parsed;
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SETTINGS_ONLINE, json).commit();
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * Never null: without downloaded or stored settings the defaults of SettingsOnline apply.
     */
    public static synchronized SettingsOnline getSettingsOnline(Context context) {
        if (settingsOnline == null) {
            try {
                // Read once per process: after this the cached object is returned until
                // SetSettingsOnline replaces it.
                settingsOnline = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString(SETTINGS_ONLINE, ""), SettingsOnline.class);
            } catch (Exception ex) {
                log(ex);
            }
            if (settingsOnline == null) {
                settingsOnline = new SettingsOnline();
            }
        }
        return settingsOnline;
    }

    private static Date parseUtc(String utcTime) throws ParseException {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps the
        // digits parseable.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(utcTime);
    }

    /**
     * Any parse or format failure returns the input unchanged, so callers always get a string to
     * show.
     */
    private static String toPhoneTimeZone(String utcTime, String pattern) {
        try {
            // Formats in the phone's default zone: 14:00:00 UTC shows as 16:00 on a phone at
            // UTC+2.
            return new SimpleDateFormat(pattern, Locale.US).format(parseUtc(utcTime));
        } catch (Exception ex) {
            log(ex);
            return utcTime;
        }
    }

    /** "yyyy-MM-dd HH:mm" in the phone's time zone; unparsable input is returned as it is. */
    public static String convertUtcMatchTimeToPhoneTimeZone_Long(String utcTime) {
        return toPhoneTimeZone(utcTime, "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd" in the phone's time zone; unparsable input is returned as it is. */
    public static String convertUtcMatchDateToPhoneTimeZone_Short(String utcTime) {
        return toPhoneTimeZone(utcTime, "yyyy-MM-dd");
    }

    /** Seconds from the given UTC time until now (negative before it); 0 if it does not parse. */
    public static long getTimeDiffInSeconds(String utcTime) {
        try {
            return (System.currentTimeMillis() - parseUtc(utcTime).getTime()) / 1000;
        } catch (Exception ex) {
            log(ex);
            return 0;
        }
    }

    public static long getTimeDiffInMinutes(String utcTime) {
        // Division truncates toward zero: 90 s gives 1, -90 s gives -1.
        return getTimeDiffInSeconds(utcTime) / 60;
    }

    public static long getHoursBetween(Date from, Date to) {
        // Whole hours, truncated: 150 minutes gives 2; negative when to is before from.
        return (to.getTime() - from.getTime()) / (60 * 60 * 1000);
    }

    /** The current UTC time in DATE_FORMAT, as the callers store it. */
    public static String getUtcTimeAsString() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * The current UTC wall time read in the phone's time zone, the same way the callers read
     * a stored getUtcTimeAsString, so the two can be subtracted.
     */
    public static Date getUtcTimeAsDate() throws ParseException {
        // The result is off from the real instant by the phone's offset, so compare it only with
        // times parsed the same way.
        return new SimpleDateFormat(DATE_FORMAT).parse(getUtcTimeAsString());
    }

    /** The phone's current offset from UTC in minutes, e.g. "120". */
    public static String getOffsetFromUTC() {
        // getOffset at the current instant includes daylight saving: +02:00 gives "120", -05:00
        // gives "-300".
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 1000));
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * False for null, empty, decimal or out-of-range input, e.g. "2147483648".
     */
    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * True if either test passes: build tags with test-keys, or an su binary in one of the three
     * paths.
     */
    public static boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Analytics are not used in this app. */
    public static void initTracker(Context context, String trackingId) {
    }

    /** Nothing in this app reads device metrics from here. */
    public static void initDeviceMetrics(Activity activity) {
    }
}
