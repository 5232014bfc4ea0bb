/*
 * Shows a keyword search over a paged list with pull-to-refresh and load-more. Submitting a query
 * in onViewClicked stores it in mName, resets mPage to 1 and calls getSearchList. getSearchList
 * then replaces or extends mBiaolist and pushes it to the adapter. The spring view's refresh and
 * load-more listeners move mPage and call the same fetch. mPage, mName and mBiaolist are shared by
 * all of these callbacks. A failed or empty later page steps mPage back, so the next load-more
 * asks for that page again.
 */
package com.torvelix.droid.module.main.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.HomeApi;
import com.torvelix.droid.base.BaseAppFragment;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.model.entity.CollectEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.biao.adapter.CollectAdapter;
import com.torvelix.droid.util.MIUIUtils;
import com.torvelix.droid.util.core.ToastUtil;
import com.mengdie.bian.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Needs initView to have run before any fetch, because getSearchList's callbacks touch the adapter
 * and the bound views.
 */
public class SearchFragment extends BaseAppFragment {


    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.rl_center)
    RelativeLayout mRlCenter;
    @BindView(R.id.rv_biao)
    RecyclerView mRvBiao;
    @BindView(R.id.et_shuru)
    EditText mEtShuru;
    @BindView(R.id.sp_comment)
    SpringView mSpComment;
    //標列表
    private List<CollectEntity> mBiaolist = new ArrayList<>();
    private CollectAdapter mBiaoAdapter;
    /**
     * One-based page number sent to the server. It is reset to 1 on refresh and on a new search,
     * and raised by load-more.
     */
    private int mPage = 1;
    /**
     * Query text sent with every request. It stays empty until a search is submitted, so a refresh
     * before that sends an empty name.
     */
    private String mName = "";

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Flyme systems get a translucent navigation bar plus the MIUIUtils Meizu call. Other
        // systems branch on API level instead.
        if (MIUIUtils.getSystem().equals("sys_flyme")) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            MIUIUtils.setMeizuStatusBarDarkIcon(getActivity(), true);
        } else {
            // API 21–22 clear the translucent status flag and draw their own bar background in
            // dark gray. Below 21 only the flags change, because setStatusBarColor does not exist
            // there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Window window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.rgb(64, 64, 64));
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (MIUIUtils.getSystem().equals("sys_miui")) {
                    MIUIUtils.setMiuiStatusBarDarkMode(getActivity(), true);
                }
            }
        }

        mBiaoAdapter = new CollectAdapter(mBiaolist);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        mRvBiao.setLayoutManager(mLinearLayoutManager);
        mRvBiao.setHasFixedSize(true);
        mRvBiao.setAdapter(mBiaoAdapter);
        mRvBiao.setFocusable(false);
        // Rows are opened from mBiaolist by adapter position, so the list must be the one the
        // adapter is showing. Its url, title and image id are wrapped into a BianEntity for the
        // detail screen.
        mRvBiao.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e(mBiaolist.get(position).toString());
                UIHelper.goBiaoDetail(getActivity(), JumpType.BIAO_SHOW,
                        new BianEntity(mBiaolist.get(position).getUrl(),
                                mBiaolist.get(position).getTitle(),
                                mBiaolist.get(position).getImgId()));
            }
        });

        mSpComment.setType(SpringView.Type.FOLLOW);
        mSpComment.setHeader(new DefaultHeader(getActivity()));
        mSpComment.setFooter(new DefaultFooter(getActivity()));
        mSpComment.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The 500 ms delay lets the pull animation show before the spring is closed and
                // page 1 is requested again with the current mName.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        mSpComment.onFinishFreshAndLoad();
                        getSearchList();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page only advances when something is already listed, so a load-more
                        // on an empty list asks for the same page again.
                        if (mBiaolist.size() > 0) {
                            mPage++;
                        }
                        mSpComment.onFinishFreshAndLoad();
                        getSearchList();
                    }
                }, 500);
            }
        });

    }

    private void getSearchList() {
        // The page is sent as a string. Passing this fragment as the last argument ties the
        // request to it.
        HomeApi.getSearchList(mName, "" + mPage, new BaseCallback<BaseResponse<List<CollectEntity>>>() {

            @Override
            public void onSucc(BaseResponse<List<CollectEntity>> result) {
                // A successful answer always hides the empty/error panel first.
                mRlCenter.setVisibility(View.GONE);
                if (result.data.size() > 0) {
                    // Page 1 replaces the list and later pages append to it. For example, with 20
                    // rows shown, a page 2 answer of 20 rows gives 40 rows.
                    if (mPage == 1) {
                        mBiaolist = result.data;
                    } else {
                        mBiaolist.addAll(result.data);
                    }
                    mBiaoAdapter.setNewData(mBiaolist);
                } else {
                    // An empty later page undoes the load-more increment. For example, if page 3
                    // comes back empty, mPage returns to 2 and the next load-more asks for 3
                    // again. An empty page 1 instead clears the list and shows the no-result
                    // panel.
                    if (mPage != 1) {
                        mPage--;
                    } else {
                        mBiaolist.clear();
                        mBiaoAdapter.setNewData(mBiaolist);
                        mRlCenter.setVisibility(View.VISIBLE);
                        mIvOne.setImageResource(R.mipmap.icon_no_content);
                        mTvOne.setText("未找到您要的結果");
                        mTvTwo.setText("搜索別的关键词试试");
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The network error panel is shown even when rows are already listed. A failed
                // later page rolls mPage back so the same page is retried.
                mRlCenter.setVisibility(View.VISIBLE);
                mIvOne.setImageResource(R.mipmap.icon_no_contect);
                mTvOne.setText("无法连接到网络");
                mTvTwo.setText("请检查您的网络状况");
                if (mPage != 1) {
                    mPage--;
                }
            }
        }, this);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                removeFragment();
                break;
            case R.id.tv_search:
                // The input is trimmed, so whitespace-only input counts as empty and is rejected
                // with a toast before any request is made.
                String mEdit = mEtShuru.getText().toString().trim();
                if (EmptyUtils.isEmpty(mEdit)) {
                    ToastUtil.showToast("请输入搜索内容");
                    break;
                }
                // Clearing the list and resetting the page before storing the new query stops rows
                // from the previous query staying on screen while the new one loads.
                mBiaolist.clear();
                mBiaoAdapter.setNewData(mBiaolist);
                mPage = 1;
                mName = mEdit;
                getSearchList();
                break;
        }
    }
}
