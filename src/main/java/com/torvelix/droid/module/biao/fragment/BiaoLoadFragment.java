/*
 * Shows one image entry passed in through the arguments, with a large preview, a 4-column grid of
 * related image URLs and buttons to collect, save and share. initView reads the entry and builds
 * the grid. getBiaoDetail then fetches the entry's detail, which sets the collect icon and fills
 * the grid. mUrl is the state the actions share: it starts as the entry's own URL, a grid tap
 * replaces it, and saving reads it. Sharing does not use mUrl; it sends a bitmap drawn from the
 * preview view. Collecting calls CollectApi and then fetches the detail again, so the icon and
 * isCollect follow the server.
 */
package com.torvelix.droid.module.biao.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.BiaoApi;
import com.torvelix.droid.api.remote.CollectApi;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.model.entity.BiaoDetailEntity;
import com.torvelix.droid.module.biao.adapter.BianTwoAdapter;
import com.torvelix.droid.util.FileUtils;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.core.ToastUtil;
import com.mengdie.bian.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class BiaoLoadFragment extends BaseTitleFragment {
    @BindView(R.id.iv_biao)
    ImageView mIvBiao;
    @BindView(R.id.rv_source)
    RecyclerView mRvSource;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    /**
     * Backs the grid; the same list is handed to the adapter's constructor and to setNewData, so a
     * grid position indexes straight into it.
     */
    private List<BianEntity> mBiaolist = new ArrayList<>();
    private BianEntity mBianEntity;
    private BianTwoAdapter mBiaoAdapter;
    /**
     * Set only from the last detail response; collectImg uses it to choose between adding and
     * cancelling.
     */
    private boolean isCollect;
    /**
     * URL of the picture in the large view and the one btnSave writes; a grid tap overwrites it.
     */
    private String mUrl;
    public static BiaoLoadFragment newInstance(BianEntity mBianEntity) {

        Bundle args = new Bundle();
        // The whole entity is stored under the key "id" and read back with the same key in
        // initView.
        args.putSerializable("id", mBianEntity);
        BiaoLoadFragment fragment = new BiaoLoadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_biao_load;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // With no arguments the fragment removes itself and sets no fields or adapter, so nothing
        // that reads mBianEntity or mBiaoAdapter may run after this branch.
        if (EmptyUtils.isEmpty(getArguments())) {
            removeFragment();
        } else {
            mBianEntity = (BianEntity) getArguments().getSerializable("id");
            // Seeds mUrl with the entry's own image so save works before any grid tap.
            mUrl=mBianEntity.getmUrl();
            setCommonTitle(mBianEntity.getPackage_name()).setTitleBgColor(R.color.color_fad03a);
            init();
        }


    }

    @OnClick({R.id.iv_collect, R.id.iv_send_qq, R.id.iv_xia, R.id.iv_send_weichat})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.iv_collect:
                collectImg();
                break;
            case R.id.iv_xia:
                btnSave(mUrl);
                break;
            case R.id.iv_send_qq:

                clickQQ();
                break;
            case R.id.iv_send_weichat:
                cliclWeiXing();
                break;
            default:
                break;
        }
    }

    public void clickQQ() {
        ShareAction mShareAction = new ShareAction(getActivity());
        // The shared image is whatever the ImageView currently draws, at its on-screen size, not
        // the file at mUrl.
        UMImage image = new UMImage(getActivity(), getBitmapByView(mIvBiao));
        mShareAction.setPlatform(SHARE_MEDIA.QQ);
        mShareAction.withMedia(image);
        mShareAction.setCallback(umShareListener);
        mShareAction.share();

    }

    /**
     * Same steps as clickQQ, sent to the WEIXIN platform instead.
     */
    public void cliclWeiXing() {
        ShareAction mShareAction = new ShareAction(getActivity());
        UMImage image = new UMImage(getActivity(), getBitmapByView(mIvBiao));
        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        mShareAction.withMedia(image);
        mShareAction.setCallback(umShareListener);
        mShareAction.share();

    }

    /**
     * Every callback only logs; the user gets no message on success, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.e("plat", "platform" + platform);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            LogUtil.e(platform);
            if (t != null) {
                LogUtil.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.e("platform", "" + platform);

        }
    };

    public Bitmap getBitmapByView(View v) {
        // Uses the view's current size; a view not yet laid out is 0 by 0, and Bitmap.createBitmap
        // throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the view's present content, including any scaling, onto the new bitmap.
        v.draw(canvas);
        return bitmap;
    }

    private void init() {
        mBiaoAdapter = new BianTwoAdapter(mBiaolist, getActivity());
        // Four columns, scrolling vertically.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false);
        mRvSource.setLayoutManager(mGridLayoutManager);
        mRvSource.setAdapter(mBiaoAdapter);
        mRvSource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the tapped image in the large view and records its URL, so a following
                // save writes the same picture.
                Glide.with(getActivity()).load(mBiaolist.get(position).getmUrl()).into(mIvBiao);
                mUrl = mBiaolist.get(position).getmUrl();
            }
        });
        mRvSource.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getBiaoDetail();
    }

    private void getBiaoDetail() {
        // Needs mBianEntity and mBiaoAdapter from initView; it is also called again after every
        // collect or cancel.
        BiaoApi.getBiaoDetail(mBianEntity.getId(), new BaseCallback<BaseResponse<BiaoDetailEntity>>() {
            @Override
            public void onSucc(BaseResponse<BiaoDetailEntity> result) {
                // Cleared first so a refetch after collecting replaces the grid rather than
                // appending a second copy.
                mBiaolist.clear();
                // Only the exact string "false" means not collected; any other value, for example
                // "true", shows the collected icon.
                if (result.data.getIs_collect().equals("false")) {
                    mIvCollect.setImageResource(R.mipmap.icon_biao_no_collect);
                    isCollect = false;
                } else {
                    mIvCollect.setImageResource(R.mipmap.icon_biao_collect);
                    isCollect = true;
                }
                if (EmptyUtils.isNotEmpty(result.data.getList())) {
                    // This loop variable hides the mUrl field only inside the loop, so the Glide
                    // call after it uses the field.
                    for (String mUrl : result.data.getList()) {
                        mBiaolist.add(new BianEntity(mUrl));
                    }
                }
                mBiaoAdapter.setNewData(mBiaolist);
                // Reloads the image at mUrl (the entry's own one until a grid tap), so the big
                // view keeps showing what a save would write.
                Glide.with(getActivity()).load(mUrl).into(mIvBiao);

            }
        }, this);

    }

    /**
     * The same URL is passed as both the file name and the download URL, so the gif check in
     * savePicture looks at the URL text.
     */
    private void btnSave(String fileName) {

        savePicture(fileName, mUrl);

    }

    /**
     * 保存图片到本地
     */

    public void savePicture(final String fileName, String url) {
        // For example, ".../a.gif" is fetched with asGif so the animation bytes are kept, while
        // ".../a.png" goes through asBitmap.
        if (fileName.contains(".gif")) {//gif格式
            Glide.with(getActivity())
                    .load(url)
                    .asGif()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            try {
                                // A failed write is printed and told to the user.
                                FileUtils.savaFileToSD(getActivity(), fileName, resource);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast("保存失败");
                            }
                        }
                    });
        } else {
            Glide.with(getActivity())
                    .load(url)
                    .asBitmap()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            try {
                                FileUtils.savaFileToSD(getActivity(), fileName, resource);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast("保存失败");
                            }
                        }
                    });
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide.get returns the app-wide Glide instance, so this empties its whole memory cache,
        // not only this screen's images.
        Glide.get(getContext()).clearMemory();
    }

    private void collectImg() {
        // Logged-out users get only a toast and no request is sent.
        if (AccountModel.getInstance().isLogin()) {
            if (!isCollect) {
                CollectApi.addCollectImg(mBianEntity.getId(), new BaseCallback<BaseResponse<Void>>() {
                    @Override
                    public void onSucc(BaseResponse<Void> result) {
                        ToastUtil.showToast("收藏成功");
                        // Fetching the detail again refreshes isCollect and the icon from the
                        // server, so a second tap sends the opposite call.
                        getBiaoDetail();
                    }
                }, this);

            } else {
                CollectApi.cancelCollectImg(mBianEntity.getId(), new BaseCallback<BaseResponse<Void>>() {
                    @Override
                    public void onSucc(BaseResponse<Void> result) {
                        ToastUtil.showToast("取消收藏成功");
                        getBiaoDetail();
                    }
                }, this);

            }

        } else {
            ToastUtil.showToast("请先登录");

        }
    }

}
