/*
 * Filled by Gson, with mUrl taken from the JSON key url and the other fields from keys of the same
 * name. Because it is Serializable, it can be put whole into a Bundle or Intent extra. The
 * no-argument constructor serves Gson. The three-argument one leaves ext null, and the
 * one-argument one also leaves id and package_name null.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One emoticon entry. JSON {"id":"..","url":"..","package_name":"..","ext":"png"|"gif"}
 */
public class BianEntity implements Serializable {

    @SerializedName("url")
    private String mUrl;
    private String package_name;
    private String id;
    private String ext;

    public BianEntity() {
    }

    public BianEntity(String mUrl) {
        this.mUrl = mUrl;
    }

    public BianEntity(String mUrl, String package_name, String id) {
        this.mUrl = mUrl;
        this.package_name = package_name;
        this.id = id;
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getId() {
        return id;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public String toString() {
        return "BianEntity{" +
                "mUrl='" + mUrl + '\'' +
                ", package_name='" + package_name + '\'' +
                ", id='" + id + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
