/*
 * Shows the about page. After setting the title, it fetches contact details from UserApi under the
 * "about" tag and fills the business and QQ fields from the response. Leaving the view cancels
 * that tag, so a late response does not write into views that have already been released.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.UserApi;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.model.entity.AboutEntity;
import com.mengdie.bian.R;

public class AboutFragment extends BaseTitleFragment {

    @BindView(R.id.tv_about_qq)
    TextView mTvAboutQq;
    @BindView(R.id.tv_about_version)
    TextView mTvAboutVersion;
    @BindView(R.id.tv_about_company)
    TextView mTvAboutCompany;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setCommonTitle("关于我们").setTitleBgColor(R.color.color_fad03a);
        getAbout();
    }

    private void getAbout() {
        UserApi.getAbout(new BaseCallback<BaseResponse<AboutEntity>>() {
            @Override
            public void onSucc(BaseResponse<AboutEntity> result) {
                mTvAboutCompany.setText(result.data.getBusiness());
                mTvAboutQq.setText(result.data.getQQ());
                // The version comes from the installed package, not from the response, and is
                // shown with a leading "v".
                mTvAboutVersion.setText("v" + AppUtils.getAppVersionName());
            }
        }, "about");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag("about");
    }
}
