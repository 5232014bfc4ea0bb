/*
 * Connects HomeBiaoFragment's four view fields to the views with matching ids. It also sends a
 * click on the "all" row to onViewClicked through a debouncing listener. unbind clears the fields,
 * removes that listener and drops the target. A second unbind throws IllegalStateException.
 */
package com.torvelix.droid.module.biao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mengdie.bian.R;

public class HomeBiaoFragment_ViewBinding<T extends HomeBiaoFragment> implements Unbinder {
  protected T target;

  private View goAllView;

  @UiThread
  public HomeBiaoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup both fills mRlGoAll and receives the click listener; goAllView keeps the view so
    // unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.rl_go_all, "field 'mRlGoAll' and method 'onViewClicked'");
    target.mRlGoAll = Utils.castView(view, R.id.rl_go_all, "field 'mRlGoAll'", RelativeLayout.class);
    goAllView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not open the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvAllType = Utils.findRequiredViewAsType(source, R.id.rv_all_type, "field 'mRvAllType'", RecyclerView.class);
    target.mRvSource = Utils.findRequiredViewAsType(source, R.id.rv_source, "field 'mRvSource'", RecyclerView.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlGoAll = null;
    target.mRvAllType = null;
    target.mRvSource = null;
    target.mLlAll = null;

    // Removing the listener stops clicks from reaching a fragment that has been unbound.
    goAllView.setOnClickListener(null);
    goAllView = null;

    this.target = null;
  }
}
