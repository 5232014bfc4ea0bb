/*
 * Home screen section with two grids that do not scroll by themselves. The type grid has five
 * columns and holds at most the first five "hot" entries; the source grid has three columns and
 * holds the "play" entries. Both grids are filled by the one request that initView starts, and
 * mLlAll becomes visible only after it succeeds. A tap on a source entry opens its detail as
 * BIAO_SHOW. A tap on a type, or on the "all" row, opens the ALL_BIAO list with an index, which is
 * 0 for the row.
 */
package com.torvelix.droid.module.biao.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.BiaoApi;
import com.torvelix.droid.base.BaseAppFragment;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.model.entity.HomeBiaoEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.biao.adapter.BianAdapter;
import com.torvelix.droid.module.main.adapter.TypeBianAdapter;
import com.torvelix.droid.util.LogUtil;
import com.mengdie.bian.R;

import java.util.ArrayList;
import java.util.List;

public class HomeBiaoFragment extends BaseAppFragment {
    @BindView(R.id.rv_all_type)
    RecyclerView mRvAllType;
    @BindView(R.id.rv_source)
    RecyclerView mRvSource;
    @BindView(R.id.rl_go_all)
    RelativeLayout mRlGoAll;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    private List<BianEntity> mTypelist = new ArrayList<>();
    private List<BianEntity> mSourcelist = new ArrayList<>();
    private BianAdapter mSourceAdapter;
    private TypeBianAdapter mTypeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bian_home;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mSourceAdapter = new BianAdapter(mSourcelist);
        mTypeAdapter = new TypeBianAdapter(mTypelist);
        // canScrollVertically returning false stops the grid from scrolling on its own; it lays
        // out all its rows.
        GridLayoutManager sourceLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvSource.setLayoutManager(sourceLayoutManager);
        mRvSource.setAdapter(mSourceAdapter);
        mRvSource.setFocusable(false);
        mRvSource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mSourcelist is the same list that getBiaoList gives the adapter, so the position
                // picks the tapped entry.
                UIHelper.goBiaoDetail(getActivity(), JumpType.BIAO_SHOW,  mSourcelist.get(position));
            }
        });
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvAllType.setLayoutManager(mGridLayoutManager);
        mRvAllType.setAdapter(mTypeAdapter);
        mRvAllType.setFocusable(false);
        mRvAllType.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped cell's index in the type grid.
                UIHelper.goBiaoList(getActivity(), JumpType.ALL_BIAO,position);
            }
        });
        getBiaoList();
    }

    @OnClick(R.id.rl_go_all)
    public void onViewClicked() {
        UIHelper.goBiaoList(getActivity(),JumpType.ALL_BIAO,0);
    }

    private void getBiaoList() {
        BiaoApi.getHomeImgList(new BaseCallback<BaseResponse<HomeBiaoEntity>>() {
            @Override
            public void onSucc(BaseResponse<HomeBiaoEntity> result) {
                // Only indexes 0 to 4 are added; for example, 8 hot entries give 5 cells, and 3
                // give 3.
                for (int i = 0; i < result.data.getHot().size(); i++) {
                    if (i < 5) {
                        mTypelist.add(result.data.getHot().get(i));
                        LogUtil.e(result.data.getHot().get(i).toString());
                    }
                }
                mTypeAdapter.setNewData(mTypelist);
                // The field is replaced by the response list so the tap handler and the adapter
                // read the same list.
                mSourcelist = result.data.getPlay();
                mSourceAdapter.setNewData(mSourcelist);
                // The section stays hidden until the data arrives, and also if the request fails.
                mLlAll.setVisibility(View.VISIBLE);
            }
        }, this);


    }

}
