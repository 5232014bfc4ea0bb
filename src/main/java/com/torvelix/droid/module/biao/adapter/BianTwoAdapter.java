/*
 * Binds BianEntity items to item_bian_two rows, loading images through the Context passed to the
 * constructor. The title shows the package name when it has text and is hidden otherwise. Whether
 * an image loads as a GIF depends on its URL containing "gif" anywhere, not on an extension field.
 */
package com.torvelix.droid.module.biao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.util.LogUtil;
import com.mengdie.bian.R;

import java.util.List;

public class BianTwoAdapter extends BaseQuickAdapter<BianEntity, BaseViewHolder> {
    
    /**
     * Stored from the constructor and used for every Glide call; it shadows the mContext field
     * inherited from BaseQuickAdapter.
     */
    private Context mContext;
    
    public BianTwoAdapter(List<BianEntity> data, Context context) {
        super(R.layout.item_bian_two, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BianEntity item) {

        // A null or empty package name goes to the else branch.
        if (EmptyUtils.isNotEmpty(item.getPackage_name())) {
            helper.setText(R.id.tv_title, item.getPackage_name());
            helper.setGone(R.id.tv_title, true);
        } else {
            LogUtil.e("asasas");
            // setGone with false hides the title when the package name is null or empty; a
            // recycled row shows it again above.
            helper.setGone(R.id.tv_title, false);
        }


        // 图标
        ImageView mImageView = helper.getView(R.id.iv_source);
        // Glide
        Glide.get(mContext).setMemoryCategory(MemoryCategory.HIGH);

        // Any URL that contains "gif" takes the animated branch, for example "/img/a.gif" but also
        // "/gifts/b.png". A null URL throws here. Still images bypass both caches.
        if (!item.getmUrl().contains("gif")) {
            Glide.with(mContext)
                    .load(item.getmUrl())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mImageView);
        } else {
            // The GIF branch runs at low priority and keeps source bytes on disk; unlike
            // BianAdapter, it does not center-crop.
            Glide.with(mContext)
                    .load(item.getmUrl())
                    .asGif()
                    .priority(Priority.LOW)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mImageView);
        }

    }
}
