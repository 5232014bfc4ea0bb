/*
 * Turns the Base64 server-list payload back into its text.
 */
package com.torvelix.droid.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Decoding of the server list hidden in the CDN picture.
 */
public class MDUtil {

    /**
     * The list is plain Base64 of UTF-8 text ("|"-joined base URLs); returns that text.
     */
    public static String mdDecrypt(String data) {
        // trim drops surrounding whitespace and line breaks. Malformed Base64 makes decode throw
        // IllegalArgumentException.
        byte[] bytes = Base64.decode(data.trim(), Base64.DEFAULT);
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
