/*
 * Wires an AccountFragment to its inflated layout. The constructor looks up seven text views and
 * three row layouts by id, stores them in the fragment's fields, and sends clicks on the three
 * rows and the logout view to the fragment's one onViewClicked handler. unbind undoes all of this
 * and may run only once after construction; a second call throws.
 */
package com.torvelix.droid.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mengdie.bian.R;

@SuppressWarnings("ALL")
public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these four views gets a listener in the constructor and is kept here so unbind can
   * detach it.
   */
  private View rlAccountPhoneView;

  private View rlAccountWechatView;

  private View rlAccountQqView;

  /**
   * The logout view is bound for its click alone; the fragment has no field for it, so this is the
   * only handle on it.
   */
  private View tvLoginOutView;

  @UiThread
  public AccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. So a
    // layout missing any of these ids fails at bind time rather than later through a null field.
    target.mTvAccountNoPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_no_phone, "field 'mTvAccountNoPhone'", TextView.class);
    target.mTvAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'mTvAccountPhone'", TextView.class);
    target.mTvAccountNoWechat = Utils.findRequiredViewAsType(source, R.id.tv_account_no_wechat, "field 'mTvAccountNoWechat'", TextView.class);
    target.mTvAccountWechat = Utils.findRequiredViewAsType(source, R.id.tv_account_wechat, "field 'mTvAccountWechat'", TextView.class);
    target.mTvAccountNoQq = Utils.findRequiredViewAsType(source, R.id.tv_account_no_qq, "field 'mTvAccountNoQq'", TextView.class);
    target.mTvAccountQq = Utils.findRequiredViewAsType(source, R.id.tv_account_qq, "field 'mTvAccountQq'", TextView.class);
    target.mTvAccountVersion = Utils.findRequiredViewAsType(source, R.id.tv_account_version, "field 'mTvAccountVersion'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rl_account_phone, "field 'mRlAccountPhone' and method 'onViewClicked'");
    target.mRlAccountPhone = Utils.castView(view, R.id.rl_account_phone, "field 'mRlAccountPhone'", RelativeLayout.class);
    rlAccountPhoneView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. A double tap therefore calls onViewClicked once; the handler tells the rows apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_wechat, "field 'mRlAccountWechat' and method 'onViewClicked'");
    target.mRlAccountWechat = Utils.castView(view, R.id.rl_account_wechat, "field 'mRlAccountWechat'", RelativeLayout.class);
    rlAccountWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_qq, "field 'mRlAccountQq' and method 'onViewClicked'");
    target.mRlAccountQq = Utils.castView(view, R.id.rl_account_qq, "field 'mRlAccountQq'", RelativeLayout.class);
    rlAccountQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvAccountNoPhone = null;
    target.mTvAccountPhone = null;
    target.mTvAccountNoWechat = null;
    target.mTvAccountWechat = null;
    target.mTvAccountNoQq = null;
    target.mTvAccountQq = null;
    target.mTvAccountVersion = null;
    target.mRlAccountPhone = null;
    target.mRlAccountWechat = null;
    target.mRlAccountQq = null;

    // Each anonymous listener captures target, so a view that outlives the fragment would
    // otherwise keep it reachable.
    rlAccountPhoneView.setOnClickListener(null);
    rlAccountPhoneView = null;
    rlAccountWechatView.setOnClickListener(null);
    rlAccountWechatView = null;
    rlAccountQqView.setOnClickListener(null);
    rlAccountQqView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
