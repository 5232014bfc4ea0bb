/*
 * Wraps every subclass page in fragment_base_title. inflateRootView inflates that frame, then
 * inflates getContentLayoutId into its fl_title_content slot; ButterKnife binds on the returned
 * root, so it sees the content views as well. initView then looks up the five title bar views and
 * wires the left icon to removeFragment. The setters write to those fields directly, so they work
 * only after initView has run, and a subclass that overrides initView must call super first.
 */
package com.torvelix.droid.base;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mengdie.bian.R;

/**
 * A page under the common title bar: getContentLayoutId is inflated below the bar. The left icon
 * goes back unless another listener is set; the setters return this so they can be chained.
 */
public abstract class BaseTitleFragment extends BaseFragment {

    private View mTitleBar;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;

    protected abstract int getContentLayoutId();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_title;
    }

    @Override
    protected View inflateRootView(LayoutInflater inflater, ViewGroup container) {
        View rootView = super.inflateRootView(inflater, container);
        // attachToRoot is true, so the content becomes a child of the slot and the frame, not the
        // content, is what gets returned.
        inflater.inflate(getContentLayoutId(), rootView.findViewById(R.id.fl_title_content), true);
        return rootView;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mTitleBar = rootView.findViewById(R.id.rl_title_bar);
        mIvLeft = rootView.findViewById(R.id.iv_title_left);
        mTvTitle = rootView.findViewById(R.id.tv_title_center);
        mTvRight = rootView.findViewById(R.id.tv_title_right);
        mIvRight = rootView.findViewById(R.id.iv_title_right);
        // This is the default back action; setImgLeftListener replaces this listener rather than
        // adding a second one.
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    public BaseTitleFragment setCommonTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public BaseTitleFragment setTitleBgColor(int colorId) {
        // colorId is a color resource id, resolved through the activity rather than used as a
        // color value, so the fragment must be attached.
        mTitleBar.setBackgroundColor(ContextCompat.getColor(getActivity(), colorId));
        return this;
    }

    /**
     * Makes the right text button visible; nothing in this class hides it again.
     */
    public BaseTitleFragment setRightBtn(String text, View.OnClickListener listener) {
        mTvRight.setText(text);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(listener);
        return this;
    }

    /**
     * Changes only the label of the right text button.
     */
    public BaseTitleFragment setRightBtnV2(String text) {
        mTvRight.setText(text);
        return this;
    }

    public BaseTitleFragment setRightBtnV3(int resId, View.OnClickListener listener) {
        mIvRight.setImageResource(resId);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setOnClickListener(listener);
        return this;
    }

    public BaseTitleFragment setImgLeftBg(int resId) {
        mIvLeft.setImageResource(resId);
        return this;
    }

    public BaseTitleFragment setImgLeftListener(View.OnClickListener listener) {
        mIvLeft.setOnClickListener(listener);
        return this;
    }
}
