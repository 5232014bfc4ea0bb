/*
 * Builds the home screen from two requests. One fills the banner and a five-column category grid.
 * The other fills a two-column grid of materials, chosen by the mType and mPage fields. The tab
 * bar, pull-to-refresh and load-more each set those fields and then call getHomeList. Its callback
 * replaces the list on page 1, appends later pages, and steps mPage back when a later page is
 * empty or fails. Tapping a material opens its picture-change page. Tapping a category or the
 * see-all row opens the all-types page.
 */
package com.torvelix.droid.module.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.HomeApi;
import com.torvelix.droid.base.BaseAppFragment;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.model.entity.BannerEntity;
import com.torvelix.droid.model.entity.CateEntity;
import com.torvelix.droid.model.entity.CateGoryEntity;
import com.torvelix.droid.model.entity.SourceEntity;
import com.torvelix.droid.model.entity.TitleTabEntity;
import com.torvelix.droid.model.entity.TypeEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.main.adapter.SourceAdapter;
import com.torvelix.droid.module.main.adapter.TypeAdapter;
import com.torvelix.droid.util.GlideImageLoader;
import com.mengdie.bian.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseAppFragment {


    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_all_type)
    RecyclerView mRvAllType;
    @BindView(R.id.sp_comment)
    SpringView mSpComment;
    @BindView(R.id.rv_source)
    RecyclerView mRvSource;
    @BindView(R.id.tl_fqa_source)
    CommonTabLayout mTlFqaSource;

    /**
     * Page sent with each list request, starting at 1. Tab changes and refresh reset it, load more
     * raises it, and the getHomeList callbacks may lower it again.
     */
    private int mPage = 1;
    /**
     * Sort key sent with each list request: "new" for tab 0 and "hot" for any other tab.
     */
    private String mType = "new";

    private TypeAdapter mTypeAdapter;
    private SourceAdapter mSourceAdapter;
    /**
     * getCategoryAndBanner only appends to this list and never clears it, and the same is true of
     * images.
     */
    private List<TypeEntity> mTypelist = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private ArrayList<CustomTabEntity> mCustomTabEntities = new ArrayList<>();

    /**
     * Backs mSourceAdapter. A page-1 answer makes this field point at the response list itself, so
     * click lookups by position read the same list the adapter shows.
     */
    private List<SourceEntity> mSourcelist = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The callback of this request uses mTypeAdapter, which is created further down in this
        // method.
        getCategoryAndBanner();

        // Tab order matters: the select listener below maps index 0 to "new" and any other index
        // to "hot".
        mCustomTabEntities.add(new TitleTabEntity("最新素材", 0, 0));
        mCustomTabEntities.add(new TitleTabEntity("最热素材", 0, 0));

        mTlFqaSource.setTabData(mCustomTabEntities);
        mSourceAdapter = new SourceAdapter(mSourcelist);

        // Vertical scrolling is turned off for both grids, so the grids never scroll on their own.
        GridLayoutManager sourceLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayout.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRvSource.setLayoutManager(sourceLayoutManager);
        mRvSource.setHasFixedSize(true);
        mRvSource.setAdapter(mSourceAdapter);
        mRvSource.setFocusable(false);

        mRvSource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mSourcelist directly. This is correct because the adapter
                // holds that same list.
                UIHelper.goChangePicPage(getActivity(), JumpType.CHANG_PIC, mSourcelist.get(position).getmIcon(), mSourcelist.get(position).getTitle(), mSourcelist.get(position).getGenerate_type(), mSourcelist.get(position).getId());
            }
        });

        mTypeAdapter = new TypeAdapter(mTypelist);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 5, LinearLayout.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRvAllType.setLayoutManager(mGridLayoutManager);
        mRvAllType.setHasFixedSize(true);
        mRvAllType.setAdapter(mTypeAdapter);
        mRvAllType.setFocusable(false);

        mRvAllType.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every category tile opens the same all-types page; the tapped position is not
                // used.
                UIHelper.goProfilePage(getActivity(), JumpType.ALL_TYPE);
            }
        });

        getHomeList();

        // Selecting or reselecting a tab resets to page 1 and reloads that tab's list.
        mTlFqaSource.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    mPage = 1;
                    mType = "new";
                    getHomeList();
                } else {
                    mPage = 1;
                    mType = "hot";
                    getHomeList();
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    mPage = 1;
                    mType = "new";
                    getHomeList();
                } else {
                    mPage = 1;
                    mType = "hot";
                    getHomeList();
                }
            }
        });

        mSpComment.setType(SpringView.Type.FOLLOW);
        mSpComment.setHeader(new DefaultHeader(getActivity()));
        mSpComment.setFooter(new DefaultFooter(getActivity()));
        mSpComment.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The work runs 500 ms after the pull. The indicator is closed before the request
                // is sent, so it does not wait for the answer.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        mSpComment.onFinishFreshAndLoad();
                        getHomeList();
                    }
                }, 500);

            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mPage is raised before the request. If that page comes back empty or
                        // fails, the getHomeList callbacks lower it again, for example from 5 back
                        // to 4.
                        mPage = mPage + 1;
                        mSpComment.onFinishFreshAndLoad();
                        getHomeList();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.rl_go_all, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_go_all:
                UIHelper.goProfilePage(getActivity(), JumpType.ALL_TYPE);
                break;
            case R.id.rl_search:
                UIHelper.goSearchPage(getActivity());
                break;
        }
    }

    /**
     * Fills the banner and the category grid from one response. The banner URLs are collected
     * first, then the banner gets its loader and starts. After that, each category becomes a
     * TypeEntity of URL and title.
     */
    private void getCategoryAndBanner() {
        HomeApi.getCategoryAndBanner(new BaseCallback<BaseResponse<CateGoryEntity>>() {
            @Override
            public void onSucc(BaseResponse<CateGoryEntity> result) {
                for (BannerEntity mbanner : result.data.getmBannerList()) {
                    images.add(mbanner.getUrl());
                }

                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.setImages(images);
                mBanner.start();

                for (CateEntity mCate : result.data.getmCateList()) {
                    mTypelist.add(new TypeEntity(mCate.getUrl(), mCate.getTitle()));
                }

                // Handing the adapter the list it already holds makes it redraw every row with the
                // appended categories.
                mTypeAdapter.setNewData(mTypelist);
            }

        }, this);
    }


    /**
     * Requests one page of materials for the current mType and mPage, with the third argument sent
     * empty. The values are captured first so the callbacks can tell whether an answer is still
     * current.
     */
    private void getHomeList() {
        // An answer for another tab, or for a page above the one now asked for (after a refresh
        // or a tab switch), is dropped.
        final String type = mType;
        final int page = mPage;
        HomeApi.getHomeList(mType, "" + mPage, "", new BaseCallback<BaseResponse<List<SourceEntity>>>() {

            @Override
            public void onSucc(BaseResponse<List<SourceEntity>> result) {
                // Example: page 3 is requested, then a refresh sets mPage to 1. When page 3
                // answers, 3 > 1, so the answer is dropped.
                if (!type.equals(mType) || page > mPage) {
                    return;
                }
                // An empty later page leaves the list untouched. The counter is stepped back so the
                // next load more asks for the same page; for example 4 returns to 3. An empty page 1
                // empties the list.
                if (result.data.size() > 0) {
                    // This tests the live mPage, not the captured page. A page-1 answer replaces
                    // the list, and any other page appends to it.
                    if (mPage == 1) {
                        mSourcelist = result.data;
                    } else {
                        mSourcelist.addAll(result.data);
                    }
                    mSourceAdapter.setNewData(mSourcelist);
                } else {
                    if (mPage != 1)
                        mPage--;
                    else {
                        mSourcelist.clear();
                        mSourceAdapter.setNewData(mSourcelist);
                    }
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The base handler runs first. A failed later page then steps mPage back, as an
                // empty one does, but only while the answer is still current.
                if (mPage != 1 && type.equals(mType) && page <= mPage)
                    mPage--;
            }
        }, this);
    }

}
