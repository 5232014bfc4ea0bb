/*
 * UIHelper hands one of these to ProfileActivity.newInstance with each page request.
 */
package com.torvelix.droid.common;

/**
 * Which page a host activity shows.
 */
public enum JumpType {
    ACCOUNT,
    USERINFO,
    ABOUT,
    ALL_TYPE,
    ALL_BIAO,
    BIAO_SHOW,
    CHANG_PIC,
    COLLECT_LIST
}
