/* Stand-in for OkGo (com.lzy.okgo:okgo): a small working replacement written for this project over OkHttp 3.12; only the members the app calls. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request: URL, tag and headers. execute enqueues it and hands the outcome to the callback on
 * the main thread.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /**
     * Builds an OkHttp call from the URL, tag and headers, enqueues it and posts the outcome to
     * the main thread, where a cancelled call delivers nothing. Its execute calls only
     * convertSuccess and then onSuccess or onError, with no onBefore or onAfter callbacks and no
     * cache step, unlike OkGo, whose execute runs those too.
     */
    protected final String url;
    protected Object tag;
    private final HttpHeaders headers = new HttpHeaders();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.putAll(headers);
        return (R) this;
    }

    /** Sets the method and body of the request (GET, POST...). */
    protected abstract void setMethod(Request.Builder builder);

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.getHeadersMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        setMethod(builder);
        final Call call = okGo.getOkHttpClient().newCall(builder.build());
        okGo.addCall(call, tag);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okGo.removeCall(call);
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                okGo.removeCall(call);
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, response,
                                new IOException("HTTP status " + response.code() + " for " + url));
                        return;
                    }
                    T t;
                    try {
                        t = callback.convertSuccess(response);
                    } catch (Exception e) {
                        deliverError(callback, call, response, e);
                        return;
                    }
                    deliverSuccess(callback, t, call, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverSuccess(final AbsCallback<T> callback, final T t,
                                           final Call call, final Response response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onSuccess(t, call, response);
                }
            }
        });
    }

    private static void deliverError(final AbsCallback<?> callback, final Call call,
                                     final Response response, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A cancelled call delivers nothing.
                if (!call.isCanceled()) {
                    callback.onError(call, response, e);
                }
            }
        });
    }
}
