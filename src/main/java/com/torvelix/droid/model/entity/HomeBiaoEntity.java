/*
 * Gson fills both lists by their JSON names, hot and play; an absent key leaves that list null.
 */
package com.torvelix.droid.model.entity;

import java.util.List;

/**
 * Emoticon tab: hot entries and the newest ("play") entries.
 */
public class HomeBiaoEntity {

    private List<BianEntity> hot;
    private List<BianEntity> play;

    public List<BianEntity> getHot() {
        return hot;
    }

    public List<BianEntity> getPlay() {
        return play;
    }
}
