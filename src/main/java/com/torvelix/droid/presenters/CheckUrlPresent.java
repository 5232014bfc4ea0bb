/*
 * Probes whether the current base URL responds and reports the outcome to the view given at
 * construction. check() fires one GET whose callback calls the view's onSuccess or onError, and
 * onDestory cancels whatever is still pending.
 */
package com.torvelix.droid.presenters;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.torvelix.droid.common.URLManager;
import com.torvelix.droid.presenters.view.CheckUrlInterface;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Checks that the base URL in use answers. Requests are tagged "check".
 */
public class CheckUrlPresent extends MDPresenter {

    private CheckUrlInterface mView;

    public CheckUrlPresent(CheckUrlInterface view) {
        this.mView = view;
    }

    /**
     * GETs the base URL in use: an answer calls onSuccess, a failure onError.
     */
    public void check() {
        // The response body is ignored; only reaching onSuccess matters. The "check" tag is what
        // onDestory cancels by.
        OkGo.get(URLManager.getBaseUrlRandom()).tag("check").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                mView.onSuccess();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mView.onError();
            }
        });
    }

    @Override
    public void onDestory() {
        // Cancels every request tagged "check", so several checks still in flight all stop.
        OkGo.getInstance().cancelTag("check");
    }
}
