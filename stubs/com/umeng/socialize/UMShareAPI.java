/* Stand-in for Umeng social sign-in/share (com.umeng:social): a plain local stand-in written for this project; the Umeng service itself is not rebuilt (no QQ/WeChat is reached). Only the members the app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Platform sign-in. Here every sign-in succeeds with a local profile: the open id is a random
 * UUID made once per platform and kept in the SharedPreferences file "umeng_standin", so the
 * same device signs in as the same user.
 */
public class UMShareAPI {

    private static final String PREFS = "umeng_standin";
    /** The action code passed to onComplete (getting the platform info). */
    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI sInstance;

    private final Context mContext;

    private UMShareAPI(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /** Calls onStart at once, then onComplete with the profile on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // Nothing is asked of the platform in this stub: onComplete always comes with a local open
        // id, a fixed name and an empty iconurl, and onError or onCancel never come, while Umeng
        // signs in through the QQ or WeChat app and returns its profile.
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        data.put("openid", openIdOf(platform));
        data.put("name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户");
        data.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_INFO, data);
            }
        });
    }

    /** Nothing to finish here: getPlatformInfo answers by itself. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String openIdOf(SHARE_MEDIA platform) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "openid_" + platform.name();
        String openId = prefs.getString(key, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString();
            prefs.edit().putString(key, openId).commit();
        }
        return openId;
    }
}
