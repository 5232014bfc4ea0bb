/* Stand-in for OkGo (com.lzy.okgo:okgo): a small working replacement written for this project over OkHttp 3.12; only the members the app calls. */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient and the running calls by tag, so that cancelTag can stop them.
 */
public class OkGo {

    private static final long TIMEOUT_SECONDS = 10;

    private static OkGo sInstance;

    private final OkHttpClient mClient;
    /** Running calls and their tags (a call without tag maps to null). */
    private final Map<Call, Object> mCalls = new LinkedHashMap<>();

    private OkGo() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkGo getInstance() {
        if (sInstance == null) {
            sInstance = new OkGo();
        }
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /** Cancels every running call whose tag equals the given one. */
    public void cancelTag(Object tag) {
        List<Call> toCancel = new ArrayList<>();
        synchronized (mCalls) {
            for (Map.Entry<Call, Object> entry : mCalls.entrySet()) {
                Object callTag = entry.getValue();
                if (tag == null ? callTag == null : tag.equals(callTag)) {
                    toCancel.add(entry.getKey());
                }
            }
        }
        for (Call call : toCancel) {
            call.cancel();
        }
    }

    /** Called by the requests: a call starts running. */
    public void addCall(Call call, Object tag) {
        synchronized (mCalls) {
            mCalls.put(call, tag);
        }
    }

    /** Called by the requests: a call is done. */
    public void removeCall(Call call) {
        synchronized (mCalls) {
            mCalls.remove(call);
        }
    }
}
