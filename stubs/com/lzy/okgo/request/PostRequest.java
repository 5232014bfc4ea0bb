/* Stand-in for OkGo (com.lzy.okgo:okgo): a small working replacement written for this project over OkHttp 3.12; only the members the app calls. */
package com.lzy.okgo.request;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST request: the JSON given to upJson, or an empty body. */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String mJson;

    public PostRequest(String url) {
        super(url);
    }

    /** Posts json.toString() as application/json; charset=utf-8. */
    public PostRequest upJson(JSONObject json) {
        mJson = json == null ? null : json.toString();
        return this;
    }

    @Override
    protected void setMethod(Request.Builder builder) {
        RequestBody body = mJson == null
                ? RequestBody.create(null, new byte[0])
                : RequestBody.create(JSON, mJson);
        builder.post(body);
    }
}
