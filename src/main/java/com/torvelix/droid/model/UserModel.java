/*
 * Lazily created singleton holding the signed-in user's profile: nickname, phone, face, uid, and
 * the WeChat and QQ ids and names. The constructor loads all eight values from SharedPreferences.
 * The setters change only memory until writeToCache commits them, and clearCache empties the file
 * and nulls every field. Like AccountModel, it reaches its preferences through
 * AppContext.getInstance, so it must not be used before the application is created.
 */
package com.torvelix.droid.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvelix.droid.AppContext;

/**
 * Profile of the signed-in user, cached in the SharedPreferences "user".
 */
public class UserModel {

    private static final String PREFS_NAME = "user";

    private static UserModel sInstance;

    private String nickname;
    private String phone;
    private String face;
    private String uid;
    private String wxId;
    private String wxName;
    private String qqId;
    private String qqName;

    private UserModel() {
        readFromCache();
    }

    public static synchronized UserModel getInstance() {
        if (sInstance == null) {
            sInstance = new UserModel();
        }
        return sInstance;
    }

    private static SharedPreferences getPrefs() {
        return AppContext.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The key strings here must match those in writeToCache; a key missing from the file reads
     * back as null.
     */
    private void readFromCache() {
        SharedPreferences sp = getPrefs();
        nickname = sp.getString("nickname", null);
        phone = sp.getString("phone", null);
        face = sp.getString("face", null);
        uid = sp.getString("uid", null);
        wxId = sp.getString("wxId", null);
        wxName = sp.getString("wxName", null);
        qqId = sp.getString("qqId", null);
        qqName = sp.getString("qqName", null);
    }

    /**
     * Writes all eight keys in one commit, and commit blocks the calling thread until the file is
     * written. Example: setPhone(x) followed by writeToCache keeps x after a restart, while
     * setPhone(x) alone is lost when the process ends.
     */
    public void writeToCache() {
        getPrefs().edit()
                .putString("nickname", nickname)
                .putString("phone", phone)
                .putString("face", face)
                .putString("uid", uid)
                .putString("wxId", wxId)
                .putString("wxName", wxName)
                .putString("qqId", qqId)
                .putString("qqName", qqName)
                .commit();
    }

    /**
     * Empties the cache and resets the fields.
     */
    public void clearCache() {
        // clear removes every key in the "user" file, including any written by other code.
        getPrefs().edit().clear().commit();
        nickname = null;
        phone = null;
        face = null;
        uid = null;
        wxId = null;
        wxName = null;
        qqId = null;
        qqName = null;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWxId() {
        return wxId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getQqId() {
        return qqId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }
}
