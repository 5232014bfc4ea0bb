/*
 * Shows the user's collected items in a paged list with pull-to-refresh and load-more, and offers
 * an edit mode for selecting entries and cancelling their collection. mPage drives getCollectList,
 * which replaces the list on page 1 and appends on later pages. mType decides whether a tap opens
 * the detail screen or toggles selection. Selection is stored in each entity's click flag and
 * copied into mList as image ids, which the delete action sends to cancelCollectImg. A successful
 * delete leaves edit mode, clears the selection and reloads page 1.
 */
package com.torvelix.droid.module.user.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.CollectApi;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.model.entity.CollectEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.biao.adapter.CollectAdapter;
import com.torvelix.droid.util.core.ToastUtil;
import com.mengdie.bian.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CollectFragment extends BaseTitleFragment {


    @BindView(R.id.rv_biao)
    RecyclerView mRvBiao;
    @BindView(R.id.sp_comment)
    SpringView mSpComment;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.tv_delet_all)
    TextView mTvDeletAll;

    private CollectAdapter mCollectAdapter;
    /**
     * Backing data for the adapter; page 1 replaces this reference with the response list, so
     * every change is pushed to the adapter through setNewData.
     */
    private List<CollectEntity> mBiaolist = new ArrayList<>();
    /**
     * Image ids of the selected entries, rebuilt from the click flags after each change rather
     * than updated one by one.
     */
    private List<String> mList = new ArrayList<>();

    /**
     * One-based page number sent to the server; load-more increments it before the request and the
     * callbacks roll it back when a later page is empty or fails.
     */
    private int mPage = 1;
    /**
     * Label of the right title button and the current mode: "编辑" is browsing, "取消" is editing.
     */
    private String mType = "编辑";

    public static CollectFragment newInstance() {
        Bundle args = new Bundle();
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setCommonTitle("收藏")
                .setTitleBgColor(R.color.color_fad03a)
                .setRightBtn("编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit mode is entered only when there is at least one entry; leaving it
                        // hides each entry's selection marker and the bottom delete bar.
                        if (mType.equals("编辑")) {
                            if (mBiaolist.size() > 0) {
                                mType = "取消";
                                for (CollectEntity mEntity : mBiaolist) {
                                    mEntity.setVisable(true);
                                }
                                mRlBottom.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showToast("没有收藏");
                            }
                        } else {
                            for (CollectEntity mEntity : mBiaolist) {
                                mEntity.setVisable(false);
                            }
                            mType = "编辑";
                            mRlBottom.setVisibility(View.GONE);
                        }
                        // Re-renders so the changed visibility flags show, then relabels the
                        // button for the new mode.
                        mCollectAdapter.setNewData(mBiaolist);
                        setRightBtnV2(mType);
                    }
                });

        // The adapter starts on the current list object; later page-1 loads swap in a new list,
        // which reaches the adapter only through setNewData.
        mCollectAdapter = new CollectAdapter(mBiaolist);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvBiao.setLayoutManager(mLinearLayoutManager);
        mRvBiao.setHasFixedSize(true);
        mRvBiao.setAdapter(mCollectAdapter);
        mRvBiao.setFocusable(false);

        mRvBiao.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In browse mode a tap opens the detail screen for that entry's url, title and
                // image id; in edit mode it toggles the entry's selection.
                if (mType.equals("编辑")) {
                    UIHelper.goBiaoDetail(getActivity(), JumpType.BIAO_SHOW, new BianEntity(mBiaolist.get(position).getUrl(), mBiaolist.get(position).getTitle(), mBiaolist.get(position).getImgId()));
                } else {
                    if (mBiaolist.get(position).isClick()) {
                        mBiaolist.get(position).setClick(false);
                    } else {
                        mBiaolist.get(position).setClick(true);
                    }
                    mCollectAdapter.setNewData(mBiaolist);

                    // Rebuilds the selected ids from scratch, e.g. entries 1 and 3 of 3 selected
                    // gives two ids.
                    mList.clear();
                    for (CollectEntity mEntity : mBiaolist) {
                        if (mEntity.isClick()) {
                            mList.add(mEntity.getImgId());
                        }
                    }
                    // The select-all icon and flag are set only when every entry is selected, e.g. 3
                    // of 3; 2 of 3 shows the unselected icon.
                    isAllselect = mList.size() == mBiaolist.size();
                    if (isAllselect) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_select);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvDeletAll.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_no_select);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvDeletAll.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }
        });

        mSpComment.setType(SpringView.Type.FOLLOW);
        mSpComment.setHeader(new DefaultHeader(getActivity()));
        mSpComment.setFooter(new DefaultFooter(getActivity()));
        mSpComment.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay the page resets to 1 and the header is closed before the
                // request is made, so the spinner does not wait for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        mSpComment.onFinishFreshAndLoad();
                        getCollectList();
                    }
                }, 500);
            }


            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page before requesting it; getCollectList's callbacks
                        // undo this if that page brings nothing.
                        ++mPage;
                        mSpComment.onFinishFreshAndLoad();
                        getCollectList();
                    }
                }, 500);
            }
        });

        getCollectList();
    }

    private void getCollectList() {
        CollectApi.getCollectList(mPage + "", new BaseCallback<BaseResponse<List<CollectEntity>>>() {
            @Override
            public void onSucc(BaseResponse<List<CollectEntity>> result) {
                // Empty result: on a later page the counter steps back, e.g. page 3 empty leaves
                // mPage at 2 so the next load-more asks for 3 again; on page 1 the list is
                // cleared.
                if (result.data.size() > 0) {
                    if (mPage == 1) {
                        // Page 1 adopts the response list itself, so later appends and selection
                        // flags act on that list.
                        mBiaolist = result.data;
                    } else {
                        mBiaolist.addAll(result.data);
                    }

                    mCollectAdapter.setNewData(mBiaolist);
                } else {
                    if (mPage != 1) {
                        --mPage;
                    } else {
                        mBiaolist.clear();
                        mCollectAdapter.setNewData(mBiaolist);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed later page steps the counter back so the same page is requested again
                // next time; page 1 stays at 1.
                if (mPage != 1) {
                    --mPage;
                }
            }
        }, this);
    }


    @OnClick({R.id.delet, R.id.tv_delet_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delet:
                // joins the selected ids as "a, b, c" without the list brackets
                cacelCollect(mList.toString().replaceAll("\\[|\\]", ""));
                break;
            case R.id.tv_delet_all:
                // Select-all toggles on isAllselect: when all are selected every flag is cleared
                // and mList ends empty, otherwise every flag is set and mList holds every image
                // id; the icon follows the new state.
                if (isAllselect) {
                    isAllselect = false;

                    for (CollectEntity mEntity : mBiaolist) {
                        mEntity.setClick(false);
                    }

                    mList.clear();
                    for (CollectEntity mEntity : mBiaolist) {
                        if (mEntity.isClick()) {
                            mList.add(mEntity.getImgId());
                        }
                    }

                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_no_select);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvDeletAll.setCompoundDrawables(drawable, null, null, null);

                } else {
                    isAllselect = true;

                    for (CollectEntity mEntity : mBiaolist) {
                        mEntity.setClick(true);
                    }

                    mList.clear();
                    for (CollectEntity mEntity : mBiaolist) {
                        if (mEntity.isClick()) {
                            mList.add(mEntity.getImgId());
                        }
                    }

                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_select);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvDeletAll.setCompoundDrawables(drawable, null, null, null);
                }
                // Re-renders so the changed selection flags show.
                mCollectAdapter.setNewData(mBiaolist);
                break;
        }
    }

    private void cacelCollect(String id) {
        // The id argument is the comma-separated list built from mList.
        CollectApi.cancelCollectImg(id, new BaseCallback<BaseResponse<Void>>() {
            @Override
            public void onSucc(BaseResponse<Void> result) {
                ToastUtil.showToast("删除成功");
                // After deletion the list reloads from page 1, the bottom delete bar is hidden and
                // the selection starts empty again.
                mPage = 1;
                mType = "编辑";
                setRightBtnV2(mType);
                mRlBottom.setVisibility(View.GONE);
                mList.clear();
                isAllselect = false;
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_no_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvDeletAll.setCompoundDrawables(drawable, null, null, null);
                // Reloads the first page after the state reset, so the list shows what remains on
                // the server.
                getCollectList();
            }
        }, this);

    }

    /**
     * True only when every entry is selected; set by item taps and the select-all button, cleared
     * after a successful delete.
     */
    private boolean isAllselect;
}
