/*
 * Binds a phone number to the user's account in two steps. onStart loads an image captcha. The
 * code button checks the phone and the typed captcha, then asks VerifyHelper for an SMS code of
 * type "modify_phone", handing it the button timer and captcha view. The title's right button
 * submits phone and SMS code to UserApi.setBinPhone. On success the number is saved into the
 * UserModel singleton, cached, and the fragment is removed. The phone and verify fields hold
 * whatever was last read from the inputs and are overwritten on each click.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.UserApi;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.presenters.VerifyHelper;
import com.torvelix.droid.util.core.ToastUtil;
import com.torvelix.droid.widget.ButtonTimer;
import com.mengdie.bian.R;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"ALL", "unused"})
public class BindPhoenFragment extends BaseTitleFragment {
  public static BindPhoenFragment newInstance() {
    Bundle args = new Bundle();
    BindPhoenFragment fragment = new BindPhoenFragment();
    fragment.setArguments(args);
    return fragment;
  }
  @BindView(R.id.et_phone_num)
  EditText mEtPhoneNum;
  @BindView(R.id.iv_pic_code)
  ImageView mIvPicCode;
  @BindView(R.id.et_pic_code)
  EditText mEtPicCode;
  @BindView(R.id.bt_phoen_code)
  ButtonTimer mBtPhoenCode;
  @BindView(R.id.et_phone_code)
  EditText mEtPhoneCode;

  private String phone;
  private String verify;

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so returning to this screen shows a fresh captcha image.
    VerifyHelper.getImgVerify(mIvPicCode);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_bind_phone;
  }

  @Override
  protected void initView(View rootView) {
    super.initView(rootView);
    setCommonTitle("手机号绑定")
        .setRightBtn("确定", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Both inputs must be non-empty. When both are blank, the phone prompt is shown first.
            phone = mEtPhoneNum.getText().toString();
            String code = mEtPhoneCode.getText().toString();
            if (EmptyUtils.isNotEmpty(phone)) {
              if (EmptyUtils.isNotEmpty(code)) {
                bindPhone(phone, code);
              } else {
                ToastUtil.showToast("请输入手机验证码");
              }
            } else {
              ToastUtil.showToast("请输入手机号");
            }
          }
        })
        .setTitleBgColor(R.color.color_fad03a);

  }

  @OnClick({R.id.iv_pic_code, R.id.bt_phoen_code})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bt_phoen_code:
        phone = mEtPhoneNum.getText().toString();
        verify = mEtPicCode.getText().toString();

        // Checks run in order: non-empty phone, exact mobile-number match, non-empty captcha. The
        // first failure shows its toast and nothing is sent.
        if (EmptyUtils.isNotEmpty(phone)) {
          if (RegexUtils.isMobileExact(phone)) {
            if (EmptyUtils.isNotEmpty(verify)) {
              Map<String, String> map = new HashMap<>();
              map.put("phone", phone);
              map.put("type", "modify_phone");
              map.put("verify_code", verify);
              VerifyHelper.getPhone(map, true, mBtPhoenCode, mIvPicCode);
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
      case R.id.iv_pic_code:
        phone = mEtPhoneNum.getText().toString();
        // Refreshing the captcha also requires a phone number to have been typed.
        if (EmptyUtils.isNotEmpty(phone)) {
          VerifyHelper.getImgVerify(mIvPicCode);
        } else {
          ToastUtil.showToast("请输入手机号");
        }
        break;
      default:
        break;
    }
  }

  // The phone parameter shadows the field and is final. The callback therefore stores exactly the
  // submitted number, even if the field changes before the response arrives.
  private void bindPhone(final String phone, String code) {
    Map<String, String> map = new HashMap<>();
    map.put("phone", phone);
    map.put("phone_code", code);
    UserApi.setBinPhone(map, new BaseCallback<BaseResponse<Void>>() {
      @Override
      public void onSucc(BaseResponse<Void> result) {
        UserModel.getInstance().setPhone(phone);
        UserModel.getInstance().writeToCache();
        // The screen closes only after the number is stored and cached.
        removeFragment();
      }
    }, "phone");
  }
}
