/*
 * Splits parsed JSON results into a success path and one shared failure path. A BaseResponse with
 * code 0 goes to the subclass's onSucc. Any other code becomes an ApiException. Both those and
 * OkGo transport errors end in onError(Response, Exception).
 */
package com.torvelix.droid.api.callback;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.exception.ApiException;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.util.core.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseCallback<T> extends JsonCallback<T> {
    @Override
    public void onSuccess(T rs, Call call, Response response) {
        // Only BaseResponse results are checked; for example code 3 with msg "x" becomes
        // ApiException(3, "x") and shows the toast "x".
        if (rs instanceof BaseResponse) {
            BaseResponse result = (BaseResponse) rs;
            if (result.code == 0) {
                onSucc(rs);
            } else {
                onError(response, new ApiException(result.code, result.msg));
            }
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // The parent handling runs first, then the shared overload, so non-API exceptions get the
        // generic network-error toast.
        super.onError(call, response, e);
        onError(response, e);
    }

    public void onError(Response response, Exception exception) {
        if (exception instanceof ApiException) {
            int code = ((ApiException) exception).getErrCode();
            // Code -2 clears both the user and account caches and shows no toast.
            if (code == -2) {
                //登录失效
                UserModel.getInstance().clearCache();
                AccountModel.getInstance().clearCache();
            } else {
                String msg = ((ApiException) exception).getErrMsg();
                ToastUtil.showToast(msg);
            }
        } else {
            ToastUtil.showToast("网络错误");
        }
    }

    public abstract void onSucc(T rs);
}
