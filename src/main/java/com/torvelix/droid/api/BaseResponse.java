/*
 * Generic holder that Gson fills field by field; data takes whatever type the callback's type
 * argument names, and the two-argument constructor leaves data null.
 */
package com.torvelix.droid.api;

import java.io.Serializable;

/**
 * Envelope of every backend answer: {"code":0,"msg":"ok","data":...}. Code 0 means success.
 */
public class BaseResponse<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
