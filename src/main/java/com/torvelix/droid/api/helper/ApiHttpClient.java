/*
 * Builds and sends OkGo requests for the API classes. post appends the relative path to
 * URLManager.getBaseUrlRandom(), adds session_id when logged in, and picks OkHead's token or plain
 * headers from isLogin. Each request carries the caller's tag and runs the caller's JsonCallback.
 */
package com.torvelix.droid.api.helper;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.callback.JsonCallback;
import com.torvelix.droid.common.ConfigContant;
import com.torvelix.droid.common.OkHead;
import com.torvelix.droid.common.URLManager;
import com.torvelix.droid.model.AccountModel;

import java.util.Map;

import org.json.JSONObject;

public class ApiHttpClient {


    public static void post(String url, Map<String, String> params, JsonCallback jsonCallback, Object tag, boolean isLogin) {
        // Each map entry becomes a field of the JSON body; for example {page=1} is sent as
        // {"page":"1"}.
        JSONObject jsonObject = new JSONObject(params);
        // The headers go with this request alone, not with the shared OkGo instance.
        PostRequest postRequest = OkGo.post(getAbsoulteApiUrl(url));
        postRequest.headers(getHead(isLogin)).tag(tag).upJson(jsonObject).execute(jsonCallback);
    }

    public static void post(String url, JsonCallback jsonCallback, Object tag, boolean isLogin) {
        PostRequest postRequest = OkGo.post(getAbsoulteApiUrl(url));
        postRequest.headers(getHead(isLogin)).tag(tag).execute(jsonCallback);
    }

    private static HttpHeaders getHead(boolean isLogin) {
        return isLogin ? OkHead.getCommonHeadToken(AppContext.getInstance())
                : OkHead.getCommonHead(AppContext.getInstance());
    }

    public static void get(String url, JsonCallback jsonCallback, Object tag) {
        // Unlike post, the url is used as given with no base URL or headers, and the key is joined
        // with '&', so the url needs an existing query string.
        GetRequest request = OkGo.get(url + "&key=" + ConfigContant.ZMCK_KEY);
        request.tag(tag).execute(jsonCallback);
    }

    private static String getAbsoulteApiUrl(String relativeUrl) {

        String absoluteApiUrl = URLManager.getBaseUrlRandom() + relativeUrl;

        // This check is separate from the isLogin flag, so even calls sent with plain headers get
        // session_id when logged in; e.g. "api/common/quit" becomes
        // "api/common/quit?session_id=abc" after the base URL.
        if (AccountModel.getInstance().isLogin() &&
                !TextUtils.isEmpty(AppContext.getInstance().getSessionId())) {

            absoluteApiUrl += "?session_id=" + AppContext.getInstance().getSessionId();

        }

        return absoluteApiUrl;

    }

}
