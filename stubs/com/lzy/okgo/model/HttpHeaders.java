/* Stand-in for OkGo (com.lzy.okgo:okgo): a small working replacement written for this project over OkHttp 3.12; only the members the app calls. */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers by name, in the order they were put; putting a name again replaces its value.
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();

    /** A null value is not put: no header is sent without a value. */
    public void put(String key, String value) {
        if (value != null) {
            mHeaders.put(key, value);
        }
    }

    public void putAll(HttpHeaders headers) {
        mHeaders.putAll(headers.mHeaders);
    }

    /** The headers as a read-only view. */
    public Map<String, String> getHeadersMap() {
        return java.util.Collections.unmodifiableMap(mHeaders);
    }
}
