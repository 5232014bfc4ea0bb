/*
 * Subclasses supply getLayoutId, may override inflateRootView to wrap the layout (as
 * BaseTitleFragment does), and hook into initView and loadData. Binding happens before both hooks,
 * so bound fields are ready in either. Moving between pages goes through the hosting
 * BaseCommonActivity.
 */
package com.torvelix.droid.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;

/**
 * Inflates getLayoutId, binds the views with ButterKnife, then calls initView and loadData. Its
 * requests tagged with the fragment itself are cancelled with its view.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateRootView(inflater, container);
        mUnbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        loadData();
        return rootView;
    }

    protected View inflateRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void initView(View rootView) {
    }

    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests tagged with this fragment are cancelled before the views are unbound, because
        // the view they would fill is going away.
        OkGo.getInstance().cancelTag(this);
        mUnbinder.unbind();
    }

    /**
     * Requires the host to be a BaseCommonActivity; any other host makes the cast throw
     * ClassCastException, and a detached fragment gets null from getActivity.
     */
    protected void addFragment(BaseFragment fragment) {
        ((BaseCommonActivity) getActivity()).addFragment(fragment);
    }

    protected void removeFragment() {
        ((BaseCommonActivity) getActivity()).removeFragment();
    }
}
