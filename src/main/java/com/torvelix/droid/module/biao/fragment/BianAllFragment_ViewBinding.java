/*
 * Binds BianAllFragment's views. The constructor looks up the tab strip and the pager in the
 * inflated view and assigns them to the fragment's fields, and unbind sets those fields back to
 * null.
 */
package com.torvelix.droid.module.biao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mengdie.bian.R;

public class BianAllFragment_ViewBinding<T extends BianAllFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BianAllFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // error message names the field.
        target.mTlFqaTop = Utils.findRequiredViewAsType(source, R.id.tl_fqa_top, "field 'mTlFqaTop'", SlidingTabLayout.class);
        target.mVpFqaBottom = Utils.findRequiredViewAsType(source, R.id.vp_fqa_bottom, "field 'mVpFqaBottom'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws, because the target is cleared at the end of
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTlFqaTop = null;
        target.mVpFqaBottom = null;

        this.target = null;
    }
}
