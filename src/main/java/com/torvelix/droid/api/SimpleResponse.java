/*
 * Plain serializable code-and-message pair that toBaseResponse converts into a BaseResponse.
 */
package com.torvelix.droid.api;

import java.io.Serializable;

/**
 * 精简的返回结果
 */
public class SimpleResponse implements Serializable {
    public int code;
    public String msg;

    public BaseResponse toBaseResponse() {
        return new BaseResponse<>(this.code, this.msg);
    }
}
