/*
 * Fills each item_source_type row of a RecyclerView from a SourceEntity, showing only its icon.
 */
package com.torvelix.droid.module.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.SourceEntity;
import com.mengdie.bian.R;

import java.util.List;

public class SourceAdapter extends BaseQuickAdapter<SourceEntity, BaseViewHolder> {

    public SourceAdapter(List<SourceEntity> data) {
        super(R.layout.item_source_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SourceEntity item) {
        ImageView mImageView = helper.getView(R.id.iv_source);
        // Glide takes the adapter's context and loads the icon into iv_source with a cross-fade.
        // No text is bound, so the row shows nothing but the image.
        Glide.with(mContext).load(item.getmIcon())
                .crossFade()
                .into(mImageView);

    }
}
