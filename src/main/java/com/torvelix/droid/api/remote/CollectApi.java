/*
 * Lists, adds and cancels image favourites, each posting a one-field JSON body with the token
 * header set from OkHead.
 */
package com.torvelix.droid.api.remote;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.helper.ApiHttpClient;
import com.torvelix.droid.model.entity.CollectEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectApi {

    private static final String COLLECT_GET_LIST = "pretend/collect/get_list";
    private static final String COLLECT_IMG = "pretend/collect/collect_img";
    private static final String COLLECT_CANCEL_IMG = "pretend/collect/cancel_img";

    /**
     * 列表
     */
    public static void getCollectList(String page, BaseCallback<BaseResponse<List<CollectEntity>>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // page is passed through as a string; paging arithmetic stays with the caller.
        params.put("page", page);
        ApiHttpClient.post(COLLECT_GET_LIST, params, jsonCallback, tag, true);
    }

    /**
     * 添加收藏图片
     */
    public static void addCollectImg(String id, BaseCallback<BaseResponse<Void>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // Add and cancel send the same body, {"img_id": id}, and differ only in the path they post
        // to.
        params.put("img_id", id);
        ApiHttpClient.post(COLLECT_IMG, params, jsonCallback, tag, true);
    }

    /**
     * 取消收藏图片
     */
    public static void cancelCollectImg(String id, BaseCallback<BaseResponse<Void>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // For id "7" the body is {"img_id":"7"}, posted to cancel_img instead of collect_img.
        params.put("img_id", id);
        ApiHttpClient.post(COLLECT_CANCEL_IMG, params, jsonCallback, tag, true);
    }


}
