/*
 * Fills each item_home_select row from a TypeEntity: Glide loads the entity's URL into iv_top with
 * a cross-fade, and the title goes into tv_title.
 */
package com.torvelix.droid.module.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.TypeEntity;
import com.mengdie.bian.R;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<TypeEntity, BaseViewHolder> {

    public TypeAdapter(List<TypeEntity> data) {
        super(R.layout.item_home_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeEntity item) {
        ImageView mImageView = helper.getView(R.id.iv_top);
        Glide.with(mContext).load(item.getmUrl())
                .crossFade()
                .into(mImageView);
        // HomeFragment builds these entities from each category's URL and title, so this text is
        // the category name.
        helper.setText(R.id.tv_title, item.getmTitle());

    }
}
