/*
 * Fills each item_type row from a BianEntity. Glide loads the entity's URL into iv_top with a
 * cross-fade.
 */
package com.torvelix.droid.module.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.BianEntity;
import com.mengdie.bian.R;

import java.util.List;

public class TypeBianAdapter extends BaseQuickAdapter<BianEntity, BaseViewHolder> {

    public TypeBianAdapter(List<BianEntity> data) {
        super(R.layout.item_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BianEntity item) {
        ImageView mImageView = helper.getView(R.id.iv_top);
        Glide.with(mContext).load(item.getmUrl())
                .crossFade()
                .into(mImageView);
        // The caption is the entity's package name, not a title, even though the view id is
        // tv_title as in TypeAdapter.
        helper.setText(R.id.tv_title, item.getPackage_name());

    }
}
