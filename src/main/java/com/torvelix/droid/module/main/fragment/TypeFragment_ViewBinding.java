/*
 * Binds TypeFragment's four view fields to their layout views by id and clears them again on
 * unbind. The constructor performs the lookups once, and unbind may run only once per binding.
 */
package com.torvelix.droid.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.mengdie.bian.R;

public class TypeFragment_ViewBinding<T extends TypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed. A missing id or a view of the wrong class fails, and the
    // field name in the message identifies which one.
    target.mSpComment = Utils.findRequiredViewAsType(source, R.id.sp_comment, "field 'mSpComment'", SpringView.class);
    target.mTlFqaSource = Utils.findRequiredViewAsType(source, R.id.tl_fqa_source, "field 'mTlFqaSource'", CommonTabLayout.class);
    target.mRvSource = Utils.findRequiredViewAsType(source, R.id.rv_source, "field 'mRvSource'", RecyclerView.class);
    target.mRvAllType = Utils.findRequiredViewAsType(source, R.id.rv_all_type, "field 'mRvAllType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws. Nulling the fields is what lets
    // TypeFragment's delayed runnables see that mSpComment is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpComment = null;
    target.mTlFqaSource = null;
    target.mRvSource = null;
    target.mRvAllType = null;

    this.target = null;
  }
}
