/*
 * Read-only Gson target for the user JSON. SerializedName maps token_id, nick_name, user_face,
 * wx_id and qq_id onto camel-case fields, while weixin_nickname and qq_nickname keep their JSON
 * spelling as field names. Keys absent from the answer leave their fields null.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The user as the backend returns it from the login and user-info calls.
 */
public class UserEntity {

    private String id;
    @SerializedName("token_id")
    private String tokenId;
    @SerializedName("nick_name")
    private String nickName;
    private String phone;
    @SerializedName("user_face")
    private String userFace;
    @SerializedName("wx_id")
    private String wxId;
    @SerializedName("qq_id")
    private String qqId;
    private String weixin_nickname;
    private String qq_nickname;

    public String getId() {
        return id;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getWxId() {
        return wxId;
    }

    public String getQqId() {
        return qqId;
    }

    public String getWeixin_nickname() {
        return weixin_nickname;
    }

    public String getQq_nickname() {
        return qq_nickname;
    }
}
