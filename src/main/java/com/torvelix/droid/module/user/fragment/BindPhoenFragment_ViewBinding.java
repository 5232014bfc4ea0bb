/*
 * Attaches a BindPhoenFragment to its layout. The constructor fills its five view fields by id and
 * routes clicks on the captcha image and the code button to onViewClicked. unbind clears fields
 * and listeners, and only once.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.ButtonTimer;
import com.mengdie.bian.R;

@SuppressWarnings("ALL")
public class BindPhoenFragment_ViewBinding<T extends BindPhoenFragment> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws IllegalStateException.
   */
  protected T target;

  private View ivPicCodeView;

  private View btPhoenCodeView;

  @UiThread
  public BindPhoenFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    // The captcha image is looked up once and used for both the typed field and the listener.
    // Keeping it here lets unbind remove that listener.
    View view = Utils.findRequiredView(source, R.id.iv_pic_code, "field 'mIvPicCode' and method 'onViewClicked'");
    target.mIvPicCode = Utils.castView(view, R.id.iv_pic_code, "field 'mIvPicCode'", ImageView.class);
    ivPicCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPicCode = Utils.findRequiredViewAsType(source, R.id.et_pic_code, "field 'mEtPicCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_phoen_code, "field 'mBtPhoenCode' and method 'onViewClicked'");
    // castView throws if the view at bt_phoen_code is not a ButtonTimer, so the layout must use
    // that widget there.
    target.mBtPhoenCode = Utils.castView(view, R.id.bt_phoen_code, "field 'mBtPhoenCode'", ButtonTimer.class);
    btPhoenCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'mEtPhoneCode'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mEtPhoneNum = null;
    target.mIvPicCode = null;
    target.mEtPicCode = null;
    target.mBtPhoenCode = null;
    target.mEtPhoneCode = null;

    // Detaching the listeners drops their captured reference to target, so the views cannot keep
    // the fragment reachable.
    ivPicCodeView.setOnClickListener(null);
    ivPicCodeView = null;
    btPhoenCodeView.setOnClickListener(null);
    btPhoenCodeView = null;

    this.target = null;
  }
}
