/*
 * Gson fills url by its JSON name; the object is read-only after parsing.
 */
package com.torvelix.droid.model.entity;

/**
 * One banner picture of the home page.
 */
public class BannerEntity {

    private String url;

    public String getUrl() {
        return url;
    }
}
