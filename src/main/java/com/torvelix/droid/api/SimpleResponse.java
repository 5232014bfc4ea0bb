package com.torvelix.droid.api;

import java.io.Serializable;

/**
 * 精简的返回结果
 */
public class SimpleResponse implements Serializable {
    /**
     * Builds a raw (untyped) BaseResponse from just the code and message.
     */
    public int code;
    public String msg;

    public BaseResponse toBaseResponse() {
        BaseResponse baseResponse = new BaseResponse<>(this.code, this.msg);
        return baseResponse;
    }
}
