/*
 * SerializedName maps the JSON keys banner and category onto the m-prefixed fields; a key absent
 * from the JSON leaves its list null.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home page banners and categories. JSON {"banner":[..],"category":[..]}
 */
public class CateGoryEntity {

    @SerializedName("banner")
    private List<BannerEntity> mBannerList;
    @SerializedName("category")
    private List<CateEntity> mCateList;

    public List<BannerEntity> getmBannerList() {
        return mBannerList;
    }

    public List<CateEntity> getmCateList() {
        return mCateList;
    }
}
