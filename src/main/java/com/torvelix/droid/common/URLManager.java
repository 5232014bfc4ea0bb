/*
 * Static store of the backend base URLs. setBaseUrlList copies the given list and selects its
 * first entry, updateBaseUrl switches to another index, and getBaseUrlRandom returns whichever URL
 * is selected. Example: with the list [a, b], updateBaseUrl(1) makes b current.
 */
package com.torvelix.droid.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the backend base URLs read from the CDN picture and the one in use.
 */
public class URLManager {

    private static List<String> sBaseUrlList = new ArrayList<>();
    private static String sBaseUrl = "";

    /**
     * Keeps the list; the URL in use becomes its first entry.
     */
    public static void setBaseUrlList(List<String> list) {
        sBaseUrlList = new ArrayList<>(list);
        sBaseUrl = sBaseUrlList.isEmpty() ? "" : sBaseUrlList.get(0);
    }

    /**
     * The URL in use becomes the list entry at index.
     */
    public static void updateBaseUrl(int index) {
        // index must lie within the current list, otherwise get throws IndexOutOfBoundsException;
        // an empty list accepts no index at all.
        sBaseUrl = sBaseUrlList.get(index);
    }

    /**
     * The base URL in use (ends with "/").
     */
    public static String getBaseUrlRandom() {
        return sBaseUrl;
    }
}
