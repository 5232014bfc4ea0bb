/*
 * Shows a short toast through the application instance, so no activity reference is needed.
 */
package com.torvelix.droid.util.core;

import android.widget.Toast;

import com.torvelix.droid.AppContext;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
