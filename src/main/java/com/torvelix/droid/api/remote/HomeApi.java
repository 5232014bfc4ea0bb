/*
 * Wraps the home and image listing endpoints plus icon generation. Each method builds its own
 * parameter map and posts through ApiHttpClient.post. Only changeIcon sends token headers; the
 * rest use plain headers. Two methods share the pretend/img/get_list path and differ only in the
 * fields they send.
 */
package com.torvelix.droid.api.remote;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.helper.ApiHttpClient;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.model.entity.CateGoryEntity;
import com.torvelix.droid.model.entity.CollectEntity;
import com.torvelix.droid.model.entity.IconEntity;
import com.torvelix.droid.model.entity.SourceEntity;
import com.torvelix.droid.model.entity.TypeEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {

    private static final String GET_HOME_LIST = "pretend/generate/get_list";
    private static final String GENERATE_IMG = "pretend/generate/generate_img";
    private static final String GET_CATEGORY_LIST = "pretend/generate/get_category_list";
    private static final String IMG_GET_LIST = "pretend/img/get_list";
    private static final String GET_CATEGORY_AND_BANNER = "pretend/img/get_category_and_banner";


    /**
     * 类别和轮播图
     */
    public static void getCategoryAndBanner(BaseCallback<BaseResponse<CateGoryEntity>> jsonCallback, Object tag) {
        // An empty map yields an empty JSON body.
        Map<String, String> params = new HashMap<>();
        ApiHttpClient.post(GET_CATEGORY_AND_BANNER, params,jsonCallback, tag, false);
    }

    /**
     * 获取所有类别列表
     */
    public static void getCategoryList(BaseCallback<BaseResponse<List<TypeEntity>>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // Takes no filter; the typed callback expects a list of TypeEntity.
        ApiHttpClient.post(GET_CATEGORY_LIST, params, jsonCallback, tag, false);
    }

    /**
     * 按类别获取图片列表
     */
    public static void getGenerateList(String categoryId, String page, BaseCallback<BaseResponse<List<BianEntity>>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // Shares IMG_GET_LIST with getSearchList; here the body filters by category, e.g.
        // {"category_id":"3","page":"1"}.
        params.put("category_id", categoryId);
        params.put("page", page);
        ApiHttpClient.post(IMG_GET_LIST, params, jsonCallback, tag, false);
    }

    /**
     * 搜索
     */
    public static void getSearchList(String name, String page, BaseCallback<BaseResponse<List<CollectEntity>>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // Same path as getGenerateList, but the body carries name instead of category_id, e.g.
        // {"page":"2","name":"cat"}.
        params.put("page", page);
        params.put("name", name);
        ApiHttpClient.post(IMG_GET_LIST, params, jsonCallback, tag, false);
    }
    /**
     * 列表
     */
    public static void getHomeList(String type, String page, String category_id, BaseCallback<BaseResponse<List<SourceEntity>>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // Within this class only GET_HOME_LIST takes type; all three fields go in one JSON object.
        params.put("type", type);
        params.put("category_id", category_id);
        params.put("page", page);
        ApiHttpClient.post(GET_HOME_LIST, params, jsonCallback, tag, false);
    }
    /**
     * 切换图标
     */
    public static void changeIcon(String id, String title, BaseCallback<BaseResponse<IconEntity>> jsonCallback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // id and title are sent together, and the callback's type parses the reply as IconEntity.
        params.put("id", id);
        params.put("title", title);
        ApiHttpClient.post(GENERATE_IMG, params, jsonCallback, tag, true);
    }
}
