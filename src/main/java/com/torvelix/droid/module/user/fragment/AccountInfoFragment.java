/*
 * Shows the signed-in user's nickname on a profile screen and keeps it current. initView sets the
 * title and requests the user record, and the success callback writes the nickname into the bound
 * text view. A NameEvent whose name is "0" repeats that request. The fragment listens on the
 * default EventBus from onCreate to onDestroy, and its requests are tagged "user" so onDestroyView
 * can cancel any still pending.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.UserApi;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.event.NameEvent;
import com.torvelix.droid.event.UpdateEvent;
import com.torvelix.droid.model.entity.UserEntity;
import com.mengdie.bian.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"ALL", "unused"})
public class AccountInfoFragment extends BaseTitleFragment {

  @BindView(R.id.iv_profile_head)
  ImageView mIvProfileHead;
  @BindView(R.id.tv_profile_name)
  TextView  mTvProfileName;

  public static AccountInfoFragment newInstance() {
    Bundle args = new Bundle();
    AccountInfoFragment fragment = new AccountInfoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().post(new UpdateEvent("0"));
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling the "user" tag stops pending callbacks from calling setText on views that are
    // being torn down.
    OkGo.getInstance().cancelTag("user");
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_account_info;
  }

  @Override
  protected void initView(View rootView) {
    super.initView(rootView);
    setCommonTitle("基本信息")
        .setTitleBgColor(R.color.color_fad03a);
    getUserInfo();
  }

  @OnClick({R.id.rl_profile_name, R.id.rl_profile_head})
  public void onViewClicked(View view) {
    // Only the name row opens a screen, pushing ModifyNameFragment; clicks on the head row fall to
    // the default case.
    switch (view.getId()) {
      case R.id.rl_profile_name:
        addFragment(ModifyNameFragment.newInstance());
        break;
      default:
        break;
    }
  }


  private void getUserInfo() {
    // The "user" tag passed last is the one onDestroyView cancels.
    UserApi.getUserInfo(new BaseCallback<BaseResponse<UserEntity>>() {
      @Override
      public void onSucc(BaseResponse<UserEntity> result) {
        UserEntity user = result.data;
        mTvProfileName.setText(user.getNickName());
      }
    }, "user");
  }

  //修改用户信息
  private void setUserInfo(Map<String, String> map) {
    // After a successful update the profile is fetched again, so the shown name reflects the
    // server's copy.
    UserApi.setUserInfo(map, new BaseCallback<BaseResponse<Void>>() {
      @Override
      public void onSucc(BaseResponse<Void> result) {
        getUserInfo();
      }
    }, "user");
  }

  // MAIN thread mode delivers on the UI thread, so the refreshed nickname is set where views may
  // be touched.
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(NameEvent event) {
    if (event.getName().equals("0")) {
      getUserInfo();
    }
  }
}
