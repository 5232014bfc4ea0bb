/*
 * Fetches image detail and the home image list through ApiHttpClient.post; detail sends token
 * headers and the list plain ones.
 */
package com.torvelix.droid.api.remote;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.helper.ApiHttpClient;
import com.torvelix.droid.model.entity.BiaoDetailEntity;
import com.torvelix.droid.model.entity.HomeBiaoEntity;

import java.util.HashMap;
import java.util.Map;

public class BiaoApi {

    private static final String IMG_GET_HOME_LIST = "pretend/img/get_home_list";
    private static final String PRETEND_IMG_DETAIL = "pretend/img/detail";


    /**
     * 图片详情
     */
    public static void getBiaoDetail(String id, BaseCallback<BaseResponse<BiaoDetailEntity>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiHttpClient.post(PRETEND_IMG_DETAIL,  params,jsonCallback, tag, true);
    }
    /**
     * 首页列表
     */
    public static void getHomeImgList(BaseCallback<BaseResponse<HomeBiaoEntity>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // Passing an empty map still selects the JSON overload, so the body is an empty JSON
        // object rather than no body as with the two-argument post.
        ApiHttpClient.post(IMG_GET_HOME_LIST, params, jsonCallback, tag, false);
    }

}
