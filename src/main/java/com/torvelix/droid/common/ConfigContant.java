package com.torvelix.droid.common;

/**
 * Constants of outside services.
 */
public class ConfigContant {

    /**
     * Key that ApiHttpClient.get appends to its URL; empty.
     */
    public static final String ZMCK_KEY = "";
}
