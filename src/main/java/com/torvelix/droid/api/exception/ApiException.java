/*
 * Unchecked exception carrying a server error code, its message and optional raw error data. The
 * message is also given to RuntimeException, so getMessage and getErrMsg agree.
 */
package com.torvelix.droid.api.exception;

import com.orhanobut.logger.Logger;

public class ApiException extends RuntimeException{

    private int errCode;
    private String errMsg;
    private String errData;
    public ApiException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * errData stays null with the two-argument constructor; only this constructor logs it via
     * Logger.e.
     */
    public ApiException(int errCode, String errMsg,String errData) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.errData = errData;
        Logger.e(errData);
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrData() {
        return errData;
    }
}
