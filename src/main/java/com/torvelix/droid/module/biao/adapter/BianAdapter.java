/*
 * Binds each BianEntity in a list to an item_bian row. The row title shows the entity's package
 * name, and Glide loads its URL into the icon view as a GIF or as a still image.
 */
package com.torvelix.droid.module.biao.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.BianEntity;
import com.mengdie.bian.R;

import java.util.List;

public class BianAdapter extends BaseQuickAdapter<BianEntity, BaseViewHolder> {

    public BianAdapter(List<BianEntity> data) {
        super(R.layout.item_bian, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BianEntity item) {

        // 图标
        ImageView mImageView = helper.getView(R.id.iv_source);
        // Glide
        Glide.get(mContext).setMemoryCategory(MemoryCategory.HIGH);

        helper.setText(R.id.tv_title, item.getPackage_name());

        // Only an extension exactly equal to "gif" takes the animated branch; "GIF" or "gifv" load
        // as still images. A null extension throws here. Still images skip both the memory cache
        // and the disk cache.
        if (!item.getExt().equals("gif")) {
            Glide.with(mContext)
                    .load(item.getmUrl())
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mImageView);
        } else {
            // GIFs decode as animations at low priority and, unlike still images, keep their
            // source bytes in the disk cache.
            Glide.with(mContext)
                    .load(item.getmUrl())
                    .asGif()
                    .skipMemoryCache(true)
                    .priority(Priority.LOW)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mImageView);
        }

    }
}
