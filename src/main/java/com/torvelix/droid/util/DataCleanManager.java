/*
 * Measures and empties the app's internal and external cache directories. Both public methods walk
 * each tree recursively. getFolderSize sums file lengths, which getFormatSize turns into a
 * readable figure, and deleteContents removes children bottom-up. A missing or unreadable
 * directory counts as zero bytes, or as nothing to delete.
 */
package com.torvelix.droid.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    /**
     * Formatted size of the cache folders, e.g. "0K", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir may be null when external storage is unavailable; getFolderSize
        // returns 0 for it.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Deletes the contents of the cache folders (the folders themselves stay).
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null on an I/O error; that directory is left as it is.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete cannot remove a non-empty directory.
            deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes below 1 KB show as "0K"; larger sizes with two decimals and KB/MB/GB/TB.
     */
    private static String getFormatSize(double size) {
        // Worked example: 2,621,440 bytes gives 2560 KB, then 2.5 MB, so the result is "2.50MB";
        // 1023 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Going through Double.toString rounds the printed decimal rather than the binary
        // expansion. For example 2.345 rounds to "2.35", where new BigDecimal(2.345) would give
        // "2.34". toPlainString avoids exponent notation.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
