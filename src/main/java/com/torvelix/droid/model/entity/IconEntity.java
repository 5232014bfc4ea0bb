/*
 * Gson fills url by its JSON name; there is only a getter.
 */
package com.torvelix.droid.model.entity;

/**
 * Picture rendered by the backend.
 */
public class IconEntity {

    private String url;

    public String getUrl() {
        return url;
    }
}
