/*
 * Converts a string of hex digit pairs into the characters they encode.
 */
package com.torvelix.droid.util;

/**
 * Hex text to characters.
 */
public class StringToAscii {

    /**
     * Each two hex digits become one char, e.g. "4142" -> "AB".
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        // The i + 1 bound drops an odd trailing digit, so "414" gives "A". A non-hex pair makes
        // parseInt throw NumberFormatException.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }
}
