/* Stand-in for AndroidUtilCode (com.blankj:utilcode): a small working replacement written for this project; only the members the app calls. */
package com.blankj.utilcode.util;

import android.content.Context;

/** Keeps the application context for the other utils; the Application calls init in onCreate. */
public final class Utils {

    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /** The application context. */
    public static Context getContext() {
        // Before init this returns null, unlike AndroidUtilCode, which throws a
        // NullPointerException asking to init first.
        return sContext;
    }
}
