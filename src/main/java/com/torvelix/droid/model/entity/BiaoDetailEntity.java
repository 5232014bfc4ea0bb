/*
 * Both fields come by name from the JSON; is_collect stays text, so callers compare it as a
 * string.
 */
package com.torvelix.droid.model.entity;

import java.util.List;

/**
 * Picture page: whether the user collected the entry ("true"/"false") and its picture URLs.
 */
public class BiaoDetailEntity {

    private String is_collect;
    private List<String> list;

    public String getIs_collect() {
        return is_collect;
    }

    public List<String> getList() {
        return list;
    }
}
