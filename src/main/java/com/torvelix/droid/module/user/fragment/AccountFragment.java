/*
 * Manages the current user's linked sign-in methods: phone, WeChat and QQ. initView() reads their
 * IDs from UserModel on every start and whenever the page is shown again. Tapping an unbound QQ or
 * WeChat row fetches the platform profile through UMShareAPI, and mAuthListener turns it into an
 * AuthUser. bindThird then sends it to the server, saves it in UserModel and redraws the rows.
 * Logging out clears both account caches and posts a QuitEvent.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.AccountApi;
import com.torvelix.droid.api.remote.UserApi;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.event.QuitEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.AuthUser;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.core.ToastUtil;
import com.mengdie.bian.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AccountFragment extends BaseTitleFragment {

    @BindView(R.id.rl_account_qq)
    RelativeLayout mRlAccountQq;
    @BindView(R.id.rl_account_phone)
    RelativeLayout mRlAccountPhone;
    @BindView(R.id.tv_account_phone)
    TextView mTvAccountPhone;
    @BindView(R.id.rl_account_wechat)
    RelativeLayout mRlAccountWechat;
    @BindView(R.id.tv_account_wechat)
    TextView mTvAccountWechat;
    @BindView(R.id.tv_account_qq)
    TextView mTvAccountQq;
    @BindView(R.id.tv_account_no_wechat)
    TextView mTvAccountNoWechat;
    @BindView(R.id.tv_account_no_qq)
    TextView mTvAccountNoQq;
    @BindView(R.id.tv_account_no_phone)
    TextView mTvAccountNoPhone;
    @BindView(R.id.tv_account_version)
    TextView mTvAccountVersion;

    public static AccountFragment newInstance() {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so UserModel changes made on other pages appear when this page
        // returns to the front.
        initView();
    }

    // The host hides this page under the bind-phone page and shows it again without a new
    // onStart, so it refreshes when shown again too.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initView();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_account_admin;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setCommonTitle("账户管理").setTitleBgColor(R.color.color_fad03a);
    }

    /**
     * A separate no-argument overload, not the lifecycle initView(View). EmptyUtils treats null or
     * empty as unbound. A bound method shows its value and disables its row, so its click handler
     * no longer fires; an unbound one shows the hint and keeps the row clickable.
     */
    private void initView() {
        String phone = UserModel.getInstance().getPhone();
        String wxID = UserModel.getInstance().getWxId();
        String qqID = UserModel.getInstance().getQqId();
        if (EmptyUtils.isEmpty(phone)) {
            mTvAccountNoPhone.setVisibility(View.VISIBLE);
            mTvAccountPhone.setVisibility(View.GONE);
            mRlAccountPhone.setEnabled(true);
        } else {
            mTvAccountNoPhone.setVisibility(View.GONE);
            mTvAccountPhone.setVisibility(View.VISIBLE);
            mTvAccountPhone.setText(phone);
            mRlAccountPhone.setEnabled(false);
        }
        if (EmptyUtils.isEmpty(wxID)) {
            mTvAccountNoWechat.setVisibility(View.VISIBLE);
            mTvAccountWechat.setVisibility(View.GONE);
            mRlAccountWechat.setEnabled(true);
        } else {
            mTvAccountNoWechat.setVisibility(View.GONE);
            mTvAccountWechat.setVisibility(View.VISIBLE);
            // Bound rows show the stored nickname, not the ID that was tested for emptiness.
            mTvAccountWechat.setText(UserModel.getInstance().getWxName());
            mRlAccountWechat.setEnabled(false);
        }
        if (EmptyUtils.isEmpty(qqID)) {
            mTvAccountNoQq.setVisibility(View.VISIBLE);
            mTvAccountQq.setVisibility(View.GONE);
            mRlAccountQq.setEnabled(true);
        } else {
            mTvAccountNoQq.setVisibility(View.GONE);
            mTvAccountQq.setVisibility(View.VISIBLE);
            mTvAccountQq.setText(UserModel.getInstance().getQqName());
            mRlAccountQq.setEnabled(false);
        }
        mTvAccountVersion.setText("Version "+ AppContext.getInstance().getVersion());
    }

    @OnClick({R.id.rl_account_qq, R.id.rl_account_phone, R.id.rl_account_wechat, R.id.tv_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_account_qq:
                // Opens QQ authorization; the result goes to mAuthListener, which binds the
                // account when it completes.
                UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
                LogUtil.e("sasa");
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, mAuthListener);
                break;
            case R.id.rl_account_phone:
                addFragment(BindPhoenFragment.newInstance());
                break;
            case R.id.rl_account_wechat:
                UMShareAPI wxShareAPI = UMShareAPI.get(getActivity());
                wxShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, mAuthListener);
                break;
            case R.id.tv_login_out:
                loginQuit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current token to the logout endpoint under the "quit" tag. Only on success are the
     * AccountModel and UserModel caches cleared, a QuitEvent with "0" posted, and this page
     * removed. On failure the response is only logged and the local login data is kept.
     */
    private void loginQuit() {
        Map<String, String> map = new HashMap<>();
        map.put("token_id", AccountModel.getInstance().getToken());
        AccountApi.loginQuit(map, new BaseCallback<BaseResponse<Void>>() {

            @Override
            public void onSucc(BaseResponse<Void> result) {
                AccountModel.getInstance().clearCache();
                UserModel.getInstance().clearCache();
                EventBus.getDefault().post(new QuitEvent("0"));
                removeFragment();
            }

            @Override
            public void onError(Response response, Exception e) {
                super.onError(response, e);
                LogUtil.e(response.toString());
            }
        }, "quit");
    }


    /**
     * One listener serves both the QQ and WeChat rows; the platform passed to each callback tells
     * them apart.
     */
    UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            AuthUser auth = new AuthUser();
            // The platform's toString name picks the auth type sent to the server. Any other
            // platform leaves the auth type unset.
            if (share_media.toString().equals("QQ")) {
                auth.setAuthType("qq");

            } else if (share_media.toString().equals("WEIXIN")) {
                auth.setAuthType("weixin");
            }

            // Only four keys are used and all others are ignored. For example, a map with openid,
            // name and gender 男 gives a uid, a nickname and sex "0", and setAvatar is never
            // called.
            Set<String> keys = map.keySet();
            for (String key : keys) {
                if (key.equals("openid")) {
                    auth.setUid(map.get(key));
                }
                if (key.equals("name")) {
                    auth.setNickName(map.get(key));
                }
                if (key.equals("iconurl")) {
                    auth.setAvatar(map.get(key));
                }
                if (key.equals("gender")) {
                    // Any gender value other than exactly 男 maps to "1".
                    if (map.get(key).equals("男")) {
                        auth.setSex("0");
                    } else {
                        auth.setSex("1");
                    }
                }
            }
            bindThird(auth);
        }

        // Errors and cancels only show a toast; no bind request is sent.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showToast(getActivity().getResources().getString(R.string.login_gain_info_error));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showToast(getActivity().getResources().getString(R.string.login_cancel));

        }
    };

    /**
     * Posts the platform openid, auth type and nickname together with the current user's uid. On
     * success, the matching QQ or WeChat ID and name are copied into UserModel and written to
     * cache before initView() redraws, so the row switches to its bound state. The request shares
     * the "quit" tag with logout, so leaving the view cancels both.
     */
    private void bindThird(final AuthUser auth) {
        LogUtil.e(UserModel.getInstance().getUid());
        Map<String, String> map = new HashMap<>();
        map.put("open_id", auth.getUid());
        map.put("type", auth.getAuthType());
        map.put("nickname", auth.getNickName());
        map.put("uid", UserModel.getInstance().getUid());
        UserApi.setBinThir(map, new BaseCallback<BaseResponse<Void>>() {
            @Override
            public void onSucc(BaseResponse<Void> result) {

                if (auth.getAuthType().equals("qq")) {
                    UserModel.getInstance().setQqId(auth.getUid());
                    UserModel.getInstance().setQqName(auth.getNickName());
                } else if (auth.getAuthType().equals("weixin")) {
                    UserModel.getInstance().setWxId(auth.getUid());
                    UserModel.getInstance().setWxName(auth.getNickName());
                }
                UserModel.getInstance().writeToCache();
                initView();
            }
        }, "quit");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag("quit");

    }
}
