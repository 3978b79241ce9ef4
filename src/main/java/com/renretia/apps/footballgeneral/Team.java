/*
 * Keeps team data and logos cached on the device. Team names are stored as a JSON list and active
 * team ids as a semicolon-separated string, both in default shared preferences; logo PNGs are
 * stored as app-private files. initTeams starts background refreshes of the two preference
 * entries, each at most about once a day. The lookup methods read only what is already stored, so
 * they give empty, null or partial results until a download has committed. setTeamLogo either
 * shows a cached logo or fetches it on a worker thread and hands display back to a Handler, and it
 * records logo names the server reported missing in a shared map that loadTeamLogosFileNotFound
 * fills or resets daily.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renretia.apps.footballgeneral.contracts.TeamItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public abstract class Team {

    /**
     * Name of the private file that holds the not-found logo map as JSON, read by
     * loadTeamLogosFileNotFound and written by saveTeamLogosFileNotFound.
     */
    private static final String TEAM_LOGOS_NOT_FOUND = "TEAM_LOGOS_NOT_FOUND";
    /**
     * Preference key for the time the not-found map was last cleared, which starts its one-day
     * reset cycle.
     */
    private static final String TEAM_LOGOS_NOT_FOUND_LAST_TIME = "TEAM_LOGOS_NOT_FOUND_LAST_TIME";


    /**
     * Returns "" rather than null when no list is cached or the id is not in it, so callers can
     * put the result straight into a text view.
     */
    protected static String getTeamShortNameFromOnlineCache(Context context, String idTeam) {
        TeamItem oTeamItem = Team.getTeamItemFromOnlineCache(context, idTeam);
        if (oTeamItem != null)
            return oTeamItem.shortName;
        return "";
    }

    protected static String getTeamLongNameFromOnlineCache(Context context, String idTeam) {
        TeamItem oTeamItem = Team.getTeamItemFromOnlineCache(context, idTeam);
        if (oTeamItem != null)
            return oTeamItem.longName;
        return "";
    }

    /**
     * TeamAdapter calls this on every row bind and for the popup titles, so subclass
     * implementations run on the UI thread.
     */
    public abstract String getTeamLongName(Context context, String idTeam);


    /**
     * With nothing stored, "".split(";") yields one empty string, so the collection then holds a
     * single "" rather than being empty.
     */
    public static Collection<String> getActiveTeamIdsAsCollection(Context context) {
        Collection<String> collection = new ArrayList<String>();

        try {
            String[] ids = Team.getActiveTeamIds(context).split(";");
            for (int intI = 0; intI < ids.length; intI++) {
                collection.add(ids[intI]);
            }
        } catch (Exception ex) {
            Globals.log(ex);
        }

        return collection;
    }

    /**
     * Written by downloadActiveTeams in the ";" form, for example 3;7, and "" until the first
     * successful download commits.
     */
    public static String getActiveTeamIds(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString("ACTIVE_TEAMS", "");
    }

    /**
     * Joins long names in id order with ";", so ids 3;7 with names A and B give "A;B". If any id
     * has no cached TeamItem, the null dereference throws and the whole result becomes null rather
     * than a partial list.
     */
    public static String getActiveTeamNames(Context context) {
        String strTemp = null;
        try {
            String[] ids = Team.getActiveTeamIds(context).split(";");
            strTemp = "";
            for (int intI = 0; intI < ids.length; intI++) {
                TeamItem oTeamItem = Team.getTeamItemFromOnlineCache(context, ids[intI]);
                strTemp += oTeamItem.longName;
                if (intI != ids.length - 1) {
                    strTemp += ';';
                }
            }
        } catch (Exception ex) {
            strTemp = null;
        }

        return strTemp;
    }

    /**
     * Parses the full cached JSON on every call and returns the first entry whose id equals
     * idTeam, found by linear scan. The length check skips nothing stored and an empty "[]" list.
     * Returns null when nothing matches.
     */
    private static TeamItem getTeamItemFromOnlineCache(Context context, String idTeam) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String teamNames = sharedPreferences.getString("TEAM_NAMES", "");
        if (teamNames != null && teamNames.length() > 2) {
            Gson gson = new Gson();
            Reader reader = new StringReader(teamNames);
            Type collectionType = new TypeToken<ArrayList<TeamItem>>() {
            }.getType();
            ArrayList<TeamItem> arr = gson.fromJson(reader, collectionType);
            for (int intI = 0; intI < arr.size(); intI++) {
                if (arr.get(intI).id.equals(idTeam)) {
                    return arr.get(intI);
                }
            }
        }
        return null;
    }


    /**
     * Each refresh check runs on the calling thread, but the downloads run on their own threads,
     * so this returns before any new data is stored.
     */
    public static void initTeams(final Activity activity, final Downloader downloader) {
        try {
            initTeamNames(activity, downloader);
            initActiveTeams(activity, downloader);
        } catch (Exception ex) {

        }
    }

    /**
     * Downloads at once when nothing is cached; otherwise only when the stored time is more than
     * 86,400,000 ms (one day) old. The timestamp is written only on a successful save, so a failed
     * download is retried on the next call.
     */
    private static void initTeamNames(final Activity activity, final Downloader downloader) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            String teamNames = sharedPreferences.getString("TEAM_NAMES", "");
            if (teamNames != null && teamNames.length() > 0) {
                long lastTime = sharedPreferences.getLong("TEAM_NAMES_LAST_TIME", 0);
                if (System.currentTimeMillis() - lastTime > 1 * 24 * 60 * 60 * 1000) { // Update items' data once a day
                    downloadTeamNames(activity, downloader);
                }
            } else {
                downloadTeamNames(activity, downloader);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Same schedule as initTeamNames, using ACTIVE_TEAMS and its own timestamp.
     */
    private static void initActiveTeams(final Activity activity, final Downloader downloader) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            String activeTeams = sharedPreferences.getString("ACTIVE_TEAMS", "");
            if (activeTeams != null && activeTeams.length() > 0) {
                long lastTime = sharedPreferences.getLong("ACTIVE_TEAMS_LAST_TIME", 0);
                if (System.currentTimeMillis() - lastTime > 1 * 24 * 60 * 60 * 1000) { // Update items' data once a day
                    downloadActiveTeams(activity, downloader);
                }
            } else {
                downloadActiveTeams(activity, downloader);
            }
        } catch (Exception ex) {

        }
    }

    private static void downloadTeamNames(final Activity activity, final Downloader downloader) {
        try {
            Thread oThread = new Thread() {
                @Override
                public void run() {
                    try {
                        String extras = "";

                        String teamNames = downloader.getFromServer(activity, "41", extras);
                        // The response and its time are stored only if the text is longer than two
                        // characters and parses as a TeamItem list; a parse error falls into the
                        // empty catch and keeps the previous cache and timestamp.
                        if (teamNames != null && teamNames.length() > 2) {
                            Type collectionType = new TypeToken<ArrayList<TeamItem>>() {
                            }.getType();
                            Gson gson = new Gson();
                            // Parsed only to validate the downloaded JSON before it is stored
                            ArrayList<TeamItem> arr = gson.fromJson(teamNames, collectionType);
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("TEAM_NAMES", teamNames);
                            editor.putLong("TEAM_NAMES_LAST_TIME", System.currentTimeMillis());
                            editor.commit();
                        }

                    } catch (Exception ex) {
                    }
                }
            };
            oThread.start();
        } catch (Exception ex) {

        }
    }

    private static void downloadActiveTeams(final Activity activity, final Downloader downloader) {
        try {
            Thread oThread = new Thread() {
                @Override
                public void run() {
                    try {
                        String extras = "";

                        String activeTeams = downloader.getFromServer(activity, "12", extras);
                        // Accepts only a bracketed response longer than four characters with no
                        // "html" in it, so an error page is not stored as the id list.
                        if (activeTeams.length() > 4 && activeTeams.startsWith("[") && activeTeams.endsWith("]")
                                && !activeTeams.contains("html")) {
                            // Flattens a JSON array of strings into the ";" form by stripping
                            // brackets and quotes and turning commas into ";": ["3","7"] becomes
                            // 3;7. Ids that contain any of these characters would be altered.
                            activeTeams = activeTeams.replace("[", "");
                            activeTeams = activeTeams.replace("]", "");
                            activeTeams = activeTeams.replace("\"", "");
                            activeTeams = activeTeams.replace(",", ";");
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("ACTIVE_TEAMS", activeTeams);
                            editor.putLong("ACTIVE_TEAMS_LAST_TIME", System.currentTimeMillis());
                            editor.commit();
                        }
                    } catch (Exception ex) {
                    }
                }
            };
            oThread.start();
        } catch (Exception ex) {

        }
    }


    /**
     * Reads only an already cached 70x70 file and never downloads; returns null when the file is
     * absent or cannot be decoded.
     */
    public static Bitmap getTeamLogoAsBitmap(Context context, String idTeam) {
        try {
            String fileName = "team_" + idTeam + "_70x70.png";
            if (Downloader.fileExists(context.getApplicationContext(), fileName)) {
                InputStream is = null;
                try {
                    is = context.getApplicationContext().openFileInput(fileName);
                    return BitmapFactory.decodeStream(is);
                } catch (Exception ex) {
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ex1) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Globals.log(ex);
        }
        return null;
    }

    /**
     * There are three paths. A cached file is decoded and shown synchronously. A name known to be
     * missing on the server does nothing, so the view keeps its current image. Otherwise the logo
     * is downloaded on a worker thread and shown through the handler.
     */
    public static void setTeamLogo(final Activity activity, final ImageView imageView, final String idTeam, final boolean useLargeIcon) {

        String iconSize = getIconSize(activity, useLargeIcon);

        // The size is part of the name so each size is cached separately, for example
        // team_5_40x40.png.
        final String fileName = "team_" + idTeam + "_" + iconSize + ".png";

        try {

            if (Downloader.fileExists(activity.getApplicationContext(), fileName))
            {
                InputStream is = null;
                try {
                    is = activity.getApplicationContext().openFileInput(fileName);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) // It's possible for BitmapFactory to offer null even though the file exists.
                    {
                        imageView.setImageBitmap(bitmap);
                    }
                } catch (Exception ex) {
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ex1) {
                        }
                    }
                }
            } else {

                // Creates an empty map when loadTeamLogosFileNotFound has not run yet.
                if (Globals.TeamLogosFileNotFound == null) {
                    Globals.TeamLogosFileNotFound = new HashMap<String, String>();
                }

                // Names the server reported missing are skipped, so a missing logo is not
                // requested again until the daily reset in loadTeamLogosFileNotFound.
                if (!Globals.TeamLogosFileNotFound.containsKey(fileName))
                {
                    // Created here on the calling UI thread so handleMessage runs there; it
                    // re-reads the file the worker has just renamed into place.
                    final Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            InputStream is = null;
                            try {
                                is = activity.getApplicationContext().openFileInput(fileName);
                                Bitmap bitmap = BitmapFactory.decodeStream(is);
                                if (bitmap != null)
                                {
                                    imageView.setImageBitmap(bitmap);
                                }// It's possible for BitmapFactory to offer null even though the file exists.
                            } catch (Exception ex) {
                            } finally {
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                        }
                    };

                    Thread oThread = new Thread() {
                        @Override
                        public void run() {
                            InputStream is = null;
                            FileOutputStream fos = null;
                            File part = null;
                            try {
                                String iconFolder = "20x20/";
                                DisplayMetrics metrics = new DisplayMetrics();
                                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                // Same choice as getIconSize, so the downloaded folder matches
                                // the size in fileName.
                                if (useLargeIcon) {
                                    iconFolder = "70x70/";
                                } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_TV && metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
                                    iconFolder = "40x40/";
                                } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
                                    iconFolder = "70x70/";
                                }

                                String basicHttp = "http://";
                                String strUrl = basicHttp + "images.example/Images/TeamLogo/" +  iconFolder + "team_" + idTeam + ".png";

                                // A non-empty load-balancing URL from the online settings replaces
                                // the default base; it is joined directly to "Images/", so it
                                // needs a trailing "/".
                                if (Globals.getSettingsOnline(activity) != null && !Globals.getSettingsOnline(activity).getLoadBalancingUrl().equals("")) {
                                    strUrl = Globals.getSettingsOnline(activity).getLoadBalancingUrl() + "Images/TeamLogo/" + iconFolder + "team_" + idTeam + ".png";
                                }
                                URL url = new URL(strUrl);
                                Globals.log(url.toString());
                                URLConnection ucon = url.openConnection();
                                is = ucon.getInputStream();
                                // Copied into a file of its own that takes the cache name only when
                                // complete, so a failed or parallel download leaves no partial file
                                // for fileExists to report.
                                part = File.createTempFile(fileName, null, activity.getApplicationContext().getFilesDir());
                                fos = new FileOutputStream(part);
                                byte[] buffer = new byte[1024];
                                int read;
                                while ((read = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, read);
                                }
                                fos.close();
                                // After the rename the temporary file no longer exists at its old
                                // path, so the delete in the finally block only removes leftovers
                                // from a failed download.
                                part.renameTo(activity.getApplicationContext().getFileStreamPath(fileName));
                                handler.sendEmptyMessage(0); // Show the team logo (now that it has been downloaded)

                            } catch (FileNotFoundException fnfex) {
                                // Download threads run in parallel; one at a time changes and saves
                                // the shared map.
                                synchronized (Team.class) {
                                    // HttpURLConnection throws FileNotFoundException for a missing
                                    // resource, so the name is recorded here and written to disk,
                                    // which keeps later calls from retrying it.
                                    Globals.TeamLogosFileNotFound.put(fileName, "");
                                    saveTeamLogosFileNotFound(activity);
                                }
                            } catch (Exception ex) {
                            } finally {
                                // Runs on success and failure alike; closing fos a second time
                                // after the explicit close does no harm.
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                    if (is != null) {
                                        is.close();
                                    }
                                    if (part != null) {
                                        part.delete();
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                    };

                    oThread.start();
                }

            }
        } catch (Exception ex) {
        }

    }

    /**
     * Once the reset time is more than a day old, clears the map in memory and on disk and
     * restarts the clock. Otherwise it loads the saved map, and a null or empty cached string
     * gives null from Gson, which is replaced by an empty map.
     */
    public static void loadTeamLogosFileNotFound(Context context) {
        try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            long lastTime = sharedPreferences.getLong(TEAM_LOGOS_NOT_FOUND_LAST_TIME, 0);
            if (System.currentTimeMillis() - lastTime > 1 * 24 * 60 * 60 * 1000) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(TEAM_LOGOS_NOT_FOUND_LAST_TIME, System.currentTimeMillis());
                editor.commit();
                Globals.TeamLogosFileNotFound = new HashMap<String, String>();
                context.deleteFile(TEAM_LOGOS_NOT_FOUND);
            } else {
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                String downloadedString = FileUtilities.readFromCacheFile(context, TEAM_LOGOS_NOT_FOUND);

                Globals.TeamLogosFileNotFound = gson.fromJson(downloadedString, type);
                if (Globals.TeamLogosFileNotFound == null) {
                    Globals.TeamLogosFileNotFound = new HashMap<String, String>();
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * An empty map is not written, so after a daily reset the file stays deleted until a missing
     * name is recorded.
     */
    private static void saveTeamLogosFileNotFound(Context context) {
        try {
            if (Globals.TeamLogosFileNotFound != null && Globals.TeamLogosFileNotFound.size() != 0) {
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                String stringToCache = gson.toJson(Globals.TeamLogosFileNotFound, type);
                FileUtilities.writeToCacheFile(context, TEAM_LOGOS_NOT_FOUND, stringToCache);
            }
        } catch (Exception ex) {
            Globals.log(ex);
        }
    }


    /**
     * Density bands: below DENSITY_TV (213 dpi) gives 20x20, from 213 up to below DENSITY_XHIGH
     * (320) gives 40x40, and 320 and above gives 70x70, so a 240 dpi screen gets 40x40. A large
     * icon is always 70x70.
     */
    private static String getIconSize(Activity activity, boolean useLargeIcon) {
        String iconSize = "20x20";
        if (useLargeIcon) {
            iconSize = "70x70";
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (metrics.densityDpi >= DisplayMetrics.DENSITY_TV && metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
                iconSize = "40x40";
            } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
                iconSize = "70x70";
            }
        }

        return iconSize;
    }
}
