/* Stand-in for OkGo (com.lzy.okgo:okgo): a small working replacement written for this project over OkHttp 3.12; only the members the app calls. */
package com.lzy.okgo.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Reads the response body as a string. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
