/*
 * Gson fills id, title and generate_type by name, and mIcon from the JSON key icon. generate_type
 * is kept as text, so comparisons must match the exact strings.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One material of the home/type grid. generate_type is "client" (text laid on locally) or
 * "server" (rendered by the backend).
 */
public class SourceEntity {

    private String id;
    private String title;
    @SerializedName("icon")
    private String mIcon;
    private String generate_type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getmIcon() {
        return mIcon;
    }

    public String getGenerate_type() {
        return generate_type;
    }
}
