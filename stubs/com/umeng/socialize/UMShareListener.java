/* Stand-in for Umeng social sign-in/share (com.umeng:social): a plain local stand-in written for this project; the Umeng service itself is not rebuilt (no QQ/WeChat is reached). Only the members the app calls. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Hears a share. */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
