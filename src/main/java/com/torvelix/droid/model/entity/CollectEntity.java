/*
 * Parsed by Gson, with imgId taken from img_id. Gson skips the transient flags, so they start
 * false after every parse and never go into JSON. CollectAdapter reads both flags to draw the
 * selection marker.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A collected (or searched) entry. JSON {"img_id":"..","url":"..","title":".."}
 */
public class CollectEntity {

    @SerializedName("img_id")
    private String imgId;
    private String url;
    private String title;
    /**
     * Local flags of the collect list (not in the JSON): selected, and selection marker shown.
     */
    private transient boolean click;
    private transient boolean visable;

    public String getImgId() {
        return imgId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isVisable() {
        return visable;
    }

    public void setVisable(boolean visable) {
        this.visable = visable;
    }

    @Override
    public String toString() {
        // Includes the two local flags, so logged output shows the selection state too.
        return "CollectEntity{" +
                "imgId='" + imgId + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", click=" + click +
                ", visable=" + visable +
                '}';
    }
}
