/*
 * Gson fills both fields by their JSON names; there are only getters, so the object is read-only
 * after parsing.
 */
package com.torvelix.droid.model.entity;

/**
 * About page: company and QQ. JSON {"business":"..","QQ":".."}
 */
public class AboutEntity {

    private String business;
    private String QQ;

    public String getBusiness() {
        return business;
    }

    public String getQQ() {
        return QQ;
    }
}
