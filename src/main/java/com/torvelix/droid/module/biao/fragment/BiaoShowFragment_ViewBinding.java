/*
 * Connects BiaoShowFragment's grid and SpringView fields to the views with matching ids in the
 * inflated layout. unbind clears them and the target again. A second unbind throws
 * IllegalStateException.
 */
package com.torvelix.droid.module.biao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.mengdie.bian.R;

public class BiaoShowFragment_ViewBinding<T extends BiaoShowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BiaoShowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvBiao = Utils.findRequiredViewAsType(source, R.id.rv_biao, "field 'mRvBiao'", RecyclerView.class);
    target.mSpComment = Utils.findRequiredViewAsType(source, R.id.sp_comment, "field 'mSpComment'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target being null marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvBiao = null;
    target.mSpComment = null;

    this.target = null;
  }
}
