/* Stand-in for AndroidUtilCode (com.blankj:utilcode): a small working replacement written for this project; only the members the app calls. */
package com.blankj.utilcode.util;

import android.util.Log;

/** Logging with a fixed tag. */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /** Logs the contents, separated by spaces, at error level. */
    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents == null) {
            sb.append("null");
        } else {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(String.valueOf(contents[i]));
            }
        }
        // The tag is always LogUtils here, whereas AndroidUtilCode's LogUtils by default takes its
        // tag from the calling class.
        Log.e(TAG, sb.toString());
    }
}
