/*
 * Downloads text from HTTP handlers, decrypts answers that are not JSON, and caches results in
 * app-private files. getFromServer supplies the subclass-set handler and my values and delegates
 * to getFromSpecificHandler, which builds the query URL, joins the response body into one string
 * and runs it through Decrypt unless it is JSON or comes from an exempt package. getDataToCache
 * keeps only answers that start with "[{", and writeToCacheFile records LIVE_LAST_TIME for the
 * "live" file, which checkToRefreshLive reads to throttle refreshes. Most failures are swallowed
 * and show up as empty strings, unchanged caches or default values.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.renretia.utils.Base64;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class Downloader {

    /**
     * Base of the key text that Decrypt turns into AES key bytes; only the first 16 UTF-8 bytes of
     * the key text are used.
     */
    private String keyPrefix = "SECRET";

    /**
     * Subclasses must set handler and my before downloading: getFromServer sends handler as the
     * handler name and my as the myCheck parameter.
     */
    protected String my = "";
    protected String handler = "";
    /**
     * When true, every request URL gets "&pro=true".
     */
    protected boolean pro = false;

    /**
     * Reads package "102", which answers either a plain integer or "round#adSetup". For "7#abc",
     * Globals.CurrentRound becomes 7, Globals.AdSetup becomes "abc", and 7 is returned. "7#"
     * splits to a single element, so AdSetup is left as it was. Without "#", Globals is untouched.
     * Any parse failure returns 1, and that includes the empty string a failed request yields.
     */
    public int getSchedulePosition(Activity activity) {
        int valueToReturn = 1;
        try {
            String schedulePositions = getFromServer(activity, "102", "");
            if (schedulePositions.contains("#")) {
                String[] arr = schedulePositions.split("#");
                Globals.CurrentRound = Integer.valueOf(arr[0]);
                if (arr.length > 1) {
                    Globals.AdSetup = arr[1];
                }
                valueToReturn = Globals.CurrentRound;
            } else {
                valueToReturn = Integer.valueOf(schedulePositions);
            }
        } catch (Exception e){}

        return valueToReturn;
    }

    public String getFromSpecificHandler(Activity activity, String specificHandler, String specificMyCheck, String packageId, String extras) {
        String result = "";
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

            // The installed version code is sent as the appversion parameter.
            int version = packageInfo.versionCode;
            String sVersion = String.valueOf(version);

            String urlAddress = "http://provider.example/";

            // use the load-balancing url when one is configured, except for package 998
            if (!packageId.equals("998") && Globals.getSettingsOnline(activity) != null && !Globals.getSettingsOnline(activity).getLoadBalancingUrl().equals("")) {
                urlAddress = Globals.getSettingsOnline(activity).getLoadBalancingUrl();
            }

            // The extras string is appended as-is, so it must start with "&". For example, handler
            // "h", check "m", package "5" and extras "&round=1&gt=6" give
            // "h.ashx?myCheck=m&packageid=5&round=1&gt=6&appversion=<code>&oa=1".
            urlAddress += specificHandler + ".ashx?" + "myCheck=" + specificMyCheck + "&packageid=" + packageId + extras + "&appversion=" + sVersion + "&oa=1";
            if (pro) {
                urlAddress += "&pro=" + pro;
            }
            // Language and UTC offset are always the last two parameters.
            urlAddress += "&la=" + Globals.getLanguage() + "&tz=" + Globals.getOffsetFromUTC();

            URL url = new URL(urlAddress);
            HttpURLConnection responseConnection = (HttpURLConnection) url.openConnection();
            // A non-200 status leaves result empty; the connection is still disconnected.
            if (responseConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(responseConnection.getInputStream()));
                String inputLine;
                // readLine strips line breaks, so a multi-line body is joined without separators
                // before it is decrypted.
                while ((inputLine = in.readLine()) != null)
                    result += inputLine;
                in.close();

                // json strings and the packages 12, 40, 41 and 998 are not encrypted
                if (!result.equals("") && !result.startsWith("[{") && !packageId.equals("12") && !packageId.equals("40") && !packageId.equals("41") && !packageId.equals("998")) {
                    // Decrypt returns its input unchanged when decryption fails, so a plain-text
                    // answer passes through.
                    result = Decrypt(result, "");
                }
            }
            responseConnection.disconnect();
        }
        catch (Exception ex) {
            // Any exception in building the URL, connecting or reading makes the result empty;
            // disconnect is skipped in that case.
            result = "";
        }
        return result;
    }

    public String getFromServer(Activity activity, String packageId, String extras) {
        String result = "";
        try {
            result = getFromSpecificHandler(activity, handler, my, packageId, extras);
        } catch (Exception ex) {
            Globals.log(ex);
        }

        return result;
    }

    /**
     * Replaces the whole private file with the UTF-8 data and closes the writer even if the write
     * fails. A write exception propagates to the caller, so the live timestamp is only stored
     * after a successful write.
     */
    public void writeToCacheFile(Context context, String cacheFile, String data) throws Exception {
        OutputStreamWriter out = new OutputStreamWriter(context.openFileOutput(cacheFile, Context.MODE_PRIVATE), "utf8");
        try {
            out.write(data, 0, data.length());
        } finally {
            out.close();
        }

        // get time and put the value into sharedPrefs
        if (cacheFile.equals("live")) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor ed = sharedPrefs.edit();
            ed.putLong("LIVE_LAST_TIME", System.currentTimeMillis());
            // commit writes synchronously, so checkToRefreshLive sees the new time straight away.
            ed.commit();
        }
    }

    /**
     * Reads the file in 128-char chunks until read reports no more characters. Unlike
     * FileUtilities, it throws if the file does not exist or cannot be read.
     */
    public String readFromCacheFile (Context context, String file) throws Exception {
        InputStreamReader inputStreamReader = new InputStreamReader(context.openFileInput(file), "utf8");
        StringBuffer stringBuffer = new StringBuffer();
        char[] inputBuffer = new char[128];
        int charRead;

        charRead = inputStreamReader.read(inputBuffer, 0, inputBuffer.length);
        while (charRead > 0) {
            String readString = String.copyValueOf(inputBuffer, 0, charRead);
            stringBuffer.append(readString);
            charRead = inputStreamReader.read(inputBuffer, 0, inputBuffer.length);
        }
        inputStreamReader.close();
        return stringBuffer.toString();
    }

    /**
     * The key text's UTF-8 bytes are copied into a zeroed 16-byte array: shorter text is padded
     * with zeros and longer text is cut. That array serves as both the AES key and the CBC IV. The
     * input is Base64-decoded and then decrypted with PKCS5 padding. Any failure, such as bad
     * Base64 or bad padding, returns the input unchanged.
     */
    private String Decrypt(String strToDecrypt, String secret) throws Exception
    {
        try {
            String key = keyPrefix + "_KEY";
                
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            final byte[] keyBytes = new byte[16];
            final byte[] secretBytes = key.getBytes("UTF-8");
            int len = secretBytes.length;
            if (len > keyBytes.length) len = keyBytes.length;
            System.arraycopy(secretBytes, 0, keyBytes, 0, len);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);

             cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] results = cipher.doFinal(Base64.decode(strToDecrypt, 0));
            return new String(results, "UTF-8");
        } catch (Exception ex) {
        }
            
        return strToDecrypt;
    }

    /**
     * Only answers starting with "[{" replace the cache file. An empty or other answer leaves the
     * previous file in place, and with it the previous LIVE_LAST_TIME.
     */
    public void getDataToCache(Activity activity, String packageId, String packageName) {
        try {
            String data = getFromServer(activity, packageId, "");
            if (data.startsWith("[{")) {
                activity.deleteFile(packageName);
                writeToCacheFile(activity, packageName, data);
            }
        } catch (Exception ex) {
            ;
        }
    }

    public void checkToRefreshLive(Activity activity, long minSeconds) {
        try {
            // Intervals below 10 seconds are raised to 10.
            if (minSeconds < 10) minSeconds = 10;
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            long now = System.currentTimeMillis();
            long lastTimeLive = sharedPrefs.getLong("LIVE_LAST_TIME", 0);
            // A missing preference reads as 0, so the first call always refreshes. For example,
            // with minSeconds 30 and a last write 25 s ago, calc is 25000, which is not above
            // 30000, so nothing is downloaded. A failed download does not update the time, so the
            // next call tries again.
            long calc = now - lastTimeLive;

            // only refresh if the last time was older than x seconds
            if (calc > minSeconds * 1000) { // multiply with 1.000 to get milliseconds
                getDataToCache(activity, "2", "live");
            }
        } catch (Exception ex) {
            ;
        }
    }

    /**
     * Opens and immediately closes the file; any failure, including a missing file, counts as
     * nonexistent.
     */
    public static boolean fileExists(Context context, String filename) {
        try {
            FileInputStream fis = context.openFileInput(filename);
            fis.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }



}
