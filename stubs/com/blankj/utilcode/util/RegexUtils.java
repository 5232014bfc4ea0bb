/* Stand-in for AndroidUtilCode (com.blankj:utilcode): a small working replacement written for this project; only the members the app calls. */
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

/** Regular-expression checks. */
public final class RegexUtils {

    /** A mainland-China mobile number: 11 digits, starting with 13 to 19. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    /** True when input is exactly a mainland-China mobile number; null gives false. */
    public static boolean isMobileExact(CharSequence input) {
        // Any second digit from 3 to 9 is accepted here, which is wider than the carrier prefix
        // list that AndroidUtilCode's mobile pattern spells out.
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
