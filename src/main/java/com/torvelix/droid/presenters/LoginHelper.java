/*
 * Sends one of three login requests through AccountApi: phone plus code, a saved token, or a
 * third-party account. Every request carries the tag "login". Any successful response goes through
 * loginSucc, which saves the token and profile into the AccountModel and UserModel singletons,
 * caches both, posts an EventBus event and then tells the view. A failure runs the base callback's
 * error handling and then calls loginFail. onDestory cancels any request still pending under the
 * "login" tag.
 */
package com.torvelix.droid.presenters;

import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.AccountApi;
import com.torvelix.droid.event.RemiEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.AuthUser;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.presenters.view.LoginView;
import com.torvelix.droid.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper extends MDPresenter {

    /**
     * The view that receives the login result; it is set only in the constructor and is never
     * null-checked.
     */
    LoginView mLoginView;

    public LoginHelper(LoginView loginView) {
        this.mLoginView = loginView;
    }


    /**
     * MD登录
     * @param phone 手机号
     * @param code 验证码
     */
    public void doMDLogin(String phone, String code){
        // um_token is read from AccountModel when this runs, so whatever value it holds at that
        // moment is what gets sent.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("phone_code", code);
        map.put("um_token", AccountModel.getInstance().getuToken());
        // The trailing "login" tag is what lets onDestory cancel this request.
        AccountApi.doMDLogin(map, new BaseCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onSucc(BaseResponse<UserEntity> result) {
                // All three login paths hand the returned user entity to the same loginSucc.
                loginSucc(result.data);
            }

            @Override
            public void onError(Response response, Exception e) {
                // The base callback's error handling runs first, and only then does the view hear
                // of the failure.
                super.onError(response, e);
                mLoginView.loginFail();
            }
        },"login");
    }


    /**
     * Md登录
     * @param token
     */
    public void doTokenLogin(String token){
        // Only tokenid is sent here, with no um_token, unlike the phone and third-party logins.
        Map<String, String> map = new HashMap<>();
        map.put("tokenid", token);
        AccountApi.doMDTokenLogin(map, new BaseCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onSucc(BaseResponse<UserEntity> result) {
                loginSucc(result.data);
            }

            @Override
            public void onError(Response response, Exception e) {
                super.onError(response, e);
                mLoginView.loginFail();
            }
        },"login");
    }


    /**
     * 第三方登录
     * @param user
     */
    public void doThirdLogin(AuthUser user){
        // The account id, auth type and nickname all come from the AuthUser, and um_token is added
        // as in the phone login.
        Map<String, String> map = new HashMap<>();
        map.put("open_id", user.getUid());
        map.put("type",user.getAuthType());
        map.put("um_token", AccountModel.getInstance().getuToken());
        map.put("nickname",user.getNickName());
        AccountApi.doThirdLogin(map, new BaseCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onSucc(BaseResponse<UserEntity> result) {
                loginSucc(result.data);
            }

            @Override
            public void onError(Response response, Exception e) {
                super.onError(response, e);
                mLoginView.loginFail();
            }
        },"login");
    }


    /**
     * AccountModel is updated and cached before UserModel, and the event and view callback come
     * last, so by the time anyone is notified both models hold the new user.
     */
    private void loginSucc(UserEntity entity){
        AccountModel.getInstance().setToken(entity.getTokenId());
        AccountModel.getInstance().setLogin(true);
        AccountModel.getInstance().writeToCache();
        UserModel.getInstance().setNickname(entity.getNickName());
        UserModel.getInstance().setPhone(entity.getPhone());
        UserModel.getInstance().setFace(entity.getUserFace());
        // The user id is logged at error level just before it is stored.
        LogUtil.e(entity.getId());
        UserModel.getInstance().setUid(entity.getId());
        UserModel.getInstance().setWxId(entity.getWxId());
        UserModel.getInstance().setWxName(entity.getWeixin_nickname());
        UserModel.getInstance().setQqName(entity.getQq_nickname());
        UserModel.getInstance().setQqId(entity.getQqId());
        UserModel.getInstance().writeToCache();
        // Posts a RemiEvent with argument "1" on the default bus, which reaches every subscriber
        // before the view callback below runs.
        EventBus.getDefault().post(new RemiEvent("1"));
        mLoginView.loginSucc();
    }

    @Override
    public void onDestory() {
        // Cancels every pending request tagged "login", whichever of the three methods started it.
        OkGo.getInstance().cancelTag("login");
    }
}
