/* Stand-in for AndroidUtilCode (com.blankj:utilcode): a small working replacement written for this project; only the members the app calls. */
package com.blankj.utilcode.util;

import java.util.Collection;

/**
 * Emptiness checks: null, empty text or collection. Any other object (a Bundle too) is empty only
 * when null.
 */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        // An empty array, Map or SparseArray gives false here, unlike AndroidUtilCode's
        // EmptyUtils, which counts those as empty too.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
