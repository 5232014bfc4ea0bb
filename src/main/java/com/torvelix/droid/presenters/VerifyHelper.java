/*
 * Loads a verification image and requests phone codes, tagging both requests "code". getImgVerify
 * posts to the verify endpoint and puts the returned bitmap into the given ImageView. getPhone
 * asks AccountApi for a phone code. On success it sets the ButtonTimer to 60, starts it and
 * disables the button. On failure it reloads the image into the same view. Both methods are
 * static, so onDestory needs an instance but cancels every "code" request regardless.
 */
package com.torvelix.droid.presenters;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.AccountApi;
import com.torvelix.droid.common.URLManager;
import com.torvelix.droid.widget.ButtonTimer;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VerifyHelper extends MDPresenter{

    public static void getImgVerify(final ImageView view) {
        // URLManager.getBaseUrlRandom picks the base URL anew on each call.
        String url = URLManager.getBaseUrlRandom() + "api/message/verify";
        // Only success is overridden here, so a failed load leaves the image view as it was.
        OkGo.post(url).tag("code").execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    public static void getPhone(Map<String, String> map, boolean isLogin, final ButtonTimer bt, final ImageView view){
        AccountApi.getPhoneCode(map, new BaseCallback<BaseResponse<Void>>() {
            @Override
            public void onSucc(BaseResponse<Void> result) {
                // The timer is set to 60 and started before the button is disabled.
                bt.setTimes(60);
                bt.beginRun();
                bt.setEnabled(false);
            }

            @Override
            public void onError(Response response, Exception e) {
                super.onError(response, e);
                // A failed code request reloads the verification image into the view passed with
                // it.
                getImgVerify(view);
            }
        },"code",isLogin);
    }

    @Override
    public void onDestory() {
        OkGo.getInstance().cancelTag("code");
    }
}
