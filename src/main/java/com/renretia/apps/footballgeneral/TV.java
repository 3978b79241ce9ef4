/*
 * Shows a TV channel logo in an ImageView, reading it from the app's private files when cached and
 * otherwise downloading it in a background thread. The download writes the image under the cache
 * name, then messages a Handler that decodes that file into the view on the thread that called
 * setTvLogo. TvLogosFileNotFound is shared by all calls so logos the server lacks are skipped for
 * the rest of the process. Every failure is swallowed and leaves the view unchanged.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TV {

    /**
     * Shared by the download threads; holds cache file names whose download gave
     * FileNotFoundException, so they are not retried while the process lives.
     */
    public static Map<String, String> TvLogosFileNotFound = new ConcurrentHashMap<>();

    /**
     * Must be called on a thread with a Looper, normally the UI thread, because the Handler below
     * binds to the caller's Looper.
     */
    public static void setTvLogo(final Activity activity, final ImageView imageView, final String tvId)
    {
        InputStream inputStream = null;

        // Example: tvId 42 gives the cache name tv_42_.png, which also keys the not-found map.
        final String fileName = "tv_" + tvId + "_.png";

        try {
            if (Downloader.fileExists(activity.getApplicationContext(), fileName)) {
                try {
                    inputStream = activity.getApplicationContext().openFileInput(fileName);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // decodeStream returns null for a file that is not a readable image, in which
                    // case the current image stays.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                // Created before the thread starts so messages are delivered to the caller's
                // thread, where touching the ImageView is allowed.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        InputStream inputStream = null;
                        try {
                            // Reads the freshly saved file rather than passing a bitmap through
                            // the message, so this path matches the cached path above.
                            inputStream = activity.getApplicationContext().openFileInput(fileName);
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                        } finally {
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                };

                Thread downloadThread = new Thread() {
                    @Override
                    public void run() {
                        // Checked on the download thread, so a name recorded by an earlier failed
                        // download skips the network entirely.
                        if (!TvLogosFileNotFound.containsKey(fileName)) {
                            InputStream inputStream = null;
                            FileOutputStream fileOutputStream = null;
                            File part = null;
                            try {
                                String urlString = "http://tvlogos.example/Images/TVNew/tv_logo_" + tvId + ".png";

                                // A non-empty load balancing URL replaces the default host; it is
                                // expected to end with a slash since the path is appended
                                // directly.
                                if (Globals.getSettingsOnline(activity) != null) {
                                    if (!Globals.getSettingsOnline(activity).getLoadBalancingUrl().equals("")) {
                                        urlString = Globals.getSettingsOnline(activity).getLoadBalancingUrl() + "Images/TVNew/tv_logo_" + tvId + ".png";
                                    }
                                }

                                URL url = new URL(urlString);
                                inputStream = url.openConnection().getInputStream();
                                // Written to a file of its own that takes the cache name only when
                                // complete, so a download that fails midway leaves no partial file
                                // for fileExists to report as cached.
                                part = File.createTempFile(fileName, null, activity.getApplicationContext().getFilesDir());
                                fileOutputStream = new FileOutputStream(part);

                                // Copies in chunks of up to 1024 bytes, writing only count bytes
                                // because the last read is usually short.
                                byte data[] = new byte[1024];
                                int count;
                                while ((count = inputStream.read(data)) != -1) {
                                    fileOutputStream.write(data, 0, count);
                                }
                                // Closed before the rename so all bytes reach the file; closing it
                                // again in the finally block has no effect.
                                fileOutputStream.close();
                                part.renameTo(activity.getApplicationContext().getFileStreamPath(fileName));

                                //FINISHED SAVING
                                handler.sendEmptyMessage(0);
                            } catch (FileNotFoundException e) {
                                //Remember missing logos so they are not requested again
                                TvLogosFileNotFound.put(fileName, "");
                            } catch (Exception e) {
                            } finally {
                                try {
                                    if (fileOutputStream != null) {
                                        fileOutputStream.close();
                                    }
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    if (part != null) {
                                        // After a successful rename the part path names no file,
                                        // so this only removes leftovers from a failed or
                                        // interrupted copy.
                                        part.delete();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                };

                downloadThread.start();
            }
        } catch (Exception e) {
        }
    }
}
