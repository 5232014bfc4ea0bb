/*
 * Shows the profile screen. The login state decides whether the name line shows the nickname or a
 * login prompt, and whether the info, account and favourites rows open their pages or the login
 * page. The login check runs on every onResume and again on a QuitEvent. When logged in, the check
 * fetches the user, stores the fields in UserModel and writes them to the cache. The cache row
 * shows the total cache size and clears the cache on tap.
 */
package com.torvelix.droid.module.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.UserApi;
import com.torvelix.droid.base.BaseAppFragment;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.event.NameEvent;
import com.torvelix.droid.event.QuitEvent;
import com.torvelix.droid.event.UpdateEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.util.DataCleanManager;
import com.torvelix.droid.util.core.ToastUtil;
import com.mengdie.bian.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragement extends BaseAppFragment {

    @BindView(R.id.tv_three_cache)
    TextView mTvChace;
    @BindView(R.id.tv_three_name)
    TextView mTvThreeName;
    @BindView(R.id.view_wave_one)
    View mViewWaveOne;
    @BindView(R.id.rl_three_account)
    RelativeLayout mRlThreeAccount;
    @BindView(R.id.rl_three_collect)
    RelativeLayout mRlThreeCollect;
    @BindView(R.id.rl_three_cache)
    RelativeLayout mRlThreeCache;

    @BindView(R.id.rl_three_about)
    RelativeLayout mRlThreeAbout;

    @BindView(R.id.rl_three_info)
    RelativeLayout mRlThreeInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_three;
    }

    /**
     * Login can change on other screens, so the check is repeated each time the fragment comes
     * back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLogin();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Reading the cache size can throw. The error is then only printed, and the label keeps
        // its previous text.
        try {
            mTvChace.setText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.rl_three_info, R.id.rl_three_account, R.id.rl_three_collect, R.id.rl_three_cache, R.id.rl_three_about, R.id.tv_three_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_three_info:
                if (AccountModel.getInstance().isLogin()) {
                    UIHelper.goProfilePage(getActivity(), JumpType.USERINFO);
                } else {
                    UIHelper.goLoginPage(getActivity());
                }
                break;
            case R.id.rl_three_account:
                if (AccountModel.getInstance().isLogin()) {
                    UIHelper.goProfilePage(getActivity(), JumpType.ACCOUNT);
                } else {
                    UIHelper.goLoginPage(getActivity());
                }

                break;
            case R.id.rl_three_collect:
                if (AccountModel.getInstance().isLogin()) {
                    UIHelper.goProfilePage(getActivity(), JumpType.COLLECT_LIST);
                } else {
                    UIHelper.goLoginPage(getActivity());
                }
                break;
            case R.id.rl_three_cache:
                // The cache is cleared first, then its size is read again so the label shows the
                // new total. The toast appears even if reading the size fails.
                DataCleanManager.clearAllCache(getActivity());
                try {
                    mTvChace.setText(DataCleanManager.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ToastUtil.showToast("缓存清除完毕");
                break;
            case R.id.rl_three_about:
                UIHelper.goProfilePage(getActivity(), JumpType.ABOUT);
                break;

            case R.id.tv_three_name:

                // getLogin disables this view while logged in, so taps here come from the
                // logged-out prompt.
                UIHelper.goLoginPage(getActivity());
                break;
        }
    }

    /**
     * When logged in, the nickname arrives later through getUserInfo. The name view is disabled at
     * once so it cannot open the login page.
     */
    private void getLogin() {
        if (AccountModel.getInstance().isLogin()) {
            getUserInfo();
            mTvThreeName.setEnabled(false);
        } else {
            mTvThreeName.setText("立即登录");
            mTvThreeName.setEnabled(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until onDestroy, so events reach the fragment even
        // while it is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the returned user into the UserModel singleton and saves it with writeToCache before
     * showing the nickname. The "user" argument is passed to UserApi as given.
     */
    private void getUserInfo() {
        UserApi.getUserInfo(new BaseCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onSucc(BaseResponse<UserEntity> result) {
                UserEntity user = result.data;
                UserModel.getInstance().setNickname(user.getNickName());
                UserModel.getInstance().setPhone(user.getPhone());
                UserModel.getInstance().setWxName(user.getWeixin_nickname());
                UserModel.getInstance().setQqName(user.getQq_nickname());
                UserModel.getInstance().setWxId(user.getWxId());
                UserModel.getInstance().setQqId(user.getQqId());
                UserModel.getInstance().writeToCache();
                mTvThreeName.setText(user.getNickName());

            }
        }, "user");
    }

    /**
     * Each handler acts only when its event carries the string "0"; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEvent event) {
        if (event.getUdapte().equals("0")) {
            getUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NameEvent event) {
        if (event.getName().equals("0")) {
            getUserInfo();
        }
    }

    /**
     * A quit event re-runs the login check, which shows the login prompt again once the account
     * reports logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuitEvent event) {
        if (event.getIsQuit().equals("0")) {
            getLogin();
        }
    }

}
