/*
 * Detects whether the device runs MIUI or Flyme and toggles each ROM's dark status bar icons.
 * Everything vendor-specific is reached by reflection, since the hidden SystemProperties class,
 * Meizu's LayoutParams fields and MIUI's setExtraFlags are not in the public SDK. Each reflective
 * call is wrapped so that on other ROMs it yields null or false instead of throwing. getSystem
 * tells a caller which of the two setters applies.
 */
package com.torvelix.droid.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Vendor ROM detection (MIUI, Flyme) and their dark status bar icon switches.
 */
public class MIUIUtils {

    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_OTHER = "sys_other";

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * "sys_miui", "sys_flyme" or "sys_other".
     */
    public static String getSystem() {
        // MIUI is recognised by a non-empty version-name property; TextUtils.isEmpty covers both
        // the null from a failed lookup and an empty value.
        if (!TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME))) {
            return SYS_MIUI;
        }
        String display = Build.DISPLAY;
        // Flyme is recognised from the build display string instead, lowercased so any
        // capitalisation of "flyme" matches.
        if (display != null && display.toLowerCase(Locale.US).contains("flyme")) {
            return SYS_FLYME;
        }
        return SYS_OTHER;
    }

    /**
     * android.os.SystemProperties.get(key) by reflection; null when it cannot be read.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            // get is static, so the invoke target is null.
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Flyme: dark status bar icons. False when the Meizu fields are absent.
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static and read with a null target; meizuFlags is per instance
            // and read from this window's params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                // Only that bit is set or cleared; the other Meizu flags keep their values.
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // setAttributes makes the window apply the changed params.
            window.setAttributes(lp);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * MIUI: dark status bar mode. False when the MIUI classes are absent.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is not used.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
