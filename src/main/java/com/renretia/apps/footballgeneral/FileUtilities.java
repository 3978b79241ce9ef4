/*
 * Static UTF-8 read and write helpers for app-private cache files that never throw. A failed read
 * returns "", a failed write is silently dropped, and both close their streams in finally. Unlike
 * Downloader.writeToCacheFile, writing here never records LIVE_LAST_TIME.
 */
package com.renretia.apps.footballgeneral;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtilities {

    public static String readFromCacheFile(Context context, String file) {
        String s = "";
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.openFileInput(file), "utf8");
            StringBuffer stringBuffer = new StringBuffer();
            char[] inputBuffer = new char[128];
            int charRead;

            charRead = inputStreamReader.read(inputBuffer, 0, inputBuffer.length);
            while (charRead > 0) {
                String readString = String.copyValueOf(inputBuffer, 0, charRead);
                stringBuffer.append(readString);
                charRead = inputStreamReader.read(inputBuffer, 0, inputBuffer.length);
            }
            // s is assigned only after the whole file has been read, so a failure partway through
            // still returns "".
            s = stringBuffer.toString();
        } catch (Exception e) {
        } finally {
            try {
                if (inputStreamReader != null) inputStreamReader.close();
            } catch (Exception e) {}
        }
        return s;
    }

    public static void writeToCacheFile(Context context, String file, String data) {
        OutputStreamWriter out = null;
        try {
            out = new OutputStreamWriter(context.openFileOutput(file, Context.MODE_PRIVATE), "utf8");
            // A failed write, including null data, can still leave the file created or truncated,
            // because openFileOutput runs before the write.
            out.write(data, 0, data.length());
        } catch (Exception e) {
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {}
        }
    }
}
