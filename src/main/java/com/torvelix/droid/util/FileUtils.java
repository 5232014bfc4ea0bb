/*
 * Writes images into an app folder under the shared Pictures directory and asks the media scanner
 * to index each new file. savePhoto encodes a Bitmap as PNG on its own thread and reports through
 * SaveResultCallback. savaFileToSD writes raw bytes on the caller's thread and throws on failure.
 * Both go through getSaveDir, which creates the folder on first use, and scanFile, which is called
 * once the data has been written.
 */
package com.torvelix.droid.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves pictures into the app's folder under the public Pictures folder.
 */
public class FileUtils {

    /**
     * Folder of the app inside Pictures.
     */
    private static final String APP_FOLDER = "bian";

    /**
     * Result of savePhoto; called on the saving thread, not on the main thread.
     */
    public interface SaveResultCallback {
        void onSavedSuccess();

        void onSavedFailed();
    }

    /**
     * Writes the bitmap as PNG with a time-stamped name on a new background thread, then calls
     * the callback.
     */
    public static void savePhoto(final Context context, final Bitmap bmp, final SaveResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the finally block can close it even when compress or
                // flush throws.
                FileOutputStream out = null;
                boolean saved = false;
                try {
                    File dir = getSaveDir();
                    // The millisecond part keeps saves within the same second apart; a save at
                    // 10:15:30.042 ends in "_101530_042.png".
                    String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png";
                    File file = new File(dir, name);
                    out = new FileOutputStream(file);
                    // compress returns false when the bitmap could not be encoded; that alone
                    // leads to onSavedFailed and skips the scan.
                    saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    if (saved) {
                        scanFile(context, file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including getSaveDir's IOException, becomes onSavedFailed
                    // instead of escaping the thread.
                    saved = false;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Exactly one of the two callbacks runs, after the stream is closed, on this
                // worker thread.
                if (saved) {
                    callback.onSavedSuccess();
                } else {
                    callback.onSavedFailed();
                }
            }
        }).start();
    }

    /**
     * Writes the bytes under the last path segment of fileName (a picture URL),
     * e.g. "http://h/img/e3.gif" -> "e3.gif".
     */
    public static void savaFileToSD(Context context, String fileName, byte[] bytes) throws Exception {
        // With no '/' in fileName, lastIndexOf gives -1 and the whole name is used.
        File file = new File(getSaveDir(), fileName.substring(fileName.lastIndexOf('/') + 1));
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
        // Reached only when the write and close succeeded; any exception reaches the caller before
        // the scan.
        scanFile(context, file);
    }

    private static File getSaveDir() throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP_FOLDER);
        // exists() is checked first because mkdirs returns false for a directory that is already
        // there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return dir;
    }

    /**
     * Tells the gallery about the new file.
     */
    private static void scanFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
