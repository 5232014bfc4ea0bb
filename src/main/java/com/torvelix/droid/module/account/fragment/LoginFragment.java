/*
 * Drives a login screen that takes a phone number, an image verification value and an SMS code,
 * with QQ and WeChat login as alternatives. The SMS-code button checks the phone and image value,
 * then hands a request map to VerifyHelper. The submit button checks the phone and code, then
 * calls LoginHelper.doMDLogin. Social login goes through UMShareAPI, and onActivityResult forwards
 * results back to it so mAuthListener can fire. The listener maps the profile into an AuthUser for
 * doThirdLogin. LoginHelper reports back through the LoginView callbacks: success posts a
 * LoginEvent and removes the fragment, while failure shows a toast and reloads the image
 * verification.
 */
package com.torvelix.droid.module.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.base.BaseAppFragment;
import com.torvelix.droid.event.LoginEvent;
import com.torvelix.droid.model.entity.AuthUser;
import com.torvelix.droid.presenters.LoginHelper;
import com.torvelix.droid.presenters.VerifyHelper;
import com.torvelix.droid.presenters.view.LoginView;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.core.ITextChangedListener;
import com.torvelix.droid.util.core.ToastUtil;
import com.torvelix.droid.widget.ButtonTimer;
import com.mengdie.bian.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseAppFragment implements LoginView {
    @BindView(R.id.et_login_phone)
    EditText mEtLoginPhone;
    @BindView(R.id.et_login_verify)
    EditText mEtLoginVerify;
    @BindView(R.id.iv_login_verify)
    ImageView mIvLoginVerify;
    @BindView(R.id.et_login_code)
    EditText mEtLoginCode;
    @BindView(R.id.iv_login_code)
    ButtonTimer mBtLoginCode;
    @BindView(R.id.tv_login_submit)
    TextView mTvLoginSubmit;

    /**
     * Created in initView and used by both the submit click and mAuthListener.onComplete, so those
     * paths expect initView to have run.
     */
    private LoginHelper mLoginHelper;
    /**
     * Filled from the edit texts at click time rather than kept in sync while typing.
     */
    private String phone;
    private String verify;
    private String code;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that BaseAppFragment inflates, and whose views the @BindView fields
        // are bound to.
        return R.layout.fragment_login2;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        initBtn();
        // Built after the buttons are wired, because it takes this fragment as the LoginView that
        // receives loginSucc and loginFail.
        mLoginHelper = new LoginHelper(this);
    }

    private void initBtn() {
        // Only the selected state is cleared here. The enabled state comes from the layout until
        // the first edit triggers a watcher.
        mTvLoginSubmit.setSelected(false);
        mEtLoginPhone.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Enabled and selected are always set together, so the selected look follows the
                // enabled state. All three fields must be non-empty: phone, image value and SMS
                // code.
                if (s.length() > 0 && mEtLoginVerify.getText().toString().length() > 0 && mEtLoginCode.getText().toString().length() > 0) {
                    mTvLoginSubmit.setEnabled(true);
                    mTvLoginSubmit.setSelected(true);
                } else {
                    mTvLoginSubmit.setEnabled(false);
                    mTvLoginSubmit.setSelected(false);
                }
            }
        });
        mEtLoginVerify.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Same three-field rule as the phone watcher, evaluated from the
                // image-verification field's side.
                if (s.length() > 0 && mEtLoginCode.getText().toString().length() > 0 && mEtLoginPhone.getText().toString().length() > 0) {
                    mTvLoginSubmit.setEnabled(true);
                    mTvLoginSubmit.setSelected(true);
                } else {
                    mTvLoginSubmit.setEnabled(false);
                    mTvLoginSubmit.setSelected(false);
                }
            }
        });
        mEtLoginCode.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Same rule again, from the SMS-code field's side, so editing any of the three
                // fields re-evaluates the button.
                if (s.length() > 0 && mEtLoginVerify.getText().toString().length() > 0 && mEtLoginPhone.getText().toString().length() > 0) {
                    mTvLoginSubmit.setEnabled(true);
                    mTvLoginSubmit.setSelected(true);
                } else {
                    mTvLoginSubmit.setEnabled(false);
                    mTvLoginSubmit.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the image into mIvLoginVerify each time the fragment starts, not only on first
        // creation.
        VerifyHelper.getImgVerify(mIvLoginVerify);
    }

    @OnClick({R.id.rl_login_close, R.id.iv_login_verify, R.id.iv_login_code, R.id.tv_login_submit, R.id.tv_login_wechat, R.id.tv_login_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_code:
                // Checks run in a fixed order and only the first failure is toasted. For example,
                // "" asks for a phone, "123" fails the exact-mobile regex, and a valid phone with
                // an empty image value asks for that value.
                phone = mEtLoginPhone.getText().toString();
                verify = mEtLoginVerify.getText().toString();
                if (EmptyUtils.isNotEmpty(phone)) {
                    if (RegexUtils.isMobileExact(phone)) {
                        if (EmptyUtils.isNotEmpty(verify)) {
                            // The request map carries the phone, the fixed type "login" and the
                            // typed image value. The timer button and image view are passed along
                            // so VerifyHelper can act on them.
                            Map<String, String> map = new HashMap<>();
                            map.put("phone", phone);
                            map.put("type", "login");
                            map.put("verify_code", verify);
                            VerifyHelper.getPhone(map, false, mBtLoginCode, mIvLoginVerify);
                        } else {
                            ToastUtil.showToast("请输入图形验证码");
                        }

                    } else {
                        ToastUtil.showToast("请输入正确的手机格式");
                    }
                } else {
                    ToastUtil.showToast("请输入手机号");
                }
                break;
            case R.id.iv_login_verify:
                VerifyHelper.getImgVerify(mIvLoginVerify);
                break;
            case R.id.rl_login_close:
                getActivity().finish();
                break;
            case R.id.tv_login_qq:
                UMShareAPI qqAPI = UMShareAPI.get(getActivity());
                qqAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, mAuthListener);
                break;
            case R.id.tv_login_wechat:
                UMShareAPI wxAPI = UMShareAPI.get(getActivity());
                wxAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, mAuthListener);
                break;
            // Submit checks only the phone and SMS code. The image value is not re-read here,
            // although the watchers require it for the button to be enabled.
            case R.id.tv_login_submit:
                phone = mEtLoginPhone.getText().toString();
                code = mEtLoginCode.getText().toString();
                if (EmptyUtils.isNotEmpty(phone)) {
                    if (RegexUtils.isMobileExact(phone)) {
                        if (EmptyUtils.isNotEmpty(code)) {
                            mLoginHelper.doMDLogin(phone, code);
                        } else {
                            ToastUtil.showToast("请输入手机验证码");
                        }

                    } else {
                        ToastUtil.showToast("请输入正确的手机格式");
                    }
                } else {
                    ToastUtil.showToast("请输入手机号");
                }
                break;
        }
    }

    /**
     * One listener instance serves both QQ and WeChat. The platform is told apart by the
     * SHARE_MEDIA value passed to each callback.
     */
    UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
            AuthUser authUser = new AuthUser();
            // Matches on the enum's string form. A platform other than QQ or WEIXIN leaves the
            // auth type unset.
            if (shareMedia.toString().equals("QQ"))
                authUser.setAuthType("qq");
            else if (shareMedia.toString().equals("WEIXIN"))
                authUser.setAuthType("weixin");
            // Walks every returned key and copies only openid, name, iconurl and gender. Other
            // keys are ignored, and any missing key leaves its AuthUser field unset.
            for (String key : map.keySet()) {
                if (key.equals("openid"))
                    authUser.setUid(map.get(key));
                if (key.equals("name"))
                    authUser.setNickName(map.get(key));
                if (key.equals("iconurl"))
                    authUser.setAvatar(map.get(key));
                if (key.equals("gender")) {
                    // A gender value equal to "男" maps to sex "0", and every other value maps to
                    // "1".
                    if (map.get(key).equals("男"))
                        authUser.setSex("0");
                    else
                        authUser.setSex("1");
                }

            }
            LogUtil.e("完成：" + authUser.toString());
            mLoginHelper.doThirdLogin(authUser);
        }

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            LogUtil.e("开始");
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
            // The error details are not shown. The user only sees a fixed string resource, read
            // through the host activity.
            ToastUtil.showToast(getActivity().getResources().getString(R.string.login_gain_info_error));

        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia, int i) {
            LogUtil.e("错误");
            ToastUtil.showToast(getActivity().getResources().getString(R.string.login_cancel));

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI. Without this forwarding, the QQ or WeChat authorization
        // result would not reach mAuthListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginSucc() {
        // The LoginEvent is posted before the fragment is removed, so subscribers hear of the
        // login while this screen is still attached.
        EventBus.getDefault().post(new LoginEvent("0"));
        removeFragment();
    }

    @Override
    public void loginFail() {
        ToastUtil.showToast("登录失败");
        // Requests a fresh image verification so the user retries against a newly loaded image.
        VerifyHelper.getImgVerify(mIvLoginVerify);
    }
}
