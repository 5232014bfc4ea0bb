/*
 * Shows a paged, 3-column grid of image entries for the category id given in the arguments, with
 * pull-to-refresh and load-more. mPage is the state shared by the refresh handler, the load-more
 * handler and getImgList. The handlers set or step mPage, and getImgList fetches that page and
 * either replaces or extends mBiaolist. When a load returns nothing or fails, mPage is stepped
 * back, so the next load-more asks for the same page again. Tapping a cell opens BiaoLoadFragment
 * for that entry.
 */
package com.torvelix.droid.module.biao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.HomeApi;
import com.torvelix.droid.base.BaseAppFragment;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.module.biao.adapter.BianTwoAdapter;
import com.mengdie.bian.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BiaoShowFragment extends BaseAppFragment {
    @BindView(R.id.rv_biao)
    RecyclerView mRvBiao;
    @BindView(R.id.sp_comment)
    SpringView mSpComment;
    private List<BianEntity> mBiaolist = new ArrayList<>();
    private BianTwoAdapter mBiaoAdapter;
    /**
     * Page numbers start at 1; page 1 replaces the list and higher pages append to it.
     */
    private int mPage = 1;
    private String mId;

    public static BiaoShowFragment newInstance(String mId) {

        Bundle args = new Bundle();
        args.putString("id", mId);
        BiaoShowFragment fragment = new BiaoShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_biao_show;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        if (EmptyUtils.isEmpty(getArguments())) {
            removeFragment();
        } else {
            mId = getArguments().getString("id");

        }
        mBiaoAdapter = new BianTwoAdapter(mBiaolist, getActivity());
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        mRvBiao.setLayoutManager(mGridLayoutManager);
        mRvBiao.setAdapter(mBiaoAdapter);
        mRvBiao.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the current mBiaolist, which getImgList keeps as the same list it hands to
                // the adapter, so the position matches the tapped cell.
                addFragment(BiaoLoadFragment.newInstance(mBiaolist.get(position)));
            }
        });
        mSpComment.setType(SpringView.Type.FOLLOW);
        mSpComment.setHeader(new DefaultHeader(getActivity()));
        mSpComment.setFooter(new DefaultFooter(getActivity()));
        mSpComment.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay the spring animation is closed before the request is sent,
                // so the list updates only when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        mSpComment.onFinishFreshAndLoad();
                        getImgList();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Moved ahead before the request; getImgList moves it back if that page
                        // comes back empty or fails.
                        mPage++;
                        mSpComment.onFinishFreshAndLoad();
                        getImgList();

                    }
                }, 500);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getImgList();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void getImgList() {
        HomeApi.getGenerateList(mId, mPage + "", new BaseCallback<BaseResponse<List<BianEntity>>>() {
            @Override
            public void onSucc(BaseResponse<List<BianEntity>> result) {
                if (result.data.size() > 0) {
                    if (mPage == 1) {
                        // On page 1 the list is replaced by the response's own list, and later
                        // pages are appended onto it.
                        mBiaolist = result.data;
                    } else {
                        mBiaolist.addAll(result.data);
                    }
                    mBiaoAdapter.setNewData(mBiaolist);


                } else {
                    if (mPage != 1) {
                        // Example: page 3 returns empty, so mPage goes back to 2 and the next
                        // load-more asks for page 3 again.
                        mPage--;
                    } else {
                        // An empty first page clears the grid rather than leaving stale entries.
                        mBiaolist.clear();
                        mBiaoAdapter.setNewData(mBiaolist);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed first page keeps mPage at 1; later pages step back one as in the empty
                // case.
                if (mPage != 1) {
                    mPage--;
                }
            }
        }, this);


    }
}
