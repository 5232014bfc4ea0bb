/*
 * Mutable holder filled through its setters rather than parsed. avatar and sex have setters but no
 * getters, so they come back out only through toString.
 */
package com.torvelix.droid.model.entity;

/**
 * Profile returned by a QQ/WeChat sign-in (not read from JSON).
 */
public class AuthUser {

    private String uid;
    /**
     * "qq" or "weixin".
     */
    private String authType;
    private String nickName;
    private String avatar;
    /**
     * "0" or "1".
     */
    private String sex;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        // Prints every field in quotes, and a null field appears as 'null', e.g. AuthUser{uid='7',
        // authType='qq', nickName='a', avatar='null', sex='0'}.
        return "AuthUser{" +
                "uid='" + uid + '\'' +
                ", authType='" + authType + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
