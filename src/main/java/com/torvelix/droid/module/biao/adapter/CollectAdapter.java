/*
 * BaseQuickAdapter binds each CollectEntity into an item_collect row through convert. convert runs
 * again whenever a recycled row is reused, so every view is set on each call. Glide loads the
 * picture URL into the row's image view.
 */
package com.torvelix.droid.module.biao.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.CollectEntity;
import com.mengdie.bian.R;

import java.util.List;

/**
 * Row of the collect list: title, picture and, in edit mode, a selection marker.
 */
public class CollectAdapter extends BaseQuickAdapter<CollectEntity, BaseViewHolder> {

    public CollectAdapter(List<CollectEntity> data) {
        super(R.layout.item_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectEntity item) {
        helper.setText(R.id.tv_title, item.getTitle());

        ImageView mImageView = helper.getView(R.id.iv_source);
        Glide.with(mContext).load(item.getUrl()).into(mImageView);

        // The marker is shown only in edit mode; its icon follows the selected flag.
        helper.setGone(R.id.iv_select, item.isVisable());
        // The icon is set even while the marker is hidden, so a reused row shows the right state
        // as soon as edit mode starts.
        helper.setImageResource(R.id.iv_select,
                item.isClick() ? R.mipmap.icon_select : R.mipmap.icon_no_select);
    }
}
