/*
 * Maps account actions to fixed relative paths and forwards the caller's parameter map untouched
 * to ApiHttpClient.post. The callback's type parameter sets what each response is parsed into. The
 * three login calls always send plain headers, quit always sends token headers, and getPhoneCode
 * lets the caller choose.
 */
package com.torvelix.droid.api.remote;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.helper.ApiHttpClient;
import com.torvelix.droid.model.entity.UserEntity;

import java.util.Map;

public class AccountApi {
    private static final String API_PHONE_CODE = "api/message/get_phone_code";

    private static final String API_MD_LOGIN = "api/common/user_login";
    private static final String API_TOKEN_LOGIN = "api/common/token_login";
    private static final String API_THIRD_LOGIN = "api/common/third_login";
    private static final String API_LOGIN_QUIT = "api/common/quit";

    public static void getPhoneCode(Map<String, String> params, BaseCallback<BaseResponse<Void>> jsonCallback,
                                    String tag, boolean isLogin) {

        // isLogin comes from the caller here, unlike every other method in this class.
        ApiHttpClient.post(API_PHONE_CODE, params, jsonCallback, tag, isLogin);
    }

    public static void doMDLogin(Map<String, String> params, BaseCallback<BaseResponse<UserEntity>> jsonCallback,
                                 String tag) {

        // Plain headers do not stop ApiHttpClient from adding session_id when an account is
        // already logged in.
        ApiHttpClient.post(API_MD_LOGIN, params, jsonCallback, tag, false);
    }

    public static void doMDTokenLogin(Map<String, String> params, BaseCallback<BaseResponse<UserEntity>> jsonCallback,
                                      String tag) {

        ApiHttpClient.post(API_TOKEN_LOGIN, params, jsonCallback, tag, false);
    }

    public static void doThirdLogin(Map<String, String> params, BaseCallback<BaseResponse<UserEntity>> jsonCallback,
                                    String tag) {

        ApiHttpClient.post(API_THIRD_LOGIN, params, jsonCallback, tag, false);
    }

    public static void loginQuit(Map<String, String> params, BaseCallback<BaseResponse<Void>> jsonCallback,
                                 String tag) {

        // The only method in this class with isLogin fixed to true, so token headers are sent.
        ApiHttpClient.post(API_LOGIN_QUIT, params, jsonCallback, tag, true);
    }
}
