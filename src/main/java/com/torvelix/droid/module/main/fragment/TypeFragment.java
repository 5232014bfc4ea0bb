/*
 * Shows a category grid and a two-column source list that can be filtered by a "new"/"hot" tab and
 * by a chosen category, with pull-to-refresh and paging. Tab changes, category clicks and the
 * spring listeners all set mType, mCategoryId or mPage and call getHomeList. getType reloads the
 * category grid separately. getHomeList snapshots the three filter fields, so its callback can
 * tell when a reply belongs to an older request and ignore it. Clicking a source opens the picture
 * page with that item's icon, title, generate type and id.
 */
package com.torvelix.droid.module.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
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
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.model.entity.SourceEntity;
import com.torvelix.droid.model.entity.TitleTabEntity;
import com.torvelix.droid.model.entity.TypeEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.main.adapter.SourceAdapter;
import com.torvelix.droid.module.main.adapter.TypeAdapter;
import com.mengdie.bian.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TypeFragment extends BaseTitleFragment {

    @BindView(R.id.sp_comment)
    SpringView mSpComment;
    @BindView(R.id.tl_fqa_source)
    CommonTabLayout mTlFqaSource;
    @BindView(R.id.rv_source)
    RecyclerView mRvSource;
    @BindView(R.id.rv_all_type)
    RecyclerView mRvAllType;
    private SourceAdapter mSourceAdapter;
    private TypeAdapter mTypeAdapter;
    /**
     * Holds the two tab labels. Tab position 0 maps to the "new" type and position 1 to "hot".
     */
    private ArrayList<CustomTabEntity> mCustomTabEntities = new ArrayList<>();
    private List<SourceEntity> mSourcelist = new ArrayList<>();
    private List<TypeEntity> mTypelist = new ArrayList<>();

    /**
     * The sort type, page and category id together make up the request that getHomeList sends and
     * later checks replies against. The category starts empty, meaning no category has been picked
     * yet.
     */
    private String mType = "new";
    private int mPage = 1;
    private String mCategoryId = "";

    public static TypeFragment newInstance() {
        Bundle args = new Bundle();
        TypeFragment fragment = new TypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_type;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setCommonTitle("全部").setTitleBgColor(R.color.color_fad03a);

        mCustomTabEntities.add(new TitleTabEntity("最新素材", 0, 0));
        mCustomTabEntities.add(new TitleTabEntity("最热素材", 0, 0));
        mTlFqaSource.setTabData(mCustomTabEntities);
        mTlFqaSource.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Both selecting and reselecting a tab restart at page 1 with that tab's type,
                // keeping the chosen category. Reselecting therefore works as a reload.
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

        mTypeAdapter = new TypeAdapter(mTypelist);
        // Both grids turn off their own vertical scrolling, leaving scrolling to the enclosing
        // spring view. The category grid uses five columns.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 5, OrientationHelper.VERTICAL, false) {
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
                // Picking a category keeps the current tab type and restarts at page 1 for that
                // category.
                mCategoryId = "" + mTypelist.get(position).getId();
                mPage = 1;
                getHomeList();
            }
        });
        // Both fetches start here, before the source adapter below is created. The results only
        // arrive later through the callbacks.
        getHomeList();
        getType();

        GridLayoutManager sourceLayoutManager = new GridLayoutManager(getActivity(), 2, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mSourceAdapter = new SourceAdapter(mSourcelist);
        mRvSource.setLayoutManager(sourceLayoutManager);
        mRvSource.setHasFixedSize(true);
        mRvSource.setAdapter(mSourceAdapter);
        mRvSource.setFocusable(false);
        mRvSource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UIHelper.goChangePicPage(getActivity(), JumpType.CHANG_PIC, mSourcelist.get(position).getmIcon(),
                        mSourcelist.get(position).getTitle(), mSourcelist.get(position).getGenerate_type(),
                        mSourcelist.get(position).getId());
            }
        });
        mSpComment.setType(SpringView.Type.FOLLOW);
        mSpComment.setHeader(new DefaultHeader(getActivity()));
        mSpComment.setFooter(new DefaultFooter(getActivity()));
        mSpComment.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The work is skipped when the bound spring view field is empty, as it is
                        // once unbind has set it to null, for example when the fragment is gone
                        // before the 500 ms delay ends.
                        if (EmptyUtils.isNotEmpty(mSpComment)) {
                            mPage = 1;
                            mSpComment.onFinishFreshAndLoad();
                            getType();
                            getHomeList();
                        }
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (EmptyUtils.isNotEmpty(mSpComment)) {
                            // Unlike the search screen, load-more always raises the page here. The
                            // categories are reloaded on every load-more and refresh as well.
                            mPage++;
                            mSpComment.onFinishFreshAndLoad();
                            getType();
                            getHomeList();
                        }
                    }
                }, 500);
            }
        });

    }

    private void getType() {
        HomeApi.getCategoryList(new BaseCallback<BaseResponse<List<TypeEntity>>>() {

            @Override
            public void onSucc(BaseResponse<List<TypeEntity>> result) {

                // The category list is replaced wholesale by the response and handed back to the
                // adapter.
                mTypelist = result.data;
                mTypeAdapter.setNewData(mTypelist);
            }
        }, this);
    }

    private void getHomeList() {
        // An answer for another tab or category, or for a page above the one now asked for, is
        // dropped.
        final String type = mType, category = mCategoryId;
        final int page = mPage;
        HomeApi.getHomeList(mType, "" + mPage, mCategoryId, new BaseCallback<BaseResponse<List<SourceEntity>>>() {

            @Override
            public void onSucc(BaseResponse<List<SourceEntity>> result) {
                // For example, if page 3 is still in flight when a refresh resets mPage to 1, its
                // answer has page 3 > 1 and is ignored. A tab or category change also makes the
                // type or category differ, so those answers are dropped too.
                if (!type.equals(mType) || !category.equals(mCategoryId) || page > mPage) {
                    return;
                }
                if (result.data.size() > 0) {
                    // Page 1 replaces the list and later pages append to it. An empty later page
                    // steps mPage back by one, so the next load-more repeats it. An empty first
                    // page clears the grid.
                    if (mPage == 1) {
                        mSourcelist = result.data;
                    } else {
                        mSourcelist.addAll(result.data);
                    }
                    mSourceAdapter.setNewData(mSourcelist);
                } else {
                    if (mPage != 1) {
                        mPage--;
                    } else {
                        mSourcelist.clear();
                        mSourceAdapter.setNewData(mSourcelist);
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Only a failure of a request that still matches the current filters rolls the
                // page back. For example, after a switch to "hot", an old "new" page 4 failure
                // leaves mPage unchanged.
                if (mPage != 1 && type.equals(mType) && category.equals(mCategoryId) && page <= mPage) {
                    mPage--;
                }
            }
        }, this);
    }

}
