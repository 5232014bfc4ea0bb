/* Stand-in for Umeng social sign-in/share (com.umeng:social): a plain local stand-in written for this project; the Umeng service itself is not rebuilt (no QQ/WeChat is reached). Only the members the app calls. */
package com.umeng.socialize.bean;

/** The platforms the app signs in with and shares to. */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
