/* Stand-in for Umeng social sign-in/share (com.umeng:social): a plain local stand-in written for this project; the Umeng service itself is not rebuilt (no QQ/WeChat is reached). Only the members the app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share of a picture to a platform. There is no share service here: share() logs what would
 * be shared and reports success.
 */
public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMImage mImage;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    /** Calls onStart at once, then onResult on the main thread. */
    public void share() {
        Bitmap bitmap = mImage == null ? null : mImage.getBitmap();
        String size = bitmap == null ? "no bitmap" : bitmap.getWidth() + "x" + bitmap.getHeight();
        Log.i(TAG, "share to " + mPlatform + ", bitmap " + size);
        final UMShareListener callback = mCallback;
        final SHARE_MEDIA platform = mPlatform;
        if (callback == null) {
            return;
        }
        // Nothing is shared in this stub: onResult always follows, and onError or onCancel never
        // come, while Umeng opens the platform app and reports its outcome.
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(platform);
            }
        });
    }
}
