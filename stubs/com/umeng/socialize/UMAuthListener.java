/* Stand-in for Umeng social sign-in/share (com.umeng:social): a plain local stand-in written for this project; the Umeng service itself is not rebuilt (no QQ/WeChat is reached). Only the members the app calls. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Hears a platform sign-in. */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    /** data holds the profile: "openid", "name", "iconurl". */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
