/*
 * Gson fills id by name, and mUrl and mTitle from the JSON keys url and title; the two-argument
 * constructor builds an entry locally and leaves id null.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A material category: id, picture and title.
 */
public class TypeEntity {

    private String id;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("title")
    private String mTitle;

    public TypeEntity() {
    }

    public TypeEntity(String mUrl, String mTitle) {
        this.mUrl = mUrl;
        this.mTitle = mTitle;
    }

    public String getId() {
        return id;
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getmTitle() {
        return mTitle;
    }
}
