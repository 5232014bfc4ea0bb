/*
 * Builds a fresh header set for each backend call. Both public methods go through buildHead, which
 * adds the platform, the app version from AppContext and a token; the two differ only in the token
 * value. AppContext must already be created.
 */
package com.torvelix.droid.common;

import android.content.Context;

import com.lzy.okgo.model.HttpHeaders;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.model.AccountModel;

/**
 * Headers sent with every backend request.
 */
public class OkHead {

    /**
     * platform, version and an empty token.
     */
    public static HttpHeaders getCommonHead(Context context) {
        return buildHead("");
    }

    /**
     * Same as getCommonHead, with the token of the signed-in account.
     */
    public static HttpHeaders getCommonHeadToken(Context context) {
        // Reads the in-memory token, which is null when no one is signed in.
        return buildHead(AccountModel.getInstance().getToken());
    }

    private static HttpHeaders buildHead(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("platform", "android");
        headers.put("version", AppContext.getInstance().getVersion());
        headers.put("token", token);
        return headers;
    }
}
