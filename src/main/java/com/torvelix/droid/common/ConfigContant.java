package com.torvelix.droid.common;

/**
 * Constants of outside services.
 */
public class ConfigContant {

    /**
     * Key of an outside service used by ApiHttpClient.get in another version of the app; this
     * version has no such key, so it stays empty.
     */
    public static final String ZMCK_KEY = "";
}
