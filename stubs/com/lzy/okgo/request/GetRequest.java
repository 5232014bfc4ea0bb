/* Stand-in for OkGo (com.lzy.okgo:okgo): a small working replacement written for this project over OkHttp 3.12; only the members the app calls. */
package com.lzy.okgo.request;

import okhttp3.Request;

/** A GET request. */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected void setMethod(Request.Builder builder) {
        builder.get();
    }
}
