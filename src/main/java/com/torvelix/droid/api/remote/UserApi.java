/*
 * Wraps user profile, settings, binding and about-us requests over ApiHttpClient.post. Fetches
 * with no input use the body-less overload, while setters forward the caller's map as a JSON body.
 * getAbout is the only method here sent with plain headers.
 */
package com.torvelix.droid.api.remote;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.helper.ApiHttpClient;
import com.torvelix.droid.model.entity.AboutEntity;
import com.torvelix.droid.model.entity.UserEntity;

import java.util.Map;

public class UserApi {
    private static final String API_GET_USER_INFO = "pretend/setting/get_user_info";
    private static final String API_SET_USER_INFO = "pretend/setting/set_user_info";

    private static final String API_SET_REMI_UPDATE = "calendar/setting/update";//日历
    private static final String API_GET_REMI_INDEX = "calendar/setting/index";//日历
    private static final String API_GET_REMI = "calendar/record/index";
    private static final String API_USER_CHANGE_PASSWORD = "users/change_pwd";

    private static final String API_BIND_PHONE = "api/common/bind_phone";
    private static final String API_BIND_THIR = "api/common/bind_platform";
    private static final String API_DAY_INFO = "calendar/record/today_info";
    private static final String API_REMI_ADD= "calendar/record/add";
    private static final String API_ABOUT_US = "api/common/about_us";//关于我们





    public static void getAbout(BaseCallback<BaseResponse<AboutEntity>> jsonCallback, String tag) {

        // No map is passed, so the request carries headers only and no body.
        ApiHttpClient.post(API_ABOUT_US, jsonCallback, tag, false);
    }


    public static void getUserInfo(BaseCallback<BaseResponse<UserEntity>> jsonCallback, String tag) {

        // Same body-less form as getAbout but with token headers; the result is parsed as
        // UserEntity.
        ApiHttpClient.post(API_GET_USER_INFO, jsonCallback, tag, true);
    }

    public static void setUserInfo(Map<String, String> params, BaseCallback<BaseResponse<Void>> jsonCallback, String tag) {

        // The map is sent as given; which fields it holds is up to the caller.
        ApiHttpClient.post(API_SET_USER_INFO, params, jsonCallback, tag, true);
    }

    public static void setRemiUpdate(Map<String, String> params, BaseCallback<BaseResponse<Void>> jsonCallback, String tag) {

        // Posts under the calendar settings path, not the pretend prefix used by get/setUserInfo.
        ApiHttpClient.post(API_SET_REMI_UPDATE, params, jsonCallback, tag, true);
    }

    public static void setBinPhone (Map<String, String> params, BaseCallback<BaseResponse<Void>> jsonCallback, String tag) {

        // Phone and platform binding both post under api/common with token headers, differing only
        // in path.
        ApiHttpClient.post(API_BIND_PHONE, params, jsonCallback, tag, true);
    }

    public static void setBinThir(Map<String, String> params, BaseCallback<BaseResponse<Void>> jsonCallback, String tag) {

        ApiHttpClient.post(API_BIND_THIR, params, jsonCallback, tag, true);
    }

}
