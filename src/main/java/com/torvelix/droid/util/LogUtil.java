/*
 * Logs any value at error level, under a default tag or a given one.
 */
package com.torvelix.droid.util;

import android.util.Log;

/**
 * Error-level logging of any object, null included.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        // String.valueOf turns null into "null", so Log.e never gets a null message.
        Log.e(tag, String.valueOf(msg));
    }
}
