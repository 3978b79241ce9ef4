/*
 * Registers this device's Firebase token with a push server and turns incoming push messages into
 * system notifications. registerPush decides whether a registration is due. If it is, sentToWanida
 * posts device details as JSON on a background thread and records the token and the next due time
 * in default shared preferences. Incoming messages go from receiveMessageNew to Notify, which
 * splits the "¤"-separated payload and filters it by notification settings, by the per-match maps
 * in NotificationFavorites and by favorite teams, then calls showNotification to build and post
 * it. Each method catches its own exceptions, logging or ignoring them.
 */
package com.renretia.apps.footballgeneral;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.renretia.apps.footballgeneral.contracts.PushAndroid;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Random;

public class Notifier {

    private static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tab numbers passed to the opened activity as the GOTO_LIVETAB_NO extra. League and custom
     * pushes use 1, cup and international pushes use 2, and euro pushes use 3 or 4 depending on
     * the optional "cl"/"el" field.
     */
    public static int LIVETAB_LIGA = 1;
    public static int LIVETAB_CUP = 2;
    public static int LIVETAB_CL = 3;
    public static int LIVETAB_EL = 4;

    /**
     * Entry point for a received push, where _sender is the push code and _msg its body. Null
     * input is dropped silently, and any failure while handling is swallowed so a bad push cannot
     * crash the receiver.
     */
    public static <T> void receiveMessageNew(Context context, Class<T> mainClass, String _sender, String _msg)
    {
        if (_sender == null || _msg == null) return;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The ACTIVE_TEAMS string becomes the fallback favorite list, which isFavoriteTeam
            // uses only when no MY_FAVORITE preference is stored.
            String activeTeams = prefs.getString("ACTIVE_TEAMS", "");
            // The application context is passed on, so the notifications and preference lookups
            // below do not hold on to a short-lived component.
            Notify(context.getApplicationContext(), _sender, _msg, activeTeams,mainClass, R.drawable.icon);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Registers again only when no token has ever been stored or the stored due time is more than
     * seven days in the past. Otherwise it returns without network work, so it can be called on
     * every start.
     */
    public static void registerPush(final Context context, String _tourPrefix) {
        try {
            // The tournament prefix is stored globally even when no registration is sent.
            Globals.TournamentPrefix = _tourPrefix;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean mustSend = false;
            if (!mustSend) {
                // "not-found" is a sentinel meaning PUSH_URL was never written, which is the case
                // until a registration has succeeded.
                String regId = prefs.getString("PUSH_URL", "not-found");
                if (regId.equals("not-found")) {
                    mustSend = true;
                }
            }
            if (!mustSend) {
                long lastPushTime = prefs.getLong("PUSH_LAST_TIME", 0);
                long now = System.currentTimeMillis();
                // PUSH_LAST_TIME holds the success time plus up to 24 hours of random delay. For
                // example, if a registration succeeded at time t with a random delay of 10 hours,
                // the next one is due once now exceeds t + 10 h + 7 days.
                if (now - lastPushTime > 604800000) { //60sec x 60min x 24hour x 7day = 604800000
                    mustSend = true;
                }
            }

            if (mustSend) {
                sentToWanida(context,_tourPrefix);
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Sends the registration on a new thread and returns at once; the caller gets no result.
     * Preferences change only after an HTTP 200, so a failed or skipped attempt leaves
     * registerPush seeing the old state and retrying on its next call.
     */
    public static void sentToWanida(final Context context,final String _tournament) {
        try {
            // Android forbids network I/O on the main thread, so the request runs on its own plain
            // thread.
            Thread requestThread = new Thread() {
                public void run() {
                    try {
                        String token = FirebaseInstanceId.getInstance().getToken();
                        // With no Firebase token available yet, the attempt is abandoned without
                        // storing anything, so a later registerPush retries.
                        if (token == null || token.equals("")) {
                            return;
                        }
                        final String url = "https://push.example/Android/AndroidPush.ashx?myCheck=YOUR_CHECK_KEY";

                        // The numeric version code, not the version name, is sent and later stored
                        // as PUSH_APP_VERSION.
                        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        final String appVersion = String.valueOf(pInfo.versionCode);
                        PushAndroid pa = new PushAndroid();
                        pa.a = appVersion;
                        pa.b = token;
                        pa.c = _tournament;
                        // The push-type bitmask from getPushType tells the server which kinds of
                        // live notifications this device accepts.
                        pa.d = getPushType(context);
                        pa.e = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
                        pa.f = String.valueOf(Globals.IsPro);
                        // The rooted flag is sent as the string "1" or "0".
                        pa.g = Globals.isDeviceRooted() ? "1" : "0";
                        pa.setLanguage(Globals.getLanguage());
                        pa.setTimeZone(Globals.getOffsetFromUTC());

                        final Gson gson = new Gson();
                        // Gson serializes the payload object, including the language and time zone
                        // set just above, into the JSON request body.
                        String json = gson.toJson(pa);
                        URL requestUrl = new URL(url);
                        HttpURLConnection urlConnection = (HttpURLConnection)requestUrl.openConnection();
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setRequestProperty("Accept", "application/json");
                        urlConnection.setRequestProperty("Content-type", "application/json");
                        urlConnection.setDoOutput(true);
                        DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
                        // writeBytes writes only the low byte of each char, so the body reaches
                        // the server unchanged only when the JSON is plain ASCII.
                        output.writeBytes(json);
                        output.flush();
                        output.close();
                        int responseCode = urlConnection.getResponseCode();
                        // Any status other than 200 is treated as failure, and nothing is
                        // recorded.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("PUSH_APP_VERSION", appVersion);
                            editor.putString("PUSH_URL", token);
                            // The random offset of 0 to 24 hours is added to the stored time, so
                            // devices do not all re-register at the same moment one week later.
                            editor.putLong("PUSH_LAST_TIME", System.currentTimeMillis() + new Random().nextInt(86400000));//86400000 = 24hr
                            // commit writes synchronously, which is acceptable here because this
                            // runs on the background thread.
                            editor.commit();
                        }
                        urlConnection.disconnect();
                    } catch (Exception ex) {
                        Globals.log(ex);
                    }
                }
            };

            requestThread.start();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the next notification id from a counter kept in preferences. The ids run 1 to 1000
     * and then wrap to 0: a stored 1000 gives 1001, which is reset to 0, and the next call gives
     * 1. After a wrap, a new notification can replace an older one that still uses the same id. If
     * reading preferences fails, 0 is returned.
     */
    private static int getNewNotificationId(Context context) {
        int newid = 0;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int currId = prefs.getInt("NOTIFICATION_ID", 0);
            newid = currId + 1;
            if (newid > 1000) {
                newid = 0;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("NOTIFICATION_ID", newid);
            editor.commit();
        } catch (Exception ex) {
        }
        return newid;
    }

    /**
     * Builds and posts one notification whose tap opens mainClass with extras. These say it came
     * from a notification, give the tab number reqID, and give an optional ad link. _teamCode and
     * _linkForOwnAd must not be null, because they are compared with "".
     */
    private static void showNotification(Context context, Class<?> mainClass, int icon, int iconLarge, String title, String message, int reqID, String _teamCode,String _linkForOwnAd) {
        try {
            // The id is fetched first because it serves both as the request code of the
            // PendingIntent and as the notification id.
            int notifId = getNewNotificationId(context);

            Intent notifyIntent = new Intent(context, mainClass);
            Bundle bundleData = new Bundle();
            bundleData.putBoolean("FROM_NOTIFICATION", true);
            bundleData.putInt("GOTO_LIVETAB_NO", reqID);
            // An empty link means no URL_OWNAD extra at all, so the activity can tell ad pushes
            // apart by whether the key is present.
            if(!_linkForOwnAd.equals("")){
                bundleData.putString("URL_OWNAD", _linkForOwnAd);
            }
            notifyIntent.putExtras(bundleData);
            // CLEAR_TOP makes Android finish any activities above an existing instance of
            // mainClass instead of stacking a new one on top.
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A distinct request code per notification keeps each PendingIntent separate, so each
            // notification keeps its own extras. ONE_SHOT lets the intent fire only once.
            PendingIntent intent = PendingIntent.getActivity(context, notifId, notifyIntent, PendingIntent.FLAG_ONE_SHOT);

            NotificationManagerCompat nm = NotificationManagerCompat.from(context);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Uri alert = null;
            // A null sound means silent. A non-empty RING_TONE URI overrides the default
            // notification sound.
            if (prefs.getBoolean("PLAY_SOUND", true)) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                String strRingtonePreference = prefs.getString("RING_TONE", "");
                if (strRingtonePreference.equals("") == false) {
                    alert = Uri.parse(strRingtonePreference);
                }
            }
            long[] vibrate = null;
            if (prefs.getBoolean("VIBRATE", true)) {
                // In the vibration pattern, the first value is a 300 ms delay and the second a 300
                // ms vibration.
                vibrate = new long[] { 300, 300 };
            }
            // From Lollipop a push with a team code uses the fixed small icon and the team drawable
            // "team_<code>" as the large icon, falling back to the app icon when no such drawable
            // exists.
            if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                if(_teamCode.equals("") == false) {
                    icon = R.drawable.penalty;
                    String teamIconName = "team_" + _teamCode;
                    iconLarge = context.getResources().getIdentifier(teamIconName, "drawable", context.getPackageName());
                    // getIdentifier returns 0 when no drawable has that name.
                    if (iconLarge <= 0) {
                        iconLarge = R.drawable.icon;
                    }
                }
            }
            else if(_teamCode.equals("") == false ) {
                String teamIconName = "steam_" + _teamCode;
                icon = context.getResources().getIdentifier(teamIconName, "drawable", context.getPackageName());
                iconLarge = R.drawable.icon;
                if (icon <= 0) {
                    icon = R.drawable.penalty;
                }
            }

            Resources res = context.getResources();
            // Both bitmaps are decoded from resource ids; the background image is used only by
            // wearables, through the WearableExtender.
            Bitmap largeIcon = BitmapFactory.decodeResource(res, iconLarge);
            Bitmap wearBackgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.wear_background_blue);
            NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender().setBackground(wearBackgroundBitmap);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder
                    .setVibrate(vibrate)
                    .setSound(alert)
                    .setSmallIcon(icon)
                    .setContentIntent(intent)
                    .setLargeIcon(largeIcon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .extend(wearableExtender)
                    .setContentText(message)
                    .build();

            // Priority and visibility exist only from these API levels on, so they are set after
            // the chain and the final build below picks them up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }
            if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP))
            {
                // Public visibility shows the full title and text on the lock screen.
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }

            // Posting with an id that is already shown replaces that notification instead of
            // adding a new one.
            nm.notify(notifId, builder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * Adds up the enabled live-notification switches as bits: league 1, cup 2, euro 4, start/end
     * 8, halftime 16. For example, league, euro and start/end on with cup and halftime off gives 1
     * + 4 + 8 = 13. All switches default to on, giving 31.
     */
    private static String getPushType(Context context) {
        String pushType = "1";
        try {
            int pt = 0;
            final boolean on = true;
            boolean liveNotify = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LIVE_NOTIFY", on);
            boolean liveNotify_cup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LIVE_NOTIFY_CUP", on);
            boolean liveNotify_euro = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LIVE_NOTIFY_EURO", on);
            boolean liveNotifyStartEnd = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LIVE_NOTIFY_START_END", on);
            boolean liveNotifyHalfTime = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LIVE_NOTIFY_HALFTIME", on);
            if (liveNotify)  pt += 1;
            if (liveNotify_cup)  pt += 2;
            if (liveNotify_euro)  pt += 4;
            if (liveNotifyStartEnd)  pt += 8;
            if (liveNotifyHalfTime)  pt += 16;
            pushType = String.valueOf(pt);
        } catch (Exception ex) {
        }
        return pushType;
    }

    /**
     * Decodes one push and shows at most one notification, after checking the global switch and
     * the filters for its kind. The code picks the branch: "ownad" or "custom" prefixes,
     * "gs"/"ge"/"hs"/"he" for match start, end and halftime, or anything else, such as a team code
     * for a goal or "lineup". Malformed payloads that cause index errors are caught and logged.
     */
    private static <T> void Notify(Context context, String code, String message, String myfavoriteBuiltIn, Class<T> mainClass,int icon) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs.getBoolean("PREF_NOTIFICATIONS_TURNED_ON", true) == true) {
                //first load all favorite matches, checked and unchecked
                if (NotificationFavorites.LigaExcludedMatches == null
                        || NotificationFavorites.CupIncludedMatches == null
                        || NotificationFavorites.EuroIncludedMatches == null) {
                    // The per-match maps are loaded lazily on the first push after they are
                    // cleared or the process starts.
                    NotificationFavorites.loadNotificationFavorites(context);
                }

                String title = code;
                if (title.startsWith("ownad") && (prefs.getBoolean("LIVE_NOTIFY", true) == true))
                {
                    // Ad code format: "ownad¤<title>¤<text>". The message body is not shown; it is
                    // passed on as the link for URL_OWNAD.
                    String[] textOwnadMessage = title.split("¤");
                    title = textOwnadMessage[1];
                    String myMessage = textOwnadMessage[2];
                    showNotification(context, mainClass, R.drawable.penalty, R.drawable.icon, title, myMessage, LIVETAB_LIGA,"",message);
                }
                else if (title.startsWith("custom") && (prefs.getBoolean("LIVE_NOTIFY", true) == true)) {
                    // Custom code format: "custom¤<title>", with the message body shown as the
                    // notification text.
                    String[] textCustomMessage = title.split("¤");
                    title = textCustomMessage[1];
                    showNotification(context, mainClass, R.drawable.penalty, R.drawable.icon, title, message, LIVETAB_LIGA,"","");
                } else if ((title.equals("gs") || title.equals("ge") || title.equals("hs") || title.equals("he")) && prefs.getBoolean("LIVE_NOTIFY", true) == true && prefs.getBoolean("LIVE_NOTIFY_START_END", true) == true) {
                    // Message fields: [0] home team id, [1] away team id, [2] schedule id, [3]
                    // home name, [4] away name, and for "ge" [5] and [6] the final score.
                    String[] txt = message.split("¤");
                    String teamIdHome = txt[0];
                    String teamIdAway = txt[1];
                    String teamNameHomeS = txt[3];
                    String teamNameAwayS = txt[4];
                    String scheduleId = txt[2];

                    // A match mapped to true in LigaExcludedMatches has been switched off by the
                    // user. A match mapped to false is forced on later, in isFavoriteTeam.
                    if (NotificationFavorites.LigaExcludedMatches.containsKey(scheduleId) == true && NotificationFavorites.LigaExcludedMatches.get(scheduleId) == true) {
                        return;
                    }

                    //start - check on favorite teams(myFavorite)
                    boolean isFavoriteTeam = isFavoriteTeam(context, myfavoriteBuiltIn, teamIdHome, teamIdAway,scheduleId);
                    if (isFavoriteTeam == false) {
                        return;
                    }
                    //end - check on favorite teams

                    if (title.equals("gs")) {
                        showNotification(context, mainClass, R.drawable.whistle, icon, (String) context.getText(R.string.txtNotificationStart), teamNameHomeS + "-" + teamNameAwayS, LIVETAB_LIGA,"","");
                    } else if (title.equals("ge")) {
                        String strEnd = (String) context.getText(R.string.txtNotificationEnd);
                        if (Globals.IsPro) {
                            // Pro users get the final score appended to the title, e.g. "<end
                            // text>   2 - 1".
                            strEnd = strEnd + "   " + txt[5] + " - " + txt[6];
                        }
                        showNotification(context, mainClass, R.drawable.whistle, icon, strEnd, teamNameHomeS + "-" + teamNameAwayS, LIVETAB_LIGA,"","");
                    }
                    //Start - Halftime
                    if (prefs.getBoolean("LIVE_NOTIFY_HALFTIME", true) == true) {
                        if (title.equals("hs")) {
                            showNotification(context, mainClass, R.drawable.whistle, icon, (String) context.getText(R.string.statusId8), teamNameHomeS + "-" + teamNameAwayS, LIVETAB_LIGA,"","");
                        } else if (title.equals("he")) {
                            showNotification(context, mainClass, R.drawable.whistle, icon, (String) context.getText(R.string.statusId9), teamNameHomeS + "-" + teamNameAwayS, LIVETAB_LIGA,"","");
                        }
                    }
                    //End - Halftime
                } else if (!title.equals("gs") && !title.equals("ge") && !title.equals("hs") && !title.equals("he")
                        && (title.equals("lineup") == false || prefs.getBoolean("LIVE_NOTIFY_LINEUP", true))) {
                    // Message fields: [0] and [1] home and away team ids, [2] and [3] the score,
                    // [4] the push type, [5] and [6] the team names, [7] the schedule id. Euro
                    // pushes also carry team ids in [8] and [9], and optionally "cl" or "el" in
                    // [10].
                    String[] txt = message.split("¤");
                    String pushType = txt[4];
                    String teamNameHomeS = txt[5];
                    String teamNameAwayS = txt[6];
                    String scheduleIdPushed = txt[7];

                    // League and league-lineup pushes use the same exclusion map and favorite
                    // check as the start/end branch.
                    if (pushType.equals("1") || pushType.equals("1-lineup")) {
                        if (NotificationFavorites.LigaExcludedMatches.containsKey(scheduleIdPushed) == true && NotificationFavorites.LigaExcludedMatches.get(scheduleIdPushed) == true) {
                            return;
                        }
                        //start - check on favorite teams(myFavorite)
                        String teamIdHome = txt[0];
                        String teamIdAway = txt[1];

                        boolean isFavoriteTeam = isFavoriteTeam(context, myfavoriteBuiltIn, teamIdHome, teamIdAway, scheduleIdPushed);
                        if (isFavoriteTeam == false) {
                            return;
                        }
                        //end - check on favorite teams
                    } else if (pushType.equals("2")) {
                        Collection<String> activeTeamsIds = Team.getActiveTeamIdsAsCollection(context);
                        String teamIdHome = txt[0];
                        String teamIdAway = txt[1];

                        // Cup filter: a match mapped to false is dropped. An unmapped match is
                        // dropped when neither team is among the active teams.
                        if ((NotificationFavorites.CupIncludedMatches.containsKey(scheduleIdPushed) == true && NotificationFavorites.CupIncludedMatches.get(scheduleIdPushed) == false)
                                || (NotificationFavorites.CupIncludedMatches.containsKey(scheduleIdPushed) == false && (activeTeamsIds.contains(teamIdHome) == false && activeTeamsIds.contains(teamIdAway) == false))) {
                            return;
                        }

                        Map<String, Boolean> myFavoriteTeams = NotificationFavorites.getFavoriteTeamsFromSettings(context);
                        // An unmapped cup match also needs at least one team marked true in the
                        // favorite settings. A match mapped to true passes both checks regardless
                        // of teams.
                        if ((NotificationFavorites.CupIncludedMatches.containsKey(scheduleIdPushed) == false)
                                && (myFavoriteTeams.get(teamIdHome) == null || myFavoriteTeams.get(teamIdHome) == false)
                                && (myFavoriteTeams.get(teamIdAway) == null || myFavoriteTeams.get(teamIdAway) == false)) {
                            return;
                        }
                    } else if (pushType.equals("4")) {
                        Collection<String> activeTeamsIds = Team.getActiveTeamIdsAsCollection(context);
                        // Euro pushes take their team ids from fields 8 and 9, not 0 and 1, but
                        // otherwise follow the cup rules.
                        String teamIdHome = txt[8];
                        String teamIdAway = txt[9];

                        if ((NotificationFavorites.EuroIncludedMatches.containsKey(scheduleIdPushed) == true && NotificationFavorites.EuroIncludedMatches.get(scheduleIdPushed) == false)
                                || (NotificationFavorites.EuroIncludedMatches.containsKey(scheduleIdPushed) == false && (activeTeamsIds.contains(teamIdHome) == false && activeTeamsIds.contains(teamIdAway) == false))) {
                            return;
                        }
                        Map<String, Boolean> myFavoriteTeams = NotificationFavorites.getFavoriteTeamsFromSettings(context);
                        if ((NotificationFavorites.EuroIncludedMatches.containsKey(scheduleIdPushed) == false)
                                && (myFavoriteTeams.get(teamIdHome) == null || myFavoriteTeams.get(teamIdHome) == false)
                                && (myFavoriteTeams.get(teamIdAway) == null || myFavoriteTeams.get(teamIdAway) == false)) {
                            return;
                        }
                    } else if (pushType.equals("international")) {
                        // International pushes are filtered only by their exclusion map; there is
                        // no team check.
                        if (NotificationFavorites.InternationalExcludedMatches.containsKey(scheduleIdPushed) == true && NotificationFavorites.InternationalExcludedMatches.get(scheduleIdPushed) == true) {
                            return;
                        }
                    }

                    int nicon = R.drawable.penalty;
                    int nIconLarge = R.drawable.icon;

                    String nTitle = "";
                    String nMessage = teamNameHomeS + " - " + teamNameAwayS;
                    // for goal pushes the code is the id of the scoring team, used for the notification icon
                    String teamCode = title;

                    // Lineup pushes get their own title and icon, and an empty team code so no
                    // team icon is looked up. Any other code is treated as a goal for that team,
                    // and the code picks the team drawable.
                    if (title.equals("lineup")) {
                        teamCode = "";
                        nTitle = context.getResources().getString(R.string.txtLiveLineupTitle);
                        nicon = R.drawable.ic_live_lineup;
                    } else {
                        nTitle = (String) context.getText(R.string.txtNotificationGoals);
                        // The score is appended only when field 2 is non-empty and the user is
                        // pro.
                        if (txt[2].equals("") == false && Globals.IsPro) {
                            nTitle = nTitle + "   " + txt[2] + " - " + txt[3];
                        }
                    }

                    if (pushType.equals("1") || pushType.equals("1-lineup")) {
                        if (prefs.getBoolean("LIVE_NOTIFY", true)) {
                            showNotification(context, mainClass, nicon, nIconLarge, nTitle, nMessage, LIVETAB_LIGA, teamCode,"");
                        }
                    } else if (pushType.equals("2")) {
                        if (prefs.getBoolean("LIVE_NOTIFY_CUP", true)) {
                            showNotification(context, mainClass, nicon, nIconLarge, nTitle, nMessage, LIVETAB_CUP, teamCode,"");
                        }
                    } else if (pushType.equals("4")) {
                        if (prefs.getBoolean("LIVE_NOTIFY_EURO", true)) {
                            String clOrEl = "cl";
                            // Older euro payloads with only ten fields default to the Champions
                            // League tab.
                            if (txt.length > 10) {
                                clOrEl = txt[10];
                            }
                            if(clOrEl.equals("el")){
                                showNotification(context, mainClass, nicon, nIconLarge, nTitle, nMessage, LIVETAB_EL, teamCode,"");
                            }else{
                                showNotification(context, mainClass, nicon, nIconLarge, nTitle, nMessage, LIVETAB_CL, teamCode,"");
                            }
                        }
                    } else if (pushType.equals("international")) {
                        if (prefs.getBoolean("LIVE_NOTIFY_INTERNATIONAL", true)) {
                            // International pushes reuse the cup tab.
                            showNotification(context, mainClass, nicon, nIconLarge, nTitle, nMessage, LIVETAB_CUP, teamCode,"");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Globals.log(ex);
        }
    }

    /**
     * Returns true when the match is explicitly enabled in LigaExcludedMatches, or when either
     * team id appears in the stored favorite list. The list comes from MY_FAVORITE, falling back
     * to myfavoriteBuiltIn. An unparseable list, or any exception, yields false.
     */
    private static boolean isFavoriteTeam(Context context, String myfavoriteBuiltIn, String teamIdHome, String teamIdAway, String scheduleIdPushed) {
        boolean isFavoriteTeam = false;
        try {
            if (NotificationFavorites.LigaExcludedMatches.containsKey(scheduleIdPushed) == true && NotificationFavorites.LigaExcludedMatches.get(scheduleIdPushed) == false) {
                //here your favorite match set to true ,so bypass your team list setting
                isFavoriteTeam = true;
                return isFavoriteTeam;
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // myfavoriteBuiltIn is used only when MY_FAVORITE has never been saved.
            String myFavoriteTeamsFromSettings = prefs.getString("MY_FAVORITE", myfavoriteBuiltIn);
            String[] favoriteTeamsIdsFromSettings = FavoriteTeamsListPreference.parseStoredValue(myFavoriteTeamsFromSettings);
            if (favoriteTeamsIdsFromSettings == null) {
                isFavoriteTeam = false;
            } else {
                // The loop stops at the first entry that matches either the home or the away team.
                for (int n = 0; n < favoriteTeamsIdsFromSettings.length; n++) {
                    if (teamIdHome.equals(favoriteTeamsIdsFromSettings[n]) || teamIdAway.equals(favoriteTeamsIdsFromSettings[n])) {
                        isFavoriteTeam = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return isFavoriteTeam;
    }

}
