/* Stand-in for OkGo (com.lzy.okgo:okgo): a small working replacement written for this project over OkHttp 3.12; only the members the app calls. */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns a response into T on the OkHttp thread (convertSuccess), then hears the outcome on the
 * main thread (onSuccess or onError).
 */
public abstract class AbsCallback<T> {

    /** Runs on the OkHttp thread for a 2xx response; an exception thrown here goes to onError. */
    public abstract T convertSuccess(Response response) throws Exception;

    /** Runs on the main thread. */
    public abstract void onSuccess(T t, Call call, Response response);

    /** Runs on the main thread; response is null when no answer came. Does nothing by default. */
    public void onError(Call call, Response response, Exception e) {
    }
}
