/*
 * Gson fills url and title by their JSON names; there are only getters.
 */
package com.torvelix.droid.model.entity;

/**
 * One category of the home page: picture and title.
 */
public class CateEntity {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
