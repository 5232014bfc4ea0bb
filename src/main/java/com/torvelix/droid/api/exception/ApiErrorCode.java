/*
 * Shared string constants for API error cases, available to any implementing or referencing class.
 */
package com.torvelix.droid.api.exception;

/**
 * Api的错误码
 */
public interface ApiErrorCode {

    String ACCOUNT_OVERTOP="overtop";

    //绑定用户
    String BIND_USER="bind_user";

}
